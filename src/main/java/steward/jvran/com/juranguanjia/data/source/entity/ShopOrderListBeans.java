/*
 * Holds a page of orders. data carries a pager with a count and a list of orders, each with id,
 * title, status text, status message and its items. The pager count is stored apart from the list
 * and nothing ties them together, so count and list.size() can differ, for example a count of 35
 * with 10 orders in the list. Each item carries picture, spec text and unit as strings, and
 * quantity, price and a per-item discount as ints.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ShopOrderListBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PagerBean pager;
        private List<ListBean> list;

        public PagerBean getPager() {
            return pager;
        }

        public void setPager(PagerBean pager) {
            this.pager = pager;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * count is the only pager field. No page number or page size is held here, so the caller
         * tracks which page it asked for.
         */
        public static class PagerBean {

            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class ListBean {

            private String order_id;
            private String title;
            /**
             * order_status and order_status_msg are separate strings; the code does not derive one
             * from the other.
             */
            private String order_status;
            private String order_status_msg;
            private List<ItemsBean> items;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Unlike the item type in ShopOrderDetailsBean, this one has item_unit and
             * discount_fee but no item_name, so a list row cannot show a name from this object.
             */
            public static class ItemsBean {

                private String pic;
                private String item_spec_desc;
                private String item_unit;
                private int num;
                private int price;
                /**
                 * discount_fee is per item and an int like price. Combining them is left to the
                 * caller, for example price 2000 times num 3 minus discount 500 giving 5500, and
                 * the caller also chooses the formula.
                 */
                private int discount_fee;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getItem_spec_desc() {
                    return item_spec_desc;
                }

                public void setItem_spec_desc(String item_spec_desc) {
                    this.item_spec_desc = item_spec_desc;
                }

                public String getItem_unit() {
                    return item_unit;
                }

                public void setItem_unit(String item_unit) {
                    this.item_unit = item_unit;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public int getDiscount_fee() {
                    return discount_fee;
                }

                public void setDiscount_fee(int discount_fee) {
                    this.discount_fee = discount_fee;
                }
            }
        }
    }
}
