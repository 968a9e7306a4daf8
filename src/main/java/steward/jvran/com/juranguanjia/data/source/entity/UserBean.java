/*
 * Holds a reply with an errorInfo string and a data object whose only field is the jrwyToken
 * string.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class UserBean {

    private String errorInfo;
    /**
     * Null until set, so reading the token through getData() needs a null check on data first.
     */
    private DataBean data;

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String jrwyToken;

        public String getJrwyToken() {
            return jrwyToken;
        }

        public void setJrwyToken(String jrwyToken) {
            this.jrwyToken = jrwyToken;
        }
    }
}
