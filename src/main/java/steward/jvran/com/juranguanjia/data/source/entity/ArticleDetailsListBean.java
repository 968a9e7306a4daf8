/*
 * Describes a response whose DataData carries two lists, item and project, holding ItemData and
 * ProjectData records. It also defines a CmsData type that implements MultiItemEntity, so a
 * multi-type adapter from BaseRecyclerViewAdapterHelper can ask each entry for its view type.
 * ItemData and ProjectData share source_id, title and picture. ItemData adds price, while
 * ProjectData adds keyword, status and category_parent_id. Every value is a String except
 * CmsData's itemType, and all members are plain accessors.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class ArticleDetailsListBean {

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
         * Both lists start null, and the getters return the stored references, so a caller must
         * null-check them before iterating.
         */
        private List<ItemData> item;
        private List<ProjectData> project;

        public List<ItemData> getItem() {
            return item;
        }

        public void setItem(List<ItemData> item) {
            this.item = item;
        }

        public List<ProjectData> getProject() {
            return project;
        }

        public void setProject(List<ProjectData> project) {
            this.project = project;
        }

        public static class ItemData {
            private String source_id;
            private String title;
            private String picture;
            /**
             * The price stays a String, so any numeric comparison or sum must parse it first.
             */
            private String price;

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        public static class ProjectData {
            private String source_id;
            private String title;
            private String picture;
            private String keyword;
            /**
             * The status is text, not an int code, so comparisons must use string equality.
             */
            private String status;
            private String category_parent_id;

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCategory_parent_id() {
                return category_parent_id;
            }

            public void setCategory_parent_id(String category_parent_id) {
                this.category_parent_id = category_parent_id;
            }
        }

        /**
         * Unlike its sibling records, this type implements MultiItemEntity, so its itemType is the
         * value a multi-type adapter reads to pick a layout for each row.
         */
        public static class CmsData implements MultiItemEntity {
            /**
             * Reads 0 until setItemType is called. The value must match a type registered with the
             * adapter for a row to get a layout.
             */
            private int itemType;
            private String title;
            private String picture;
            private String detail;
            /**
             * A view count kept as a String rather than a number.
             */
            private String views;
            private String create_time;

            /**
             * Meets MultiItemEntity's contract by returning the stored field as is.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
