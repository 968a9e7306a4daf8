/*
 * Carries an int code and one DataBean describing a bill. The DataBean has two int fields,
 * invoice_type and type, and six strings, among them amount and trade_code. Only getters and
 * setters are present.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class BillDetailBeans {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so an absent value reads as 0, which this class cannot tell apart from
         * a real 0.
         */
        private int invoice_type;
        private int type;
        /**
         * The amount is a String here, while BillDetailsBeans holds its amount as a double, so
         * code moving values between the two must convert.
         */
        private String amount;
        private String title;
        /**
         * create_time and open_time are both raw strings; this class does no parsing or comparison
         * of them.
         */
        private String create_time;
        private String open_time;
        private String service_item;
        private String trade_code;

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getService_item() {
            return service_item;
        }

        public void setService_item(String service_item) {
            this.service_item = service_item;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }
    }
}
