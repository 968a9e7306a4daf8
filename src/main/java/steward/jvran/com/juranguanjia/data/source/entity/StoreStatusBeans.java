/*
 * Holds one DataBean with a single boolean nostores_status. If they are never set, data reads as
 * null and the flag reads as false.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class StoreStatusBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean nostores_status;

        public boolean getNostores_status() {
            return nostores_status;
        }

        public void setNostores_status(boolean nostores_status) {
            this.nostores_status = nostores_status;
        }
    }
}
