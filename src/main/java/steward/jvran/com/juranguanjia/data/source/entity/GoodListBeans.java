/*
 * Holds a goods listing: data wraps a total count and a ListData. The ListData splits into two
 * lists: select_tags_list of tag id and name pairs, and items_list of goods with id, name, picture
 * list, price and split_price. The tag list and the item list are independent, and nothing here
 * links an item to a tag. Reaching the items takes getData().getList().getItems_list(), where each
 * step may be null.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class GoodListBeans {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * An int count kept apart from the size of items_list. Nothing here keeps the two in step,
         * so total can exceed the items held, for example a total of 40 with 10 items loaded.
         */
        private int total;
        /**
         * Named list but holds an object, not a List; that object carries the two lists below.
         */
        private ListData list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ListData getList() {
            return list;
        }

        public void setList(ListData list) {
            this.list = list;
        }

        public static class ListData {
            private List<SelectTagsListData> select_tags_list;
            private List<ItemsListData> items_list;

            public List<SelectTagsListData> getSelect_tags_list() {
                return select_tags_list;
            }

            public void setSelect_tags_list(List<SelectTagsListData> select_tags_list) {
                this.select_tags_list = select_tags_list;
            }

            public List<ItemsListData> getItems_list() {
                return items_list;
            }

            public void setItems_list(List<ItemsListData> items_list) {
                this.items_list = items_list;
            }

            public static class SelectTagsListData {
                private String tag_id;
                private String tag_name;

                public String getTag_id() {
                    return tag_id;
                }

                public void setTag_id(String tag_id) {
                    this.tag_id = tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }

            public static class ItemsListData {
                private String item_id;
                private String item_name;
                /**
                 * Held as a list of strings, null when unset and possibly empty, so taking get(0)
                 * needs both checks.
                 */
                private List<String> pics;
                private String price;
                /**
                 * Stored beside price as a separate string; no relation between the two is
                 * computed here.
                 */
                private String split_price;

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

                public String getSplit_price() {
                    return split_price;
                }

                public void setSplit_price(String split_price) {
                    this.split_price = split_price;
                }
            }
        }
    }
}
