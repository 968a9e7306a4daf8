package steward.jvran.com.juranguanjia.data.source.entity;

public class SplitPriceBean {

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

        private String split_price;

        public String getSplit_price() {
            return split_price;
        }

        public void setSplit_price(String split_price) {
            this.split_price = split_price;
        }
    }
}
