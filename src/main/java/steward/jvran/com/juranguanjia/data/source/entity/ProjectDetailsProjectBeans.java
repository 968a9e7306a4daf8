/*
 * Holds an int code and a list of project entries, each with an int type and code, name, image and
 * remark strings. The entries have the same fields as ProjectListBeans.ListData minus house_type.
 * The classes are value holders only, and getters return stored references unchanged.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ProjectDetailsProjectBeans {

    private int code;
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {

        /**
         * A primitive int, so an unset type reads as 0.
         */
        private int type;
        /**
         * A String, unlike the int code on the outer class; the two fields share a name but not a
         * type.
         */
        private String code;
        private String name;
        private String image;
        private String remark;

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

        /**
         * The image is held as a single string, with no list, so each entry has at most one.
         */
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
    }
}
