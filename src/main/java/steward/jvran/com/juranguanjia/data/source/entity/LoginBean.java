/*
 * Holds a login response: an int code, a message and a DataBean with user_id, name, avatar,
 * mobile, token and b_token. Values pass straight through getters and setters with no checks.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class LoginBean {

    /**
     * A primitive, so an unset code reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Null when unset, so a call such as getData().getToken() needs a null check on getData()
     * first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so an absent id reads as 0 rather than null.
         */
        private int user_id;
        private String name;
        private String avatar;
        private String mobile;
        /**
         * Separate from b_token below; setting one never changes the other.
         */
        private String token;
        private String b_token;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
    }
}
