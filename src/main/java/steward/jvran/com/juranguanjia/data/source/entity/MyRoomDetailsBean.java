/*
 * Describes a single room: a wrapper with an integer code and a DataData holding the room image, a
 * list of devices in the room and a list of showcase items. Each device carries its own list of
 * related products. Showcase items implement MultiItemEntity, so a multi-type list adapter picks a
 * layout from getItemType. The shapes follow MyHomeInfoBean's DeviceBean and RoomShowBean, but no
 * type here declares Serializable.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class MyRoomDetailsBean {

    private int code;
    /**
     * Null until set, so reading getData().getImage() without a check throws NullPointerException
     * when the data is absent.
     */
    private DataData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {

        private ImageData image;
        /**
         * Named info, yet it holds the devices as InfoData entries. The room image is a separate
         * single object beside it.
         */
        private List<InfoData> info;
        private List<RoomShowData> room_show;

        public ImageData getImage() {
            return image;
        }

        public void setImage(ImageData image) {
            this.image = image;
        }

        public List<InfoData> getInfo() {
            return info;
        }

        public void setInfo(List<InfoData> info) {
            this.info = info;
        }

        public List<RoomShowData> getRoom_show() {
            return room_show;
        }

        public void setRoom_show(List<RoomShowData> room_show) {
            this.room_show = room_show;
        }

        /**
         * Wraps a single picture string, so the text is at getImage().getImage(), and either level
         * may be null.
         */
        public static class ImageData {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * A device entry. Unlike MyHomeInfoBean.DeviceBean, it has no alias, room id, service time
         * or image object, only a plain device_picture String.
         */
        public static class InfoData {

            private String device_id;
            private String device_name;
            private String device_picture;
            private List<DeviceShowData> device_show;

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

            public String getDevice_picture() {
                return device_picture;
            }

            public void setDevice_picture(String device_picture) {
                this.device_picture = device_picture;
            }

            public List<DeviceShowData> getDevice_show() {
                return device_show;
            }

            public void setDevice_show(List<DeviceShowData> device_show) {
                this.device_show = device_show;
            }

            /**
             * A related product with spu_id, name and images text, matching MyHomeInfoBean's
             * DeviceShowBean field for field.
             */
            public static class DeviceShowData {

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
         * Each instance's layout type comes from getItemType, which MultiItemEntity exposes to the
         * multi-type adapter. The constructor below is the only one, so the type is always
         * supplied at creation.
         */
        public static class RoomShowData implements MultiItemEntity {

            private int itemType;
            private String spu_id;
            private String type;
            private String name;
            /**
             * The price and images stay as text, so converting the price, for example with new
             * BigDecimal("59.00"), is left to callers.
             */
            private String price;
            private String images;

            public RoomShowData(int itemType) {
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
    }
}
