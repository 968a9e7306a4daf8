/*
 * Holds a paged list reply: an int code, and data with a total and a list of entries. Each entry
 * implements MultiItemEntity, so a multi-type adapter of that library picks the entry's layout
 * from getItemType. Entries can come from a reply or be built in code through the four-argument
 * constructor, which fills only title, itemType, imgUrl and toLink. ListData declares only that
 * constructor, so Java supplies no no-argument one for it.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class AnswerListBean {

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
         * An Integer, unlike the int code, so it is null when absent; unboxing it without a check
         * throws NullPointerException.
         */
        private Integer total;
        private List<ListData> list;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        public static class ListData implements MultiItemEntity {

            /**
             * The value handed to the adapter through getItemType; entries of different types can
             * share one list.
             */
            private int itemType;
            private String id;
            private String title;
            private String answer;
            private int answer_total;
            private String create_time;
            private String imgUrl;
            private String toLink;
            /**
             * Null until set; getPic needs a non-null relation_info first.
             */
            private RelationInfoData relation_info;

            /**
             * Sets only these four fields; id, answer, create_time and relation_info stay null and
             * answer_total stays 0 until their setters run. Example: new ListData("t", 1, "i",
             * "l") gives an entry of type 1 with no id and an answer_total of 0.
             */
            public ListData(String title, int itemType, String imgUrl, String toLink) {
                this.title = title;
                this.itemType = itemType;
                this.imgUrl = imgUrl;
                this.toLink = toLink;
            }

            /**
             * Required by MultiItemEntity; the adapter calls it to choose a view type, so each
             * value used must be a type the adapter has registered.
             */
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getToLink() {
                return toLink;
            }

            public void setToLink(String toLink) {
                this.toLink = toLink;
            }

            public RelationInfoData getRelation_info() {
                return relation_info;
            }

            public void setRelation_info(RelationInfoData relation_info) {
                this.relation_info = relation_info;
            }

            public static class RelationInfoData {

                private String pic;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }
        }
    }
}
