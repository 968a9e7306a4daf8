/*
 * Holds a product list response: an int statusCode and errorInfo next to a list of DataBean
 * products, each with id, type, names, description, picture, prices and a list of SkuListsBean
 * entries that carry only a unit. This top-level class is separate from the nested ProductListBean
 * classes inside OrderListBean and OrderMoneyBeans. Code inside those classes that writes
 * ProductListBean gets the nested type, so using this one there needs its fully qualified name.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ProductListBean {

    private int statusCode;
    private String errorInfo;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is an int while type is a String, and an unset id reads 0.
         */
        private int id;
        private String type;
        private String cateName;
        private String smallName;
        private String info;
        private String picture;
        /**
         * price and commissionPrice are both strings; a margin such as "99.00" minus "20.00" =
         * 79.00 needs both parsed first.
         */
        private String price;
        private String commissionPrice;
        /**
         * Null until set; each entry only has a unit, so it cannot supply a price of its own.
         */
        private List<SkuListsBean> skuLists;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getSmallName() {
            return smallName;
        }

        public void setSmallName(String smallName) {
            this.smallName = smallName;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommissionPrice() {
            return commissionPrice;
        }

        public void setCommissionPrice(String commissionPrice) {
            this.commissionPrice = commissionPrice;
        }

        public List<SkuListsBean> getSkuLists() {
            return skuLists;
        }

        public void setSkuLists(List<SkuListsBean> skuLists) {
            this.skuLists = skuLists;
        }

        /**
         * A SKU entry holding only skuUnit, a String that is null until set.
         */
        public static class SkuListsBean {

            private String skuUnit;

            public String getSkuUnit() {
                return skuUnit;
            }

            public void setSkuUnit(String skuUnit) {
                this.skuUnit = skuUnit;
            }
        }
    }
}
