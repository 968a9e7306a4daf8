/*
 * Holds an order summary: a total item count, three int amounts (total, member discount, freight)
 * and a list of line items with name, spec text, picture, unit price and quantity. Nothing here
 * computes or checks totals, and the summary fields and items are filled separately, so
 * totalItemNum need not equal the sum of num over items. Unset ints read 0 and unset strings or
 * lists read null.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ShopCreateOrderDetailsBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept in camel case while the other fields use underscores; each name maps only to its
         * own getter and setter pair.
         */
        private int totalItemNum;
        private int total_fee;
        private int member_discount;
        private int freight_fee;
        private List<ItemsBean> items;

        public int getTotalItemNum() {
            return totalItemNum;
        }

        public void setTotalItemNum(int totalItemNum) {
            this.totalItemNum = totalItemNum;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public int getMember_discount() {
            return member_discount;
        }

        public void setMember_discount(int member_discount) {
            this.member_discount = member_discount;
        }

        public int getFreight_fee() {
            return freight_fee;
        }

        public void setFreight_fee(int freight_fee) {
            this.freight_fee = freight_fee;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * The price and num pair gives a line total only if a caller multiplies them. For example,
         * price 1500 and num 2 give 3000 in the same int units, and large products can overflow
         * int.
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
