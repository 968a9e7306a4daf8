/*
 * Holds an int code and a list of shop items, each with a string id, a name, a list of picture
 * strings and a price string. No logic is added, and getters return the stored references.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ProjectDetailsShopBeans {

    private int code;
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {

        private String item_id;
        private String item_name;
        /**
         * Pictures come as a list. A view that shows one image must pick an element and guard
         * against a null or empty list.
         */
        private List<String> pics;
        /**
         * Stored as text; for example "199" needs parsing before any comparison or sum.
         */
        private String price;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
