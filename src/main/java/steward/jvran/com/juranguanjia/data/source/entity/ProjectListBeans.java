/*
 * Holds a paged-style result: a data object with an int total and a list of project entries. Each
 * entry carries a nested list of house-type names. Unlike its sibling beans there is no code
 * field. Getters return stored references, and missing ints read as 0.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ProjectListBeans {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {

        /**
         * Stored apart from list, so nothing here keeps it equal to list.size(). A total of 0 is
         * also indistinguishable from an absent one.
         */
        private int total;
        /**
         * May be null when unset; callers should check before iterating.
         */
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

            /**
             * A primitive int that defaults to 0 when absent.
             */
            private int type;
            private String code;
            private String name;
            private String image;
            private String remark;
            /**
             * Each element holds only a name, so the house types come as a list of labels.
             */
            private List<HouseTypeData> house_type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Returns the live nested list; changes through it alter the entry.
             */
            public List<HouseTypeData> getHouse_type() {
                return house_type;
            }

            public void setHouse_type(List<HouseTypeData> house_type) {
                this.house_type = house_type;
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
