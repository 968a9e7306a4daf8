/*
 * Holds an int code and a DataBean with a business_id, a name and a create_time string, all plain
 * fields without checks.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class DeliverBean {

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
         * business_id is a boxed Integer, so it can be null. Unboxing it, as in int id =
         * bean.getData().getBusiness_id(), throws NullPointerException when it was never set.
         */
        private Integer business_id;
        private String name;
        private String create_time;

        public Integer getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(Integer business_id) {
            this.business_id = business_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
