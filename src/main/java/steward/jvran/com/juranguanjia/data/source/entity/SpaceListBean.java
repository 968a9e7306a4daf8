/*
 * Holds an integer code and a list of DataData entries. Each entry has an id, texts, two image
 * strings and two nested lists: BrandListData names and ItemListData items, whose pics is itself a
 * list of strings. Getters hand back the stored list objects directly, so changing a returned list
 * changes the bean. A list that was never set reads as null, not as an empty list.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class SpaceListBean {

    /**
     * The code defaults to 0 when it is never set, so a 0 cannot tell an unset code from one set
     * to 0.
     */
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

        private int id;
        private String name;
        private String info;
        private String image;
        /**
         * image and d_image are separate fields, and setting one leaves the other untouched.
         */
        private String d_image;
        private List<BrandListData> brand_list;
        private List<ItemListData> item_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getD_image() {
            return d_image;
        }

        public void setD_image(String d_image) {
            this.d_image = d_image;
        }

        public List<BrandListData> getBrand_list() {
            return brand_list;
        }

        public void setBrand_list(List<BrandListData> brand_list) {
            this.brand_list = brand_list;
        }

        public List<ItemListData> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListData> item_list) {
            this.item_list = item_list;
        }

        /**
         * Holds only a name, and each DataData may carry zero or more of these in brand_list.
         */
        public static class BrandListData {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * item_id is kept as a String while DataData.id is an int, so the two ids need a
         * conversion before they can be stored or compared alike.
         */
        public static class ItemListData {

            private String item_id;
            private String item_name;
            private List<String> pics;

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
        }
    }
}
