/*
 * Response with a code and the agree and disagree counts.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class AnswerDetailsQuestionAgreeBean {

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
         * Both counts are strings rather than ints, so they can be shown as received; adding to
         * them needs parsing first.
         */
        private String agree;
        private String disagree;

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
    }
}
