/*
 * Holds grading details for an order: a status code and a DataData with an evaluation image, grade
 * text and level, all three as Strings.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class OrderGradeInfoBeans {

    private DataData data;
    /**
     * Defaults to 0, and data to null, when never set.
     */
    private int statusCode;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public static class DataData {

        private String evaluateImg;
        private String gradeInfo;
        /**
         * The level is text, so numeric use needs parsing. For example, Integer.parseInt("4")
         * gives 4, while null or non-digit text throws.
         */
        private String level;

        public String getEvaluateImg() {
            return evaluateImg;
        }

        public void setEvaluateImg(String evaluateImg) {
            this.evaluateImg = evaluateImg;
        }

        public String getGradeInfo() {
            return gradeInfo;
        }

        public void setGradeInfo(String gradeInfo) {
            this.gradeInfo = gradeInfo;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
