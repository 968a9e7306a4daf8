/*
 * Response bean with a status code and a single string in data; unlike AddAddress, it carries no
 * error text.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class AlyBean {

    private int statusCode;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
