/*
 * Holds a coupon-center response: data wraps a DataBean whose items list carries ItemsBean
 * entries. Each entry has an int id, couponName, batchNumber, price and an int wasValid. Reaching
 * an entry takes getData().getItems().get(i), and each step can be null, so each level needs a
 * check.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class GetYhjCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private int id;
            private String couponName;
            private String batchNumber;
            /**
             * Price kept as a string; any numeric use needs parsing by the caller.
             */
            private String price;
            /**
             * An int flag read as is; an unset value reads as 0, and the class gives no meaning to
             * any value.
             */
            private int wasValid;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getWasValid() {
                return wasValid;
            }

            public void setWasValid(int wasValid) {
                this.wasValid = wasValid;
            }
        }
    }
}
