/*
 * Wraps an int code and a DataBean with a single count string, with accessors only.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class CanCouponNumBean {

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
         * The count is text, so it needs Integer.parseInt before it can be compared with a number.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
