/*
 * Holds a list of usable coupon entries under data, with no code or message field. Each DataBean
 * gives an int couponId plus name, price, apply and expires as strings. The classes have plain
 * getters and setters only.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class GetUseYhjBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A numeric id, so an unset value reads as 0, while the string fields read as null.
         */
        private int couponId;
        private String name;
        private String price;
        private String apply;
        /**
         * Expiry kept as raw text; no date parsing or comparison happens here.
         */
        private String expires;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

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

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public String getExpires() {
            return expires;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }
    }
}
