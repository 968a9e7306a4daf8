/*
 * Holds a brand page response: an int code plus a data object with brand name and image, three
 * counts kept as strings, and lists of tags, goods, brands, categories and projects. The goods,
 * brand and category lists all reuse the one ItemBrandData type, so each of their entries offers
 * the same name, brief, pics and price strings. Unlike ShopDetailsBeans, price and counts are
 * Strings here, so any arithmetic or sorting needs a parse step that can fail on empty or
 * non-numeric text.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ShopDetailsBrandInfoBean {

    /**
     * code defaults to 0 when never set, the same value as a real 0, so it alone cannot show
     * whether a code was received.
     */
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

        private String brand_name;
        private String brand_image;
        /**
         * count_item, count_project and count_store are text. For example, a value of "12" must go
         * through Integer.parseInt before it can be added to another count.
         */
        private String count_item;
        private String count_project;
        private String count_store;
        private List<ItemTagData> item_tag;
        /**
         * Three lists share ItemBrandData, so code that renders one can render the others.
         * However, nothing marks which list an entry came from once it is taken out.
         */
        private List<ItemBrandData> item_goods;
        private List<ItemBrandData> item_brand;
        private List<ItemBrandData> item_category;
        private List<ItemProjectData> item_project;

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_image() {
            return brand_image;
        }

        public void setBrand_image(String brand_image) {
            this.brand_image = brand_image;
        }

        public String getCount_item() {
            return count_item;
        }

        public void setCount_item(String count_item) {
            this.count_item = count_item;
        }

        public String getCount_project() {
            return count_project;
        }

        public void setCount_project(String count_project) {
            this.count_project = count_project;
        }

        public String getCount_store() {
            return count_store;
        }

        public void setCount_store(String count_store) {
            this.count_store = count_store;
        }

        public List<ItemTagData> getItem_tag() {
            return item_tag;
        }

        public void setItem_tag(List<ItemTagData> item_tag) {
            this.item_tag = item_tag;
        }

        public List<ItemBrandData> getItem_goods() {
            return item_goods;
        }

        public void setItem_goods(List<ItemBrandData> item_goods) {
            this.item_goods = item_goods;
        }

        public List<ItemBrandData> getItem_brand() {
            return item_brand;
        }

        public void setItem_brand(List<ItemBrandData> item_brand) {
            this.item_brand = item_brand;
        }

        public List<ItemBrandData> getItem_category() {
            return item_category;
        }

        public void setItem_category(List<ItemBrandData> item_category) {
            this.item_category = item_category;
        }

        public List<ItemProjectData> getItem_project() {
            return item_project;
        }

        public void setItem_project(List<ItemProjectData> item_project) {
            this.item_project = item_project;
        }

        /**
         * pics is a single String here, where ShopDetailsBeans keeps a list of strings, and price
         * is a String rather than an int.
         */
        public static class ItemBrandData {

            private String item_name;
            private String brief;
            private String pics;
            private String price;

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * A project entry pairs a name and remark with a list of scene strings; scene may be null
         * or empty independently of the other two fields.
         */
        public static class ItemProjectData {

            private String name;
            private String remark;
            private List<String> scene;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<String> getScene() {
                return scene;
            }

            public void setScene(List<String> scene) {
                this.scene = scene;
            }
        }

        /**
         * A tag entry holds a name and a single image string.
         */
        public static class ItemTagData {

            private String tag_name;
            private String image;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
