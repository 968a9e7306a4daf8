/*
 * Holds a response with an int code and a list of DataData records. Each record carries id, title,
 * answer, answer_total and create_time as strings. Every member is a plain field with a getter and
 * setter and no logic.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AnswerDetailsSearchAnswerBean {

    /**
     * Reads 0 until setCode runs; nothing here checks the value.
     */
    private int code;
    /**
     * Null until setData is called. getData returns this same list reference, so changes made
     * through it show up here.
     */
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
        private String id;
        private String title;
        private String answer;
        /**
         * A count kept as a String, so any arithmetic on it needs parsing by the caller.
         */
        private String answer_total;
        private String create_time;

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

        public String getAnswer_total() {
            return answer_total;
        }

        public void setAnswer_total(String answer_total) {
            this.answer_total = answer_total;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
