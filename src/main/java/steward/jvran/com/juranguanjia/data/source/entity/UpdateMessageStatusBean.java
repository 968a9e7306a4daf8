/*
 * Holds a single int code, which reads 0 until it is set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class UpdateMessageStatusBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
