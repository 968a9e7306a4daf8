/*
 * Models a three-level tree. Each top-level DataBean has a category name and a list of
 * ChildrenBeanX, and each of those has a company id, a label and a list of ChildrenBean leaves
 * with a category id, label and image URL. Getters hand back the stored list references, so
 * changes a caller makes to a returned list show up in the bean.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceFristTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the two levels below it, so only subtrees from ChildrenBeanX down
     * can go through Java serialization.
     */
    public static class DataBean {

        private String category_name;
        private List<ChildrenBeanX> children;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Java serialization of this node also writes its children list. That works because
         * ChildrenBean is Serializable, provided the List implementation set here is serializable
         * too.
         */
        public static class ChildrenBeanX implements Serializable {

            private String company_id;
            private String label;
            private List<ChildrenBean> children;

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf of the tree; it holds no further list, only three strings.
             */
            public static class ChildrenBean implements Serializable {

                private String category_id;
                private String label;
                private String image_url;

                public String getCategory_id() {
                    return category_id;
                }

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }
            }
        }
    }
}
