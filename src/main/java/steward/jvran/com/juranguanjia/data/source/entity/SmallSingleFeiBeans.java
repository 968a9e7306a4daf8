/*
 * Holds a statusCode, an errorInfo text and a nested DataBean that carries a boolean status and a
 * totalPay value kept as text. Every value goes in and out through plain setters and getters, with
 * no checks or conversion.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class SmallSingleFeiBeans {

    private int statusCode;
    private String errorInfo;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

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

        private boolean status;
        /**
         * totalPay is stored as a String, so the caller must parse it before any sum or
         * comparison.
         */
        private String totalPay;

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }
    }
}
