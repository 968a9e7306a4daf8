/*
 * Holds a two-level category tree: an int code plus a list of named groups, each holding a list of
 * leaf entries with a boxed id, a name and an image string. The classes carry no logic of their
 * own. Each getter hands back the stored reference itself, so a change made to a returned list
 * shows in the bean.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectCategoryBean {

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

    /**
     * Serializable, and so is ChildrenData, because Java serialization of a group also writes
     * every element of its children list. The outer class need not be Serializable for this, since
     * both nested classes are static.
     */
    public static class DataData implements Serializable {

        private String name;
        private List<ChildrenData> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenData> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenData> children) {
            this.children = children;
        }

        public static class ChildrenData implements Serializable {

            /**
             * Boxed Integer rather than int, so an absent id stays null instead of reading as 0.
             * Unboxing a null value into an int throws NullPointerException.
             */
            private Integer cate_id;
            private String name;
            private String image;

            public Integer getCate_id() {
                return cate_id;
            }

            public void setCate_id(Integer cate_id) {
                this.cate_id = cate_id;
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
        }
    }
}
