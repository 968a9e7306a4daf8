/*
 * Groups name-and-image string pairs in SystemListData. That class is nested inside HomeSystemBean
 * and DataData, which declare no fields, so it is referenced as
 * HomeSystemBean.DataData.SystemListData.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomeSystemBean {


    public static class DataData {

        public static class SystemListData {
            private String name;
            private String image;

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
