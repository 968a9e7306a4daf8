/*
 * Holds a product detail response as either a data object or an error object with a message.
 * Nothing here enforces that only one is set, so callers read whichever is non-null. The data
 * object carries ids, texts, an int price and stock, picture and category string lists, and three
 * nested lists: tags, label/description pairs and spec variants. Each spec variant has its own
 * item id, price and stock plus a list of spec name/value entries with image URLs, so a variant's
 * price and store can differ from the top-level ones.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ShopDetailsBeans {

    private DataBean data;
    private ErrorBean error;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Getters return the stored list references directly, so adding to the list from getPics() or
     * getSpec_items() changes this bean's content.
     */
    public static class DataBean {

        private String item_id;
        /**
         * itemName and item_name are two independent fields with their own accessors. Setting one
         * leaves the other unchanged, so a reader has to pick the one that was filled.
         */
        private String itemName;
        private String item_name;
        private String brand_id;
        private String brief;
        private String intro;
        private String volume;
        /**
         * price and store are ints that default to 0, so an unset value cannot be told apart from
         * a real zero.
         */
        private int price;
        private int store;
        private List<String> pics;
        /**
         * item_category is a list of plain strings here, not nested objects.
         */
        private List<String> item_category;
        private List<TagListBean> tag_list;
        /**
         * Named label but holds LabelBean objects, each with its own label and desc strings; it is
         * distinct from the label String inside LabelBean.
         */
        private List<LabelBean> label;
        private List<SpecItemsBean> spec_items;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public List<String> getItem_category() {
            return item_category;
        }

        public void setItem_category(List<String> item_category) {
            this.item_category = item_category;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelBean> label) {
            this.label = label;
        }

        public List<SpecItemsBean> getSpec_items() {
            return spec_items;
        }

        public void setSpec_items(List<SpecItemsBean> spec_items) {
            this.spec_items = spec_items;
        }

        /**
         * Each tag holds only a tag_id string and no display text.
         */
        public static class TagListBean {

            private String tag_id;

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }
        }

        public static class LabelBean {

            private String label;
            private String desc;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * A variant entry mirrors the top-level item_id, price and store fields but keeps its own
         * copies, so a chosen variant's values must be read from here rather than from DataBean.
         */
        public static class SpecItemsBean {

            private String item_id;
            private int price;
            private int store;
            private List<ItemSpecBean> item_spec;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getStore() {
                return store;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public List<ItemSpecBean> getItem_spec() {
                return item_spec;
            }

            public void setItem_spec(List<ItemSpecBean> item_spec) {
                this.item_spec = item_spec;
            }

            /**
             * One spec dimension of a variant. A variant with two dimensions has two entries in
             * item_spec, each with its own name, value name and image URL list.
             */
            public static class ItemSpecBean {

                private String spec_name;
                private String spec_value_name;
                private List<String> item_image_url;

                public String getSpec_name() {
                    return spec_name;
                }

                public void setSpec_name(String spec_name) {
                    this.spec_name = spec_name;
                }

                public String getSpec_value_name() {
                    return spec_value_name;
                }

                public void setSpec_value_name(String spec_value_name) {
                    this.spec_value_name = spec_value_name;
                }

                public List<String> getItem_image_url() {
                    return item_image_url;
                }

                public void setItem_image_url(List<String> item_image_url) {
                    this.item_image_url = item_image_url;
                }
            }
        }
    }

    /**
     * Carries only a message string; no code or status field is held.
     */
    public static class ErrorBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
