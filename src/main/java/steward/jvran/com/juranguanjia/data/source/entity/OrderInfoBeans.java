/*
 * Holds one order's full details: a wrapper with a status code and a DataBean. The DataBean
 * carries ids, status codes and flags, a set of time fields kept as text, contact and address
 * data, three amount strings, a product list and a technician list. Each product can hold a list
 * of set-meal items, and each technician entry records contact data, a temperature text and two
 * boolean flags. Among these types only the set-meal item class declares Serializable, and every
 * accessor only reads or assigns its field.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper holds a single DataBean, not a list, unlike OrderFlowBean, which holds many entries.
 */
public class OrderInfoBeans {

    private int statusCode;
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
     * Mixes typed and text fields: status is a String, while payType, refundStatus and
     * evaluateStatus are ints. Comparisons must use equals for the first and == for the others.
     */
    public static class DataBean {

        /**
         * id, code and spuId are text, whereas ProductListBean.id and
         * TechnicianListBean.technicianId are ints, so mixing them needs conversion.
         */
        private String id;
        private String code;
        private String spuId;
        private String status;
        /**
         * Unset ints read 0, so a code of 0 cannot be told apart from a field that was never
         * filled.
         */
        private int payType;
        private int refundStatus;
        private int evaluateStatus;
        /**
         * A boolean defaults to false, so a missing flag reads as no refund. The getter
         * isWhetherRefund uses the is-prefix form for booleans.
         */
        private boolean whetherRefund;
        private String workOrderId;
        private String labelTitle;
        /**
         * Stored as a long and read back unchanged, with no conversion done here. The name keeps
         * its spelling in the accessors, getCancellatioSecond, so callers must use it exactly as
         * written.
         */
        private long cancellatioSecond;
        /**
         * These time fields are plain text and nothing here parses them. Any comparison or
         * countdown needs the caller to parse them first.
         */
        private String urgentTime;
        private String effectiveDate;
        private String createTime;
        private String payTime;
        private String completeTime;
        private String makeDate;
        private String makeTime;
        /**
         * Receiver, mobile and address are free text copied as given; nothing checks their format
         * or whether they are empty.
         */
        private String receiver;
        private String mobile;
        private String address;
        private String buyerMessage;
        private String serviceNumber;
        /**
         * The three amounts are kept as text, and no link between them is enforced. A caller
         * checking the total minus the discount must do it, for example new
         * BigDecimal("100.00").subtract(new BigDecimal("20.00")) gives 80.00, and compare that to
         * actualPay.
         */
        private String totalPay;
        private String priceCheap;
        private String actualPay;
        /**
         * Both lists are null until set, so callers must check before iterating. An empty list is
         * a different state from null.
         */
        private List<ProductListBean> productList;
        private List<TechnicianListBean> technicianList;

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

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(int evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public boolean isWhetherRefund() {
            return whetherRefund;
        }

        public void setWhetherRefund(boolean whetherRefund) {
            this.whetherRefund = whetherRefund;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public void setWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
        }

        public String getLabelTitle() {
            return labelTitle;
        }

        public void setLabelTitle(String labelTitle) {
            this.labelTitle = labelTitle;
        }

        public long getCancellatioSecond() {
            return cancellatioSecond;
        }

        public void setCancellatioSecond(long cancellatioSecond) {
            this.cancellatioSecond = cancellatioSecond;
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

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public void setMakeDate(String makeDate) {
            this.makeDate = makeDate;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public void setMakeTime(String makeTime) {
            this.makeTime = makeTime;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(String buyerMessage) {
            this.buyerMessage = buyerMessage;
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

        public List<TechnicianListBean> getTechnicianList() {
            return technicianList;
        }

        public void setTechnicianList(List<TechnicianListBean> technicianList) {
            this.technicianList = technicianList;
        }

        /**
         * One product line. Its id is an int while categoryId is a String, and num is text here
         * but an int in the nested set-meal class.
         */
        public static class ProductListBean {

            private int id;
            private String categoryId;
            private String productCategoryName;
            private String productName;
            private String imageUrl;
            /**
             * Price and num stay as text, so a line total needs parsing: with BigDecimal, "12.50"
             * times "2" gives 25.00.
             */
            private String price;
            private String num;
            private String unit;
            /**
             * The field and the nested class share the name weixinOrderSetMealProductList. Java
             * keeps type names and field names apart, so the List's element type resolves to the
             * nested class below.
             */
            private List<weixinOrderSetMealProductList> weixinOrderSetMealProductList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getProductCategoryName() {
                return productCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                this.productCategoryName = productCategoryName;
            }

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

            public List<weixinOrderSetMealProductList> getWeixinOrderSetMealProductList() {
                return weixinOrderSetMealProductList;
            }

            public void setWeixinOrderSetMealProductList(List<weixinOrderSetMealProductList> weixinOrderSetMealProductList) {
                this.weixinOrderSetMealProductList = weixinOrderSetMealProductList;
            }

            /**
             * The only Serializable type in this file. It can go through Java serialization on its
             * own, while the ProductListBean that holds it cannot.
             */
            public static class weixinOrderSetMealProductList implements Serializable {

                private int skuId;
                private String mealProductName;
                /**
                 * num is an int here and defaults to 0 when unset, unlike the String num on
                 * ProductListBean.
                 */
                private int num;

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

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

        /**
         * One assigned technician with an id, contact data, avatar text, a temperature string and
         * two boolean flags.
         */
        public static class TechnicianListBean {

            private int technicianId;
            private String name;
            private String mobile;
            private String technicianAvatar;
            /**
             * The temperature is text, so a numeric check needs parsing, for example
             * Double.parseDouble("36.5"). That call throws NullPointerException on null and
             * NumberFormatException on non-numeric text.
             */
            private String temperature;
            /**
             * vaccin and testing default to false, so an unfilled flag reads the same as an
             * explicit false. Their getters use the is prefix, as isVaccin and isTesting.
             */
            private boolean vaccin;
            private boolean testing;

            public int getTechnicianId() {
                return technicianId;
            }

            public void setTechnicianId(int technicianId) {
                this.technicianId = technicianId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTechnicianAvatar() {
                return technicianAvatar;
            }

            public void setTechnicianAvatar(String technicianAvatar) {
                this.technicianAvatar = technicianAvatar;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public boolean isVaccin() {
                return vaccin;
            }

            public void setVaccin(boolean vaccin) {
                this.vaccin = vaccin;
            }

            public boolean isTesting() {
                return testing;
            }

            public void setTesting(boolean testing) {
                this.testing = testing;
            }
        }
    }
}
