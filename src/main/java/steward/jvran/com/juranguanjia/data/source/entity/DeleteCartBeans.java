/*
 * Wraps a single boolean status inside DataBean. status reads false when never set, and data
 * itself is null until setData runs.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class DeleteCartBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
