/*
 * Holds an integer code and a single DataData record rather than a list. The record joins plain
 * strings (id, name, image, address, info) with three nested objects: LocateInfoData for distance
 * and duration, MerchantUserData for user_id, name and mobile, and DictData for type, city and
 * area names plus five lists. Four of those lists share the InPlatformData shape of name and
 * image, while in_brand uses InBrandData with an extra dict_id and image_small_file. Every nested
 * value starts as null and getters return the stored references, so callers must check each level,
 * and their own later edits to a returned list show up in the bean.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class StoreDetailsBean {

    private int code;
    /**
     * This is one record, unlike the list in StoreBeans, so an absent record shows as a null data
     * field rather than as an empty list.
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

        private String id;
        private String name;
        private String image;
        /**
         * address and info are plain strings stored as given; StoreBeans entries have neither
         * field, so this record cannot be filled from a StoreBeans entry alone.
         */
        private String address;
        private String info;
        private LocateInfoData locate_info;
        private MerchantUserData merchant_user;
        /**
         * dict is set independently of locate_info and merchant_user, so any of the three may be
         * null while the others are present.
         */
        private DictData dict;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public LocateInfoData getLocate_info() {
            return locate_info;
        }

        public void setLocate_info(LocateInfoData locate_info) {
            this.locate_info = locate_info;
        }

        public MerchantUserData getMerchant_user() {
            return merchant_user;
        }

        public void setMerchant_user(MerchantUserData merchant_user) {
            this.merchant_user = merchant_user;
        }

        public DictData getDict() {
            return dict;
        }

        public void setDict(DictData dict) {
            this.dict = dict;
        }

        /**
         * Has the same two string fields as the LocateInfoData in StoreBeans but is a separate
         * class, so values must be copied field by field to move between them.
         */
        public static class LocateInfoData {

            private String distance;
            private String duration;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }

        /**
         * mobile is a String, stored exactly as given with no format check.
         */
        public static class MerchantUserData {

            private String user_id;
            private String name;
            private String mobile;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * Unlike the DictData in StoreBeans, this one has no prov_name or mer_name, so those names
         * cannot be read from this record.
         */
        public static class DictData {

            private String type_name;
            private String city_name;
            private String area_name;
            /**
             * in_platform, in_scene, in_system and in_room all use InPlatformData, so one helper
             * that reads name and image can serve all four. Each list is set independently and may
             * be null while the others are filled.
             */
            private List<InPlatformData> in_platform;
            private List<InPlatformData> in_scene;
            private List<InPlatformData> in_system;
            private List<InPlatformData> in_room;
            private List<InBrandData> in_brand;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public List<InPlatformData> getIn_platform() {
                return in_platform;
            }

            public void setIn_platform(List<InPlatformData> in_platform) {
                this.in_platform = in_platform;
            }

            public List<InPlatformData> getIn_scene() {
                return in_scene;
            }

            public void setIn_scene(List<InPlatformData> in_scene) {
                this.in_scene = in_scene;
            }

            public List<InPlatformData> getIn_system() {
                return in_system;
            }

            public void setIn_system(List<InPlatformData> in_system) {
                this.in_system = in_system;
            }

            public List<InPlatformData> getIn_room() {
                return in_room;
            }

            public void setIn_room(List<InPlatformData> in_room) {
                this.in_room = in_room;
            }

            public List<InBrandData> getIn_brand() {
                return in_brand;
            }

            public void setIn_brand(List<InBrandData> in_brand) {
                this.in_brand = in_brand;
            }

            /**
             * Despite its name, this is the element type of four lists, not just in_platform, so
             * changing its fields changes all four.
             */
            public static class InPlatformData {

                private String name;
                private String image;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }

            /**
             * Adds dict_id and a second image string, image_small_file, to the name and image
             * pair. The two image strings are kept separately, and neither falls back to the
             * other.
             */
            public static class InBrandData {

                private String dict_id;
                private String name;
                private String image;
                private String image_small_file;

                public String getDict_id() {
                    return dict_id;
                }

                public void setDict_id(String dict_id) {
                    this.dict_id = dict_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getImage_small_file() {
                    return image_small_file;
                }

                public void setImage_small_file(String image_small_file) {
                    this.image_small_file = image_small_file;
                }
            }
        }
    }
}
