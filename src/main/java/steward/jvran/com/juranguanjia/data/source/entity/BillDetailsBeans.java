/*
 * Holds a response with an int code, a msg string and a DataBean with bill and receiver details.
 * Only DataBean implements Serializable, so it can be written and read through Java object
 * serialization without the outer wrapper. Nothing here validates or derives values.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;

public class BillDetailsBeans {

    private int code;
    /**
     * Unlike most sibling wrappers, this one keeps a message string beside the code.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, int or double, all of which serialize. No serialVersionUID is
     * declared, so Java derives one from the class shape. Adding, removing or retyping a field
     * changes it, and instances serialized before the change then fail to read back.
     */
    public static class DataBean implements Serializable {
        private String id;
        private int type;
        /**
         * A double, so decimal amounts are binary approximations: 0.1 plus 0.2 gives
         * 0.30000000000000004, and display formatting needs rounding.
         */
        private double amount;
        private String title;
        private String license;
        private String detail;
        private String receive_name;
        private String receive_phone;
        private String receive_address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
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

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public String getReceive_phone() {
            return receive_phone;
        }

        public void setReceive_phone(String receive_phone) {
            this.receive_phone = receive_phone;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public void setReceive_address(String receive_address) {
            this.receive_address = receive_address;
        }
    }
}
