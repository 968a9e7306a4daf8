/*
 * Declares only nested types. DataData has no fields of its own and contains ListData, which holds
 * name, image and category_name strings with getters and setters; neither outer class has fields.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class BrandDetailsProjectBean {


    public static class DataData {

        /**
         * Static, so it can be created on its own without DataData or BrandDetailsProjectBean
         * instances; its fields stay null until set.
         */
        public static class ListData {
            private String name;
            private String image;
            private String category_name;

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

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }
    }
}
