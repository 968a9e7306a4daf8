/*
 * Holds an int code and one DataBean for a bill title record. The DataBean keeps invoice_type and
 * type as ints, and title, license, company address and phone, bank name and bank number as
 * strings. Every member is a getter or setter over a private field.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class BillTitleDetailsBean {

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
        private int invoice_type;
        /**
         * An int here, while BillTitleListBean.DataBean keeps type as a String. Passing a type
         * between the two needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private int type;
        private String title;
        private String license;
        private String corp_address;
        private String corp_tel;
        private String bank_name;
        /**
         * Kept as a String, so leading zeros in the number survive, which an int or long would
         * drop.
         */
        private String bank_no;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getCorp_address() {
            return corp_address;
        }

        public void setCorp_address(String corp_address) {
            this.corp_address = corp_address;
        }

        public String getCorp_tel() {
            return corp_tel;
        }

        public void setCorp_tel(String corp_tel) {
            this.corp_tel = corp_tel;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }
    }
}
