/*
 * Response with a code and one data object. The data object has a name, title and image, counts of
 * stores, projects and items, four lists of tag entries and a list of projects. The tag lists
 * reuse nested types of StoreDetailsBean, so a change to those classes also changes what these
 * lists hold. Each project carries its own house category and house type lists, which hold only
 * names.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AggregateDetailsBean {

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
        private String name;
        private String title;
        private String image;
        /**
         * Field names keep the snake_case of the response keys they mirror, and the accessors keep
         * the same spelling, for example getStore_count.
         */
        private int store_count;
        private int project_count;
        private int item_count;
        /**
         * Brand entries share the type of StoreDetailsBean's dictionary brands.
         */
        private List<StoreDetailsBean.DataData.DictData.InBrandData> in_brand;
        /**
         * The platform, scene and system lists all use the same InPlatformData type, so their
         * entries have identical fields and differ only by which list holds them.
         */
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform;
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_scene;
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_system;
        /**
         * Like every list here, it stays null until set, so iterating it unset throws
         * NullPointerException.
         */
        private List<AProjectData> a_project;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStore_count() {
            return store_count;
        }

        public void setStore_count(int store_count) {
            this.store_count = store_count;
        }

        public int getProject_count() {
            return project_count;
        }

        public void setProject_count(int project_count) {
            this.project_count = project_count;
        }

        public int getItem_count() {
            return item_count;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }

        public List<StoreDetailsBean.DataData.DictData.InBrandData> getIn_brand() {
            return in_brand;
        }

        public void setIn_brand(List<StoreDetailsBean.DataData.DictData.InBrandData> in_brand) {
            this.in_brand = in_brand;
        }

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

        public List<AProjectData> getA_project() {
            return a_project;
        }

        public void setA_project(List<AProjectData> a_project) {
            this.a_project = a_project;
        }

        /**
         * One project: code and name are strings, remark is free text, and it holds two name-only
         * lists.
         */
        public static class AProjectData {
            private String code;
            private String name;
            private String remark;
            private List<HouseCateData> house_cate;
            private List<HouseTypeData> house_type;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<HouseCateData> getHouse_cate() {
                return house_cate;
            }

            public void setHouse_cate(List<HouseCateData> house_cate) {
                this.house_cate = house_cate;
            }

            public List<HouseTypeData> getHouse_type() {
                return house_type;
            }

            public void setHouse_type(List<HouseTypeData> house_type) {
                this.house_type = house_type;
            }

            /**
             * HouseCateData and HouseTypeData are separate classes with the same single name
             * field, so one cannot be passed where the other is expected.
             */
            public static class HouseCateData {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class HouseTypeData {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
