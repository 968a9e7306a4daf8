/*
 * Holds a statusCode, an errorInfo text and a string payload, all independent. statusCode defaults
 * to 0 and the strings to null, and nothing here checks one field against another.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class CreateMentBeans {

    private int statusCode;
    private String errorInfo;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
