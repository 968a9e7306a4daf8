/*
 * Holds a priced-order response: an int status code and error text next to a DataBean with total,
 * discount and payable amounts, coupon and province ids, a service number and product lines. Each
 * ProductListBean can list set-meal parts through WeixinOrderSetMealProductListBean, three levels
 * below the outer class. All types are mutable holders whose getters return the stored reference;
 * objects and lists read null and ints read 0 until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class OrderMoneyBeans {

    private DataBean data;
    /**
     * errorInfo sits beside data, and nothing here makes one of them null when the other is set.
     */
    private String errorInfo;
    private int statusCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public static class DataBean {

        private String actualPay;
        /**
         * couponId is an int while couponUserId is a String, so comparing or passing the two
         * together needs a conversion; couponId reads 0 when never set.
         */
        private int couponId;
        private String couponUserId;
        /**
         * priceCheap, actualPay and totalPay are strings; nothing here keeps actualPay equal to
         * totalPay minus priceCheap.
         */
        private String priceCheap;
        private List<ProductListBean> productList;
        /**
         * An int that reads 0 when never set.
         */
        private int provinceId;
        private String serviceNumber;
        private String totalPay;

        public String getActualPay() {
            return actualPay;
        }

        public void setActualPay(String actualPay) {
            this.actualPay = actualPay;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getPriceCheap() {
            return priceCheap;
        }

        public void setPriceCheap(String priceCheap) {
            this.priceCheap = priceCheap;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        /**
         * A different class from OrderListBean's nested ProductListBean and from the top-level
         * ProductListBean: it adds categoryId and a set-meal list and has no productServiceNumber,
         * so values cannot be passed between them without copying field by field.
         */
        public static class ProductListBean {

            private String categoryId;
            private String imageUrl;
            /**
             * num is a String here, while the set-meal entries below keep num as an int, so adding
             * line and part quantities needs this one parsed first.
             */
            private String num;
            private String price;
            private String productName;
            private String unit;
            /**
             * Null until set; a product with no set-meal parts may leave it null rather than
             * empty, so loops over it need a null check.
             */
            private List<WeixinOrderSetMealProductListBean> weixinOrderSetMealProductList;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<WeixinOrderSetMealProductListBean> getWeixinOrderSetMealProductList() {
                return weixinOrderSetMealProductList;
            }

            public void setWeixinOrderSetMealProductList(List<WeixinOrderSetMealProductListBean> weixinOrderSetMealProductList) {
                this.weixinOrderSetMealProductList = weixinOrderSetMealProductList;
            }

            /**
             * One part of a set meal: a name and an int quantity.
             */
            public static class WeixinOrderSetMealProductListBean {

                private String mealProductName;
                /**
                 * An int that reads 0 when never set.
                 */
                private int num;

                public String getMealProductName() {
                    return mealProductName;
                }

                public void setMealProductName(String mealProductName) {
                    this.mealProductName = mealProductName;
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
