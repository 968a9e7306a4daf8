/*
 * Wraps an int code and a list of DataBean entries. Each entry holds id, type, title, title_name
 * and license as strings, and only accessors are defined.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class BillTitleListBean {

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
        private String id;
        /**
         * A String here, unlike the int type in BillTitleDetailsBean, so equality checks must
         * compare text, as in "1".equals(type), not type == 1.
         */
        private String type;
        private String title;
        /**
         * Stored separately from title; this class does not derive either field from the other.
         */
        private String title_name;
        private String license;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }
    }
}
