/*
 * Response bean holding only a status code, which stays 0 until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class AACommonBean {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
