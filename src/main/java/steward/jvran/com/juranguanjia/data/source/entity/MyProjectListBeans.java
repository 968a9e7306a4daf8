/*
 * Holds a list of project entries: a wrapper with an integer code and a list of DataBean items.
 * Each item carries order and business identifiers, an image, a name, a title, status text and a
 * price, all as Strings. The data field is a list of entries rather than one object, and none of
 * these types is Serializable.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class MyProjectListBeans {

    private int code;
    /**
     * Null until set, so to callers an empty reply and a missing list are different states.
     */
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

        private String bm_order_code;
        private String crm_business_id;
        private String image;
        private String name;
        private String title;
        private String status_name;
        /**
         * The price is text and the bean does no conversion, so callers must parse it before
         * computing, for example new BigDecimal("88.00").
         */
        private String price;

        public String getBm_order_code() {
            return bm_order_code;
        }

        public void setBm_order_code(String bm_order_code) {
            this.bm_order_code = bm_order_code;
        }

        public String getCrm_business_id() {
            return crm_business_id;
        }

        public void setCrm_business_id(String crm_business_id) {
            this.crm_business_id = crm_business_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
