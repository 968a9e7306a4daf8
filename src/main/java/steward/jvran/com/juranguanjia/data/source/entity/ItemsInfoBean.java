/*
 * Holds item details. statusCode and errorInfo describe the outcome, and DataBean carries the
 * item: category, names, picture, price text, unit, int flags and a list of SkuListsBean variants.
 * Only DataBean and SkuListsBean implement Serializable, so the item can travel through Java
 * serialization while the wrapper cannot. SkuListsBean also has constructors that fill several
 * fields in one call.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class ItemsInfoBean {

    /**
     * A primitive, so an unset status reads as 0.
     */
    private int statusCode;
    /**
     * Null when unset; it is not derived from statusCode.
     */
    private String errorInfo;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable so the item can be written out whole. Its skuLists elements are serialized with
     * it, which is why SkuListsBean also implements Serializable; writing a DataBean with a
     * non-empty list of non-serializable elements would throw NotSerializableException. With no
     * serialVersionUID declared, the JVM computes one from the class shape, so changing fields
     * changes that id.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int cateId;
        private String cateName;
        private String name;
        private String smallName;
        private String picture;
        private String info;
        /**
         * Kept as a string, so no rounding or numeric parsing happens here.
         */
        private String price;
        private String skuUnit;
        /**
         * This flag and isMultiple are ints, not booleans. Any int value is stored as given, and 0
         * is the unset value.
         */
        private int saleable;
        private int isMultiple;
        /**
         * A string, with no date parsing or range check in this class.
         */
        private String expireDay;
        private String productInfo;
        private String prodcutInfoHost;
        /**
         * Null until set. Each element is a variant with its own price and unit, independent of
         * the item-level price and skuUnit.
         */
        private List<SkuListsBean> skuLists;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSmallName() {
            return smallName;
        }

        public void setSmallName(String smallName) {
            this.smallName = smallName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSkuUnit() {
            return skuUnit;
        }

        public void setSkuUnit(String skuUnit) {
            this.skuUnit = skuUnit;
        }

        public int getSaleable() {
            return saleable;
        }

        public void setSaleable(int saleable) {
            this.saleable = saleable;
        }

        public int getIsMultiple() {
            return isMultiple;
        }

        public void setIsMultiple(int isMultiple) {
            this.isMultiple = isMultiple;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(String expireDay) {
            this.expireDay = expireDay;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }

        public String getProdcutInfoHost() {
            return prodcutInfoHost;
        }

        public void setProdcutInfoHost(String prodcutInfoHost) {
            this.prodcutInfoHost = prodcutInfoHost;
        }

        public List<SkuListsBean> getSkuLists() {
            return skuLists;
        }

        public void setSkuLists(List<SkuListsBean> skuLists) {
            this.skuLists = skuLists;
        }

        /**
         * One variant of an item. It is Serializable so that a DataBean holding it in skuLists can
         * be serialized.
         */
        public static class SkuListsBean implements Serializable {
            private int id;
            private String skuName;
            private String skuPrice;
            /**
             * An independent copy of a unit string; it need not match DataBean's skuUnit, and
             * nothing here syncs them.
             */
            private String skuUnit;
            private int saleType;
            /**
             * Both counts are ints that default to 0. Nothing here checks nums against startNums
             * or rejects negatives.
             */
            private int nums;
            private int startNums;
            private String images;

            /**
             * Kept because declaring other constructors removes the implicit no-arg one. It leaves
             * every field at its default: 0 for ints, null for strings.
             */
            public SkuListsBean() {
            }

            /**
             * Sets five fields only. For example, new SkuListsBean(3, "A", "9.90", "box", 2) ends
             * with getSaleType() and getStartNums() equal to 0 and getImages() null.
             */
            public SkuListsBean(int id, String skuName, String skuPrice, String skuUnit, int nums) {
                this.id = id;
                this.skuName = skuName;
                this.skuPrice = skuPrice;
                this.skuUnit = skuUnit;
                this.nums = nums;
            }

            /**
             * Delegates to the five-argument constructor so those assignments live in one place,
             * then sets images. Passing null for images gives the same object as the five-argument
             * form.
             */
            public SkuListsBean(int id, String skuName, String skuPrice, String skuUnit, int nums, String images) {
                this(id, skuName, skuPrice, skuUnit, nums);
                this.images = images;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }

            public String getSkuUnit() {
                return skuUnit;
            }

            public void setSkuUnit(String skuUnit) {
                this.skuUnit = skuUnit;
            }

            public int getSaleType() {
                return saleType;
            }

            public void setSaleType(int saleType) {
                this.saleType = saleType;
            }

            public int getNums() {
                return nums;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public int getStartNums() {
                return startNums;
            }

            public void setStartNums(int startNums) {
                this.startNums = startNums;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
