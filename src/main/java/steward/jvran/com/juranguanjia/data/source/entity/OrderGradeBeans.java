/*
 * Holds a plain reply with a string payload, an error message and an integer status code.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class OrderGradeBeans {

    private String data;
    private String errorInfo;
    /**
     * When unset this reads 0, the same as an explicit 0, and errorInfo stays null until it is
     * set.
     */
    private int statusCode;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
