/*
 * Holds one int statusCode; it reads 0 until a setter fills it.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class isUrgentBean {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
