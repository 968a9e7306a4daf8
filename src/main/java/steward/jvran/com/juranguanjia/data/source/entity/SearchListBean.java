/*
 * Holds a search result. A data object carries an int total, two direct lists of result items
 * (data and brand) and four QuestionData groups (item, store, project, cms), each wrapping its own
 * list of the same item type. Every item implements the adapter library's MultiItemEntity. A
 * multi-type RecyclerView adapter calls getItemType on each item to pick its layout. The classes
 * hold values only, and getters return stored references.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class SearchListBean {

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

        /**
         * Stored apart from every list below, so nothing here keeps it equal to any list's size.
         */
        private int total;
        /**
         * Results held directly as a list, beside the wrapped groups below that use the same item
         * type.
         */
        private List<QuestionData.DataDataX> data;
        /**
         * Same element type as data, so brand items flow through the same adapter and layout
         * selection.
         */
        private List<QuestionData.DataDataX> brand;
        /**
         * item, store, project and cms each wrap a list in a QuestionData. Reaching an element
         * takes, for example, getStore().getData().get(0), and every step must be checked for null
         * or emptiness.
         */
        private QuestionData item;
        private QuestionData store;
        private QuestionData project;
        private QuestionData cms;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the live list. Adding items to it changes what an adapter bound to the same list
         * will show.
         */
        public List<QuestionData.DataDataX> getData() {
            return data;
        }

        public void setData(List<QuestionData.DataDataX> data) {
            this.data = data;
        }

        public List<QuestionData.DataDataX> getBrand() {
            return brand;
        }

        public void setBrand(List<QuestionData.DataDataX> brand) {
            this.brand = brand;
        }

        public QuestionData getItem() {
            return item;
        }

        public void setItem(QuestionData item) {
            this.item = item;
        }

        public QuestionData getStore() {
            return store;
        }

        public void setStore(QuestionData store) {
            this.store = store;
        }

        public QuestionData getProject() {
            return project;
        }

        public void setProject(QuestionData project) {
            this.project = project;
        }

        public QuestionData getCms() {
            return cms;
        }

        public void setCms(QuestionData cms) {
            this.cms = cms;
        }

        /**
         * A wrapper whose only constructor takes the list, so code building one must pass a list.
         * Passing null leaves data null.
         */
        public static class QuestionData {

            private List<DataDataX> data;

            /**
             * Stores the given reference as is; the caller and the wrapper then share the same
             * list.
             */
            public QuestionData(List<DataDataX> data) {
                this.data = data;
            }

            public List<DataDataX> getData() {
                return data;
            }

            public void setData(List<DataDataX> data) {
                this.data = data;
            }

            /**
             * Implements MultiItemEntity. The library's multi-type adapter reads getItemType to
             * choose which registered layout renders the item.
             */
            public static class DataDataX implements MultiItemEntity {

                /**
                 * Defaults to 0 unless set. Every item left unset is therefore rendered with
                 * whatever layout is registered for type 0.
                 */
                private int itemType;
                /**
                 * All descriptive fields below are strings, price and views included. Numeric use
                 * needs parsing: for example "1200" views must become 1200 before sorting by
                 * popularity.
                 */
                private String source_id;
                private String source_code;
                private String brand_id;
                /**
                 * Held as a string id, with no link to any other object in this class.
                 */
                private String category_parent_id;
                private String status;
                private String title;
                private String detail;
                private String keyword;
                private String picture;
                private String price;
                private String address;
                private String views;
                private String create_time;

                /**
                 * The MultiItemEntity method. Its value must match a type registered with the
                 * adapter, or the item has no layout to bind.
                 */
                public int getItemType() {
                    return itemType;
                }

                /**
                 * Set this before handing items to a multi-type adapter, since the layout is
                 * chosen from this value when a row is bound.
                 */
                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                public String getSource_id() {
                    return source_id;
                }

                public void setSource_id(String source_id) {
                    this.source_id = source_id;
                }

                public String getSource_code() {
                    return source_code;
                }

                public void setSource_code(String source_code) {
                    this.source_code = source_code;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getCategory_parent_id() {
                    return category_parent_id;
                }

                public void setCategory_parent_id(String category_parent_id) {
                    this.category_parent_id = category_parent_id;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                /**
                 * Returned as raw text, with no currency handling or rounding.
                 */
                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                /**
                 * Returned as text; for example "15" must be parsed before comparing against "9",
                 * since string comparison would place "15" first.
                 */
                public String getViews() {
                    return views;
                }

                public void setViews(String views) {
                    this.views = views;
                }

                /**
                 * Plain text with no date parsing, so any ordering by time is left to the caller.
                 */
                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }
            }
        }
    }
}
