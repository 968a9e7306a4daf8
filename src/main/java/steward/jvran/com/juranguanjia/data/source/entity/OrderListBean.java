/*
 * Holds an order response in three nested levels: an int status code plus a DataBean, whose list
 * holds DataListBean entries, each with its own ProductListBean lines. DataBean also has
 * order-level fields of its own (type, status, code, creation time, address, pay amounts, product
 * list) next to that list, and nothing ties the two levels together, so either, both or neither
 * may be filled. Each type is a plain mutable holder: setters store the given reference and
 * getters hand the same reference back, with no checks or copies. Amounts, counts and times are
 * strings, so any arithmetic must parse them first.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean {

    /**
     * An int, so a value that was never set reads as 0 and cannot be told apart from a real 0.
     */
    private int statusCode;
    /**
     * Null until setData is called, so callers must check it before reaching into nested fields.
     */
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both the container for the order list and a holder of one order's own fields; the two sets
     * of fields are read and written independently.
     */
    public static class DataBean {

        /**
         * Kept as a String, so a count such as "12" must be parsed before it can be compared with
         * a number or with list.size(); nothing keeps it equal to the list's size.
         */
        private String total;
        /**
         * Declared as ArrayList rather than List, so setList accepts only an ArrayList (or
         * subclass) and getList gives ArrayList methods directly; the stored object is shared with
         * whoever passed it in.
         */
        private ArrayList<DataListBean> list;
        /**
         * type and status default to 0 when never set, so 0 must not be taken as a value that was
         * actually sent.
         */
        private int type;
        private int status;
        private String code;
        private String createTime;
        private String address;
        /**
         * totalPay and actualPay are strings; working out a difference such as "100.00" minus
         * "85.50" = 14.50 needs both parsed as decimals first.
         */
        private String totalPay;
        private String actualPay;
        /**
         * Inside DataBean the simple name ProductListBean resolves to the nested
         * DataBean.ProductListBean below, not to the top-level ProductListBean class in this
         * package, because a member class shadows a package type of the same name.
         */
        private List<ProductListBean> productList;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public ArrayList<DataListBean> getList() {
            return list;
        }

        public void setList(ArrayList<DataListBean> list) {
            this.list = list;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        public String getActualPay() {
            return actualPay;
        }

        public void setActualPay(String actualPay) {
            this.actualPay = actualPay;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * One entry of DataBean's list, with its own ids, amounts, status flags and product lines.
         */
        public static class DataListBean {

            private String id;
            private String code;
            private String title;
            private String mealSkuName;
            /**
             * status, payType, evaluateStatus and isNoUndelivered are ints that read 0 until set,
             * so a missing value looks the same as 0.
             */
            private int status;
            private int payType;
            private int evaluateStatus;
            private int isNoUndelivered;
            /**
             * Identifiers and times here are strings, so ordering by createTime or effectiveDate
             * compares text rather than numbers or dates.
             */
            private String invoiceId;
            private String openInvoice;
            private String workOrderId;
            private String urgentTime;
            private String effectiveDate;
            private String createTime;
            private String mobile;
            /**
             * totalPay, priceCheap and actualPay are separate strings; nothing here keeps
             * actualPay equal to totalPay minus priceCheap.
             */
            private String totalPay;
            private String priceCheap;
            private String actualPay;
            /**
             * Uses the same nested ProductListBean type as DataBean.productList, so product lines
             * can be moved between the two levels without conversion.
             */
            private List<ProductListBean> productList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMealSkuName() {
                return mealSkuName;
            }

            public void setMealSkuName(String mealSkuName) {
                this.mealSkuName = mealSkuName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public int getEvaluateStatus() {
                return evaluateStatus;
            }

            public void setEvaluateStatus(int evaluateStatus) {
                this.evaluateStatus = evaluateStatus;
            }

            public int getIsNoUndelivered() {
                return isNoUndelivered;
            }

            public void setIsNoUndelivered(int isNoUndelivered) {
                this.isNoUndelivered = isNoUndelivered;
            }

            public String getInvoiceId() {
                return invoiceId;
            }

            public void setInvoiceId(String invoiceId) {
                this.invoiceId = invoiceId;
            }

            public String getOpenInvoice() {
                return openInvoice;
            }

            public void setOpenInvoice(String openInvoice) {
                this.openInvoice = openInvoice;
            }

            public String getWorkOrderId() {
                return workOrderId;
            }

            public void setWorkOrderId(String workOrderId) {
                this.workOrderId = workOrderId;
            }

            public String getUrgentTime() {
                return urgentTime;
            }

            public void setUrgentTime(String urgentTime) {
                this.urgentTime = urgentTime;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTotalPay() {
                return totalPay;
            }

            public void setTotalPay(String totalPay) {
                this.totalPay = totalPay;
            }

            public String getPriceCheap() {
                return priceCheap;
            }

            public void setPriceCheap(String priceCheap) {
                this.priceCheap = priceCheap;
            }

            public String getActualPay() {
                return actualPay;
            }

            public void setActualPay(String actualPay) {
                this.actualPay = actualPay;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }
        }

        /**
         * One product line; price and num are both strings, so a line total such as price "19.90"
         * times num "2" = 39.80 needs both parsed first.
         */
        public static class ProductListBean {

            private String productName;
            private String imageUrl;
            private String price;
            private String num;
            private String unit;
            /**
             * Kept as a string like the other fields; nothing in this class fills or checks it.
             */
            private String productServiceNumber;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getProductServiceNumber() {
                return productServiceNumber;
            }

            public void setProductServiceNumber(String productServiceNumber) {
                this.productServiceNumber = productServiceNumber;
            }
        }
    }
}
