/*
 * Holds a DataBean with two int counters, cart_count and item_count, each with a getter and
 * setter; there is no code field.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class CartCountBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counters are primitive ints, so they read 0 when unset. They are stored
         * independently and neither is derived from the other.
         */
        private int cart_count;
        private int item_count;

        public int getCart_count() {
            return cart_count;
        }

        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public int getItem_count() {
            return item_count;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }
    }
}
