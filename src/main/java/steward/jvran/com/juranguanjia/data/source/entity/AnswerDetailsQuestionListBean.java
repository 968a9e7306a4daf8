/*
 * Response with a code and a data object holding a total count and a list of entries. Each entry
 * has an id, a nickname, the answer text, a creation time, agree and disagree counts as strings,
 * two boolean flags and a role object with a role name. Lists and objects stay null until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AnswerDetailsQuestionListBean {

    private int code;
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
        /**
         * Total is carried separately from the list and is not derived from its size here.
         */
        private int total;
        private List<ListData> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        /**
         * One entry; its id and both counts are strings.
         */
        public static class ListData {
            private String id;
            private String nickname;
            private String answer;
            private String create_time;
            private String agree;
            private String disagree;
            /**
             * goodIsCheck and badIsCheck are independent booleans, each false until set, and each
             * can be changed on an entry after parsing.
             */
            private boolean goodIsCheck;
            private boolean badIsCheck;
            /**
             * Null until set, so reading role_name needs a check on role_info first.
             */
            private RoleInfoData role_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getAgree() {
                return agree;
            }

            public void setAgree(String agree) {
                this.agree = agree;
            }

            public String getDisagree() {
                return disagree;
            }

            public void setDisagree(String disagree) {
                this.disagree = disagree;
            }

            public boolean isGoodIsCheck() {
                return goodIsCheck;
            }

            public void setGoodIsCheck(boolean goodIsCheck) {
                this.goodIsCheck = goodIsCheck;
            }

            public boolean isBadIsCheck() {
                return badIsCheck;
            }

            public void setBadIsCheck(boolean badIsCheck) {
                this.badIsCheck = badIsCheck;
            }

            public RoleInfoData getRole_info() {
                return role_info;
            }

            public void setRole_info(RoleInfoData role_info) {
                this.role_info = role_info;
            }

            /**
             * Holds only the role name.
             */
            public static class RoleInfoData {
                private String role_name;

                public String getRole_name() {
                    return role_name;
                }

                public void setRole_name(String role_name) {
                    this.role_name = role_name;
                }
            }
        }
    }
}
