/*
 * Holds a paged coupon response: a code plus a DataBean with page_max and a list of ListBean
 * coupons, each with an optional ExtInfoBean of two descriptive strings. ListBean implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library and returns is_apply as its item
 * type, so a multi-type adapter picks each coupon's row layout from that one field. Everything
 * else is plain mutable holding: getters return the stored reference, objects and lists read null
 * and ints read 0 until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class PhpCouponListBean {

    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from a missing code.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int that reads 0 when never set, so a caller comparing its page number with it must
         * decide what 0 means.
         */
        private int page_max;
        /**
         * Returns and stores the same list object, so changes made through getList alter this
         * bean.
         */
        private List<ListBean> list;

        public int getPage_max() {
            return page_max;
        }

        public void setPage_max(int page_max) {
            this.page_max = page_max;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One coupon; its row type in CouponListAdapter is is_apply (0 usable, 1 and 4 not). */
        public static class ListBean implements MultiItemEntity {

            private int coupon_id;
            private String name;
            private String discount;
            private String expire_time;
            private int is_apply;
            /**
             * in_spu is an int next to the spu_info string; the class does not link one to the
             * other.
             */
            private int in_spu;
            private String spu_info;
            /**
             * Null until set, so getExt_info().getCoupon_info() needs a null check first.
             */
            private ExtInfoBean ext_info;

            @Override
            public int getItemType() {
                // Returns is_apply unchanged, so getItemType and getIs_apply always agree and
                // calling setIs_apply also moves the coupon to a different row type.
                return is_apply;
            }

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

            public int getIs_apply() {
                return is_apply;
            }

            /**
             * Changing this also changes getItemType, since the item type is read straight from
             * this field.
             */
            public void setIs_apply(int is_apply) {
                this.is_apply = is_apply;
            }

            public int getIn_spu() {
                return in_spu;
            }

            public void setIn_spu(int in_spu) {
                this.in_spu = in_spu;
            }

            public String getSpu_info() {
                return spu_info;
            }

            public void setSpu_info(String spu_info) {
                this.spu_info = spu_info;
            }

            public ExtInfoBean getExt_info() {
                return ext_info;
            }

            public void setExt_info(ExtInfoBean ext_info) {
                this.ext_info = ext_info;
            }

            public static class ExtInfoBean {

                private String coupon_info;
                private String in_spu_info;

                public String getCoupon_info() {
                    return coupon_info;
                }

                public void setCoupon_info(String coupon_info) {
                    this.coupon_info = coupon_info;
                }

                public String getIn_spu_info() {
                    return in_spu_info;
                }

                public void setIn_spu_info(String in_spu_info) {
                    this.in_spu_info = in_spu_info;
                }
            }
        }
    }
}
