/*
 * Describes one entry: id, user_id, name, picture, slogan, a gender number, a UserData holding a
 * mobile string, and a DictData of tag lists. DictData reuses element types nested in
 * StoreDetailsBean: four lists use InPlatformData and one uses InBrandData. Any change to those
 * nested classes therefore changes this bean's shape too. Every reference field reads null until
 * set, so each level of a chained read needs its own null check.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class DesignDetailsBean {

    private int code;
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
        private String user_id;
        private String name;
        private String picture;
        private String slogan;
        /**
         * gender is a primitive int, so an unset value reads 0. Nothing here maps the number to a
         * label.
         */
        private int gender;
        /**
         * user can be null when unset, so getUser().getMobile() needs a null check on getUser()
         * first.
         */
        private UserData user;
        /**
         * dict holds the tag lists; when it is null, none of the five lists can be reached.
         */
        private DictData dict;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public UserData getUser() {
            return user;
        }

        public void setUser(UserData user) {
            this.user = user;
        }

        public DictData getDict() {
            return dict;
        }

        public void setDict(DictData dict) {
            this.dict = dict;
        }

        public static class UserData {
            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * in_platform, in_scene, in_system and in_room share the element type InPlatformData, so
         * one method taking a list of that type can handle any of them. in_brand alone uses
         * InBrandData and needs separate handling.
         */
        public static class DictData {
            private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform;
            private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_scene;
            private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_system;
            private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_room;
            private List<StoreDetailsBean.DataData.DictData.InBrandData> in_brand;

            /**
             * Each getter returns the stored list itself, so adding or removing elements through
             * it changes this DictData directly.
             */
            public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_platform() {
                return in_platform;
            }

            public void setIn_platform(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform) {
                this.in_platform = in_platform;
            }

            public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_scene() {
                return in_scene;
            }

            public void setIn_scene(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_scene) {
                this.in_scene = in_scene;
            }

            public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_system() {
                return in_system;
            }

            public void setIn_system(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_system) {
                this.in_system = in_system;
            }

            public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_room() {
                return in_room;
            }

            public void setIn_room(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_room) {
                this.in_room = in_room;
            }

            public List<StoreDetailsBean.DataData.DictData.InBrandData> getIn_brand() {
                return in_brand;
            }

            public void setIn_brand(List<StoreDetailsBean.DataData.DictData.InBrandData> in_brand) {
                this.in_brand = in_brand;
            }
        }
    }
}
