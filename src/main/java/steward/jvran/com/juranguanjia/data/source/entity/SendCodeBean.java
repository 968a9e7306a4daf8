/*
 * Carries an error text and a nested object holding one verify code string. Both start null, so
 * data must be checked before reading the code through getData().getVerifyCode().
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class SendCodeBean {

    private String errorInfo;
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

        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
