/*
 * Holds a reply with an int code and a data object; data carries an admtoken string and a nested
 * role_info object with a name and a role_name.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class UserPersonBean {

    /**
     * Reads 0 when never set, so a 0 code cannot be told apart from a missing one.
     */
    private int code;
    /**
     * data and its role_info are both null until set, so reading role_name through them needs two
     * null checks.
     */
    private DataData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {

        private String admtoken;
        private RoleInfoData role_info;

        public String getAdmtoken() {
            return admtoken;
        }

        public void setAdmtoken(String admtoken) {
            this.admtoken = admtoken;
        }

        public RoleInfoData getRole_info() {
            return role_info;
        }

        public void setRole_info(RoleInfoData role_info) {
            this.role_info = role_info;
        }

        public static class RoleInfoData {

            private String name;
            private String role_name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }
        }
    }
}
