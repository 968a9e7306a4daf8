/*
 * Holds a list reply: data wraps items, and each item carries a name and three strings named
 * price, smallPrice and expires.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class YhjListBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; callers must check it before iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private String name;
            /**
             * price and smallPrice are strings, so any sum or comparison must parse them first;
             * this class does no parsing.
             */
            private String price;
            private String smallPrice;
            /**
             * Plain text; nothing here compares it with the current time.
             */
            private String expires;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSmallPrice() {
                return smallPrice;
            }

            public void setSmallPrice(String smallPrice) {
                this.smallPrice = smallPrice;
            }

            public String getExpires() {
                return expires;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }
        }
    }
}
