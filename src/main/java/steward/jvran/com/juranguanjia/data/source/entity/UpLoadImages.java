/*
 * Holds an upload reply: an int status code and a list of strings as data, which read 0 and null
 * until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class UpLoadImages {

    private int statusCode;
    private List<String> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
