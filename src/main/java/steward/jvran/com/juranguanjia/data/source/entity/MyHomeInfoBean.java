/*
 * Describes one home and what is in it: a wrapper with an integer code and a DataBean that groups
 * the home's info, its device list, its room list and a list of showcase items. Devices and rooms
 * both use the shared ImageBean wrapper for their picture, and each device holds its own list of
 * related products. Showcase items implement MultiItemEntity, so a multi-type list adapter can
 * choose a layout from getItemType. Every nested type is Serializable, so the whole DataBean tree
 * can pass through Java serialization, while the outer wrapper cannot.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class MyHomeInfoBean {

    /**
     * Defaults to 0 when never set, which is the same value as a real code of 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this object also serializes the four fields below, so each runtime List
     * implementation and every element must be serializable too. The element types here all
     * declare Serializable.
     */
    public static class DataBean implements Serializable {

        private InfoBean info;
        /**
         * Each of these lists is null until set, so callers must check for null before looping. An
         * empty list and a null list are different states.
         */
        private List<DeviceBean> device;
        private List<RoomBean> room;
        /**
         * Field names keep their underscores, such as room_show, and the getters and setters copy
         * them, as in getRoom_show. Renaming a field changes the bean's property name.
         */
        private List<RoomShowBean> room_show;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<DeviceBean> getDevice() {
            return device;
        }

        public void setDevice(List<DeviceBean> device) {
            this.device = device;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        public List<RoomShowBean> getRoom_show() {
            return room_show;
        }

        public void setRoom_show(List<RoomShowBean> room_show) {
            this.room_show = room_show;
        }

        /**
         * Home summary: the category and type are int codes sitting beside their display names,
         * while the id and the counts are Strings.
         */
        public static class InfoBean implements Serializable {

            private String id;
            private String name;
            private String alias_name;
            private String address;
            /**
             * house_cate and house_type are int codes paired with house_cate_name and
             * house_type_name. Nothing here keeps a code and its name in step, so both must be set
             * together.
             */
            private int house_cate;
            private String house_cate_name;
            private int house_type;
            private String house_type_name;
            private String house_size;
            /**
             * The counts arrive as text, so summing them needs parsing. For example,
             * Integer.parseInt("3") gives 3, and null or non-numeric text throws
             * NumberFormatException.
             */
            private String device_count;
            private String room_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getHouse_cate() {
                return house_cate;
            }

            public void setHouse_cate(int house_cate) {
                this.house_cate = house_cate;
            }

            public String getHouse_cate_name() {
                return house_cate_name;
            }

            public void setHouse_cate_name(String house_cate_name) {
                this.house_cate_name = house_cate_name;
            }

            public int getHouse_type() {
                return house_type;
            }

            public void setHouse_type(int house_type) {
                this.house_type = house_type;
            }

            public String getHouse_type_name() {
                return house_type_name;
            }

            public void setHouse_type_name(String house_type_name) {
                this.house_type_name = house_type_name;
            }

            public String getHouse_size() {
                return house_size;
            }

            public void setHouse_size(String house_size) {
                this.house_size = house_size;
            }

            public String getDevice_count() {
                return device_count;
            }

            public void setDevice_count(String device_count) {
                this.device_count = device_count;
            }

            public String getRoom_count() {
                return room_count;
            }

            public void setRoom_count(String room_count) {
                this.room_count = room_count;
            }
        }

        /**
         * One device in the home. Its room_id is a String, while RoomBean.room_id is an int, so
         * linking a device to room 12 means comparing "12" with String.valueOf(12).
         */
        public static class DeviceBean implements Serializable {

            private String device_id;
            private String device_name;
            private String alias_device_name;
            private String device_picture;
            private String room_id;
            private String service_time;
            /**
             * The picture is wrapped twice: the text sits at getImage().getImage(), and the outer
             * ImageBean is null when never set.
             */
            private ImageBean image;
            /**
             * Products tied to this device. The device_picture field above is a separate plain
             * String, unrelated to these entries' images.
             */
            private List<DeviceShowBean> device_show;

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public String getAlias_device_name() {
                return alias_device_name;
            }

            public void setAlias_device_name(String alias_device_name) {
                this.alias_device_name = alias_device_name;
            }

            public String getDevice_picture() {
                return device_picture;
            }

            public void setDevice_picture(String device_picture) {
                this.device_picture = device_picture;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getService_time() {
                return service_time;
            }

            public void setService_time(String service_time) {
                this.service_time = service_time;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public List<DeviceShowBean> getDevice_show() {
                return device_show;
            }

            public void setDevice_show(List<DeviceShowBean> device_show) {
                this.device_show = device_show;
            }

            /**
             * Has the same three fields as MyRoomDetailsBean's DeviceShowData, but only this one
             * is Serializable, so the two types are not interchangeable.
             */
            public static class DeviceShowBean implements Serializable {

                private String spu_id;
                private String name;
                private String images;

                public String getSpu_id() {
                    return spu_id;
                }

                public void setSpu_id(String spu_id) {
                    this.spu_id = spu_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImages() {
                    return images;
                }

                public void setImages(String images) {
                    this.images = images;
                }
            }
        }

        /**
         * A room entry. Its device_count is text like InfoBean's counts and needs the same parsing
         * before any arithmetic.
         */
        public static class RoomBean implements Serializable {

            private int room_id;
            private String name;
            private String alias_name;
            private String device_count;
            private ImageBean image;

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public String getDevice_count() {
                return device_count;
            }

            public void setDevice_count(String device_count) {
                this.device_count = device_count;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }
        }

        /**
         * A showcase item for a multi-type list. getItemType implements MultiItemEntity, and that
         * library's multi-type adapter reads it for each item to pick which layout to inflate.
         */
        public static class RoomShowBean implements Serializable, MultiItemEntity {

            private int itemType;
            private String spu_id;
            private String type;
            private String name;
            /**
             * The price stays as text, so any arithmetic needs parsing first, for example new
             * BigDecimal("19.90").
             */
            private String price;
            private String images;

            /**
             * This is the only constructor, so every instance is created with an item type; there
             * is no no-argument form.
             */
            public RoomShowBean(int itemType) {
                this.itemType = itemType;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getSpu_id() {
                return spu_id;
            }

            public void setSpu_id(String spu_id) {
                this.spu_id = spu_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }

        /**
         * A single-field wrapper shared by DeviceBean and RoomBean, so both reach their picture
         * text the same way.
         */
        public static class ImageBean implements Serializable {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
