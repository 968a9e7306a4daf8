/*
 * The top level holds only a DataData, with no code field, unlike most sibling wrappers. DataData
 * keeps an int total and a list of ListData entries. Each ListData carries id, name, remark, an
 * image string and two lists, system_list and scene_list, whose elements each hold one name. All
 * methods are getters and setters.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class BrandListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * Kept separately from list and never compared with it here, so list.size() may differ
         * from this value.
         */
        private int total;
        private List<ListData> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        public static class ListData {
            private String id;
            private String name;
            private String remark;
            /**
             * A single string; nothing here checks its format.
             */
            private String image_small_file;
            /**
             * Both nested lists are null until set and are returned as the stored references, so
             * code iterating them needs a null check.
             */
            private List<SystemListData> system_list;
            private List<SceneListData> scene_list;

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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getImage_small_file() {
                return image_small_file;
            }

            public void setImage_small_file(String image_small_file) {
                this.image_small_file = image_small_file;
            }

            public List<SystemListData> getSystem_list() {
                return system_list;
            }

            public void setSystem_list(List<SystemListData> system_list) {
                this.system_list = system_list;
            }

            public List<SceneListData> getScene_list() {
                return scene_list;
            }

            public void setScene_list(List<SceneListData> scene_list) {
                this.scene_list = scene_list;
            }

            /**
             * SystemListData and SceneListData have the same shape, a single name, but they are
             * distinct types, so one cannot be assigned where the other is expected.
             */
            public static class SystemListData {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class SceneListData {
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
