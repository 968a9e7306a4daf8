/*
 * Holds a paged reply with an int code and data holding an int total and a list of entries. Each
 * entry links a question_id and a nested question object carrying a title with the answer text, an
 * agree count and a create_time string.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import java.util.List;

public class MyQuestionListBean {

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
         * An int here, so a missing total reads 0, unlike the Integer total in AnswerListBean,
         * which reads null.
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

        public static class ListData {

            /**
             * A String, stored beside the question object; nothing in this class ties the two
             * together.
             */
            private String question_id;
            /**
             * Null until set; getQuestion().getTitle() needs a null check on question first.
             */
            private QuestionData question;
            private String answer;
            /**
             * An Integer, so null marks a missing count and must be checked before unboxing to
             * int.
             */
            private Integer agree;
            /**
             * Plain text; this class never parses it as a time.
             */
            private String create_time;

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public QuestionData getQuestion() {
                return question;
            }

            public void setQuestion(QuestionData question) {
                this.question = question;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public Integer getAgree() {
                return agree;
            }

            public void setAgree(Integer agree) {
                this.agree = agree;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public static class QuestionData {

                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
