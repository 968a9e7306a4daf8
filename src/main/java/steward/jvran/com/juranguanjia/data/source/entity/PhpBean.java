/*
 * Holds a response as an int code, a message, and data kept as one raw string, so callers must
 * parse it themselves; code reads 0 when never set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class PhpBean {

    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
