/*
 * Holds a profile reply: a single data object with the user's numeric id, contact and display
 * fields, a gender code, a birthday and a version string.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class UserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String mobile;
        /**
         * Spelled nikeName, the same key that GetUserRepository.setUserBody writes when the
         * profile is saved; keep this spelling if the field is matched to the reply by name.
         */
        private String nikeName;
        private String avatarUrl;
        /**
         * Stored as an int here, while setUserInfo sends gender as a string such as "2".
         */
        private int gender;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String birthday;
        private String version;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
