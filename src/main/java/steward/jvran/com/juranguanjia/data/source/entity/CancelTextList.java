/*
 * Wraps an int statusCode and a list of DataBean options. Each option holds id, a String code, an
 * int type, a title and a boolean select flag.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class CancelTextList {

    /**
     * The top level uses statusCode. The code inside DataBean is a separate String field, and this
     * class never relates the two.
     */
    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String code;
        private int type;
        private String title;
        /**
         * False until setSelect is called. Any number of items can be true at once, since nothing
         * here clears the others.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
