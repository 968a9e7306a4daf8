/*
 * Holds an int code and one data node with a name and a list of children, each child carrying a
 * name, a picture string and a urlto string. Unlike the list-shaped data in SecondTypeBeans, data
 * here is a single object, so the entries to show come from getData().getChildren().
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class SiteBeans {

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

    public static class DataBean {

        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Children hold no nested list, so this tree is only two levels deep. None of these three
         * classes is Serializable.
         */
        public static class ChildrenBean {

            private String name;
            private String picture;
            private String urlto;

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

            public String getUrlto() {
                return urlto;
            }

            public void setUrlto(String urlto) {
                this.urlto = urlto;
            }
        }
    }
}
