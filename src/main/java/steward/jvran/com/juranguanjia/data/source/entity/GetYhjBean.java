/*
 * Holds an errorInfo string and a data string. Here data is plain text, not a nested object, so
 * any structure inside it is for the reader to parse.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class GetYhjBean {

    private String errorInfo;
    private String data;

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
