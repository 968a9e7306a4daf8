/*
 * Carries an int code and a DataBean with user_id, token, b_token and mobile; all members are
 * plain accessors with no checks.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class BindWxBean {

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
         * An int, so it reads 0 when the value was never set.
         */
        private int user_id;
        /**
         * token and b_token are separate strings, and setting one does not change the other.
         */
        private String token;
        private String b_token;
        /**
         * The number is held as a String, which keeps leading zeros and any plus sign intact.
         */
        private String mobile;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getB_token() {
            return b_token;
        }

        public void setB_token(String b_token) {
            this.b_token = b_token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
