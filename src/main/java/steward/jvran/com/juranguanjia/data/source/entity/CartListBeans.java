/*
 * Models a cart: DataBean keeps a list of ValidCartBean groups, and each group holds an int
 * cart_total_price and a list of ListBean lines. Each line holds cart_id, shop_id, item name, spec
 * description, pics, int price and num, and an is_checked flag. Reaching a line takes
 * getData().getValid_cart().get(i).getList().get(j), and any step may be null or empty. No method
 * sums or checks anything.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class CartListBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ValidCartBean> valid_cart;

        public List<ValidCartBean> getValid_cart() {
            return valid_cart;
        }

        public void setValid_cart(List<ValidCartBean> valid_cart) {
            this.valid_cart = valid_cart;
        }

        public static class ValidCartBean {
            /**
             * Stored as given, not computed from the lines. If the only line has price 300 and num
             * 2, this field still holds whatever was set, not 600.
             */
            private int cart_total_price;
            private List<ListBean> list;

            public int getCart_total_price() {
                return cart_total_price;
            }

            public void setCart_total_price(int cart_total_price) {
                this.cart_total_price = cart_total_price;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String cart_id;
                private String shop_id;
                private String item_name;
                private String item_spec_desc;
                /**
                 * A single string, not a list, despite the plural name.
                 */
                private String pics;
                /**
                 * price and num are ints, so they hold whole units only. A product of price and
                 * num overflows past 2,147,483,647; for example, 1,100,000,000 times 2 wraps
                 * negative.
                 */
                private int price;
                private int num;
                /**
                 * Defaults to false. isIs_checked is the getter name the JavaBeans pattern gives a
                 * boolean field called is_checked.
                 */
                private boolean is_checked;

                public String getCart_id() {
                    return cart_id;
                }

                public void setCart_id(String cart_id) {
                    this.cart_id = cart_id;
                }

                public String getShop_id() {
                    return shop_id;
                }

                public void setShop_id(String shop_id) {
                    this.shop_id = shop_id;
                }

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

                public String getPics() {
                    return pics;
                }

                public void setPics(String pics) {
                    this.pics = pics;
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

                public boolean isIs_checked() {
                    return is_checked;
                }

                public void setIs_checked(boolean is_checked) {
                    this.is_checked = is_checked;
                }
            }
        }
    }
}
