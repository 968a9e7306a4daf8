/*
 * Nests a response as an int code, then a DataBean with a picture string and a ContentBean whose
 * only field is another content string. The text therefore sits at
 * getData().getContent().getContent(). Both inner objects may be null, and an unset code reads as
 * 0, so callers check each layer first.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomePageBeans {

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
        private String picture;
        private ContentBean content;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
