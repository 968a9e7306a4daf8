/*
 * Holds one placed order's details under data.orderInfo. These are the order id, status text and
 * status message, payment type and creation time, plus four int amounts. It also holds the
 * receiver's name, mobile and address, split into state, city, district and street line, and the
 * bought items. Reaching any field means calling getData(), then getOrderInfo(), then the getter,
 * and either of the first two can return null. The item type has the same five fields as the line
 * items in ShopCreateOrderDetailsBeans but is a separate class, so values are copied field by
 * field between them.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ShopOrderDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only orderInfo, adding one level between the outer holder and the order fields.
     */
    public static class DataBean {

        private OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public static class OrderInfoBean {

            private String order_id;
            /**
             * order_status is text, so comparing it to a status value needs equals, not ==.
             */
            private String order_status;
            private String order_status_msg;
            private String pay_type;
            /**
             * create_time is the only long field. Nothing here fixes its unit, and an unset value
             * reads 0.
             */
            private long create_time;
            /**
             * total_fee, freight_fee, discount_fee and step_paid_fee are independent ints. No
             * method derives one from the others, so any figure that combines them is computed
             * outside this class and must stay within int range.
             */
            private int total_fee;
            private int freight_fee;
            private int discount_fee;
            private int step_paid_fee;
            private String receiver_name;
            private String receiver_mobile;
            /**
             * The address is held in four separate strings. A caller joining them with + gets the
             * text "null" for any part that was never set.
             */
            private String receiver_state;
            private String receiver_city;
            private String receiver_district;
            private String receiver_address;
            private List<ItemsBean> items;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status_msg() {
                return order_status_msg;
            }

            public void setOrder_status_msg(String order_status_msg) {
                this.order_status_msg = order_status_msg;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(int total_fee) {
                this.total_fee = total_fee;
            }

            public int getFreight_fee() {
                return freight_fee;
            }

            public void setFreight_fee(int freight_fee) {
                this.freight_fee = freight_fee;
            }

            public int getDiscount_fee() {
                return discount_fee;
            }

            public void setDiscount_fee(int discount_fee) {
                this.discount_fee = discount_fee;
            }

            public int getStep_paid_fee() {
                return step_paid_fee;
            }

            public void setStep_paid_fee(int step_paid_fee) {
                this.step_paid_fee = step_paid_fee;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public String getReceiver_state() {
                return receiver_state;
            }

            public void setReceiver_state(String receiver_state) {
                this.receiver_state = receiver_state;
            }

            public String getReceiver_city() {
                return receiver_city;
            }

            public void setReceiver_city(String receiver_city) {
                this.receiver_city = receiver_city;
            }

            public String getReceiver_district() {
                return receiver_district;
            }

            public void setReceiver_district(String receiver_district) {
                this.receiver_district = receiver_district;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Line item of this order. price and num are ints with no derived line total, and
             * items is returned as the stored reference, so edits to that list change the order.
             */
            public static class ItemsBean {

                private String item_name;
                private String item_spec_desc;
                private String pic;
                private int price;
                private int num;

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getItem_spec_desc() {
                    return item_spec_desc;
                }

                public void setItem_spec_desc(String item_spec_desc) {
                    this.item_spec_desc = item_spec_desc;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }
    }
}
