/*
 * Holds one data field of a nested type that has no fields, so it carries nothing.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class UpdateCartCheckStatusBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
