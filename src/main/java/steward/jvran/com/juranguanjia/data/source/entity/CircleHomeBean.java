/*
 * Carries one page of rows for a multi-type list: an int code, then a DataData with a total count
 * and a list of ListData rows. ListData implements MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter reads getItemType() to pick each row's layout.
 * Compared with CircleCmsListBean's rows, these add an id, an answer string and an answer_total
 * count. Getters return the stored list itself, so adding rows through getList() changes this
 * bean.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class CircleHomeBean {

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
         * total is independent of the list and nothing here keeps it equal to list.size().
         */
        private int total;
        private List<ListData> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        /**
         * getItemType() returns itemType unchanged. A row made with the no-argument constructor
         * and never given a type reports 0.
         */
        public static class ListData implements MultiItemEntity {
            private int itemType;
            private String id;
            private String code;
            private String title;
            private String picture;
            private String detail;
            private String view;
            private String create_time;
            private String tolink;
            private String answer;
            /**
             * answer_total is a primitive int, so an unset count reads 0 rather than null, while
             * answer stays null. Nothing here keeps the count consistent with the answer text.
             */
            private int answer_total;

            /**
             * Leaves every field at its default: 0 for itemType and answer_total, and null for the
             * strings.
             */
            public ListData() {
            }

            /**
             * Fills only itemType, title, picture and tolink. id, code, detail, view, create_time
             * and answer stay null and answer_total stays 0, so display code must handle those
             * defaults.
             */
            public ListData(int itemType, String title, String picture, String tolink) {
                this.itemType = itemType;
                this.title = title;
                this.picture = picture;
                this.tolink = tolink;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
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

            public String getView() {
                return view;
            }

            public void setView(String view) {
                this.view = view;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTolink() {
                return tolink;
            }

            public void setTolink(String tolink) {
                this.tolink = tolink;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getAnswer_total() {
                return answer_total;
            }

            public void setAnswer_total(int answer_total) {
                this.answer_total = answer_total;
            }
        }
    }
}
