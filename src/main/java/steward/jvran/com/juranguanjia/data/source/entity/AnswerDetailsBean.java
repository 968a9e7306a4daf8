/*
 * Response with a code and one data object holding a title, a nickname, creation and update times,
 * a view count and what the entry relates to. The relation is given by a type number, an id, a
 * count of related questions and an info object with a name and a picture. Apart from
 * relation_type and relation_info, every field is a string.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class AnswerDetailsBean {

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
        private String title;
        private String nickname;
        /**
         * Times are kept as the strings the server sends; no date parsing happens here.
         */
        private String create_time;
        private String update_time;
        /**
         * The view count is a string, so it can be shown as received but must be parsed before any
         * arithmetic.
         */
        private String views;
        /**
         * relation_type is the only int in DataData; the other relation fields are strings.
         */
        private int relation_type;
        private String relation_id;
        /**
         * This count is also a string.
         */
        private String relation_question_num;
        /**
         * Null until set, so reading its name or pic needs a null check first.
         */
        private RelationInfoData relation_info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getRelation_question_num() {
            return relation_question_num;
        }

        public void setRelation_question_num(String relation_question_num) {
            this.relation_question_num = relation_question_num;
        }

        public RelationInfoData getRelation_info() {
            return relation_info;
        }

        public void setRelation_info(RelationInfoData relation_info) {
            this.relation_info = relation_info;
        }

        /**
         * Name and picture of the related item; pic holds whatever string the response gives for
         * the image.
         */
        public static class RelationInfoData {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
