/*
 * Wraps an int code and a list of coupon DataBean entries. Each entry holds an int coupon_id,
 * name, discount, expire_time, an ExtInfoBean with one coupon_info string, and a boolean check.
 * All members are plain accessors.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class CanCouponBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int coupon_id;
        private String name;
        /**
         * The discount is a String, so any math on it needs parsing first.
         */
        private String discount;
        private String expire_time;
        private ExtInfoBean ext_info;
        /**
         * Defaults to false and changes only through setCheck. Because getData returns the live
         * list, flags set on its elements persist on this object.
         */
        private boolean check;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public ExtInfoBean getExt_info() {
            return ext_info;
        }

        public void setExt_info(ExtInfoBean ext_info) {
            this.ext_info = ext_info;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Adds one level of nesting, so reading the info takes getExt_info().getCoupon_info(), and
         * getExt_info can return null.
         */
        public static class ExtInfoBean {
            private String coupon_info;

            public String getCoupon_info() {
                return coupon_info;
            }

            public void setCoupon_info(String coupon_info) {
                this.coupon_info = coupon_info;
            }
        }
    }
}
