/*
 * Holds an integer code and a DataData whose item_info list is the top of a tree of ItemInfoData
 * nodes. Each node carries category_name, item fields, pics and price, plus its own item_info list
 * of child nodes of the same type. How deep the tree goes depends only on the data that was
 * stored.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class SystemDetailsProductBean {

    private int code;
    private DataData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {

        private List<ItemInfoData> item_info;

        public List<ItemInfoData> getItem_info() {
            return item_info;
        }

        public void setItem_info(List<ItemInfoData> item_info) {
            this.item_info = item_info;
        }

        public static class ItemInfoData {

            /**
             * category_name and the item fields sit on the same class, so one node may carry
             * either or both, and nothing enforces which ones are set.
             */
            private String category_name;
            private String item_id;
            private String item_name;
            private List<String> pics;
            private String price;
            /**
             * This list refers back to the node's own type, so a walker recurses until item_info
             * is null or empty. For example, a node with two children whose item_info lists are
             * null ends the walk after two levels.
             */
            private List<ItemInfoData> item_info;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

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

            public List<ItemInfoData> getItem_info() {
                return item_info;
            }

            public void setItem_info(List<ItemInfoData> item_info) {
                this.item_info = item_info;
            }
        }
    }
}
