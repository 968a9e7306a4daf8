/*
 * Only the innermost ListData holds a field, a single image_file string; the outer class and
 * DataData have no members and only nest it.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomeBrandBean {


    public static class DataData {

        public static class ListData {
            private String image_file;

            public String getImage_file() {
                return image_file;
            }

            public void setImage_file(String image_file) {
                this.image_file = image_file;
            }
        }
    }
}
