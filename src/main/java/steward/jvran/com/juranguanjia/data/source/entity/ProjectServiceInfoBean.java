/*
 * Holds an int code and a three-level text payload: data, then content, then two strings, content
 * and ext_content. Reading the main text takes getData().getContent().getContent(). Each step can
 * return null when its part was never set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class ProjectServiceInfoBean {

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

        /**
         * This field shares its name with the String field inside ContentBean, but holds the
         * wrapper object.
         */
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private String content;
            /**
             * Stored alongside content with no rule tying the two strings together.
             */
            private String ext_content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getExt_content() {
                return ext_content;
            }

            public void setExt_content(String ext_content) {
                this.ext_content = ext_content;
            }
        }
    }
}
