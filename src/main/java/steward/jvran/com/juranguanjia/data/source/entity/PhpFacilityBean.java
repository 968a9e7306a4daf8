/*
 * Holds a three-level tree: a code plus a list of DataBean top nodes with id and name, each
 * holding ChildrenBeanX groups with a name, each holding ChildrenBean leaves with id, image and
 * name. The two lower levels implement Serializable, so a group with its leaves can go through
 * Java serialization, while DataBean and the outer class do not. Lists are null until set and are
 * returned as the stored reference.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class PhpFacilityBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so walking the tree needs a null check at each level.
         */
        private List<ChildrenBeanX> children;
        private String id;
        private String name;

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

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

        /**
         * Carries no id, unlike the levels above and below it, only a name and its leaves.
         */
        public static class ChildrenBeanX implements Serializable {

            /**
             * For Java serialization of a group to succeed, the list object stored here must
             * itself be serializable (an ArrayList is), not only its ChildrenBean elements.
             */
            private List<ChildrenBean> children;
            private String name;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * A leaf node: id, image and name, all strings.
             */
            public static class ChildrenBean implements Serializable {

                private String id;
                private String image;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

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
