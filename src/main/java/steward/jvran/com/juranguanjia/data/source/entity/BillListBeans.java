/*
 * Wraps an int code and a list of DataBean rows. Each row holds id, amount, create_time and
 * service_item as strings, and there is no logic beyond accessors.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class BillListBeans {

    private int code;
    /**
     * Null until set. getData returns the stored list itself, not a copy, so edits through it
     * change this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * Held as text, so sorting rows by amount as strings puts "100" before "9"; parse first to
         * get numeric order.
         */
        private String amount;
        private String create_time;
        private String service_item;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getService_item() {
            return service_item;
        }

        public void setService_item(String service_item) {
            this.service_item = service_item;
        }
    }
}
