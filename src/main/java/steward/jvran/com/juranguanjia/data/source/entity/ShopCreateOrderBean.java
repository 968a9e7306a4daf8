/*
 * Wraps the result of creating an order: a data object with two strings, config and payment, and a
 * nested trade info holding the order id. Each level starts null, so getData() and then
 * getTrade_info() must be non-null before the order id can be read.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class ShopCreateOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String config;
        private String payment;
        private TradeInfoBean trade_info;

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public TradeInfoBean getTrade_info() {
            return trade_info;
        }

        public void setTrade_info(TradeInfoBean trade_info) {
            this.trade_info = trade_info;
        }

        /**
         * Its single order_id is a String, so it is compared and passed on as text rather than as
         * a number.
         */
        public static class TradeInfoBean {

            private String order_id;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }
        }
    }
}
