/*
 * Holds a single data object with two int fields, id and openStatus. No code field is present.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class QueryCityIdBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both ints default to 0, so a missing id or openStatus reads the same as an explicit 0.
         */
        private int id;
        private int openStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }
    }
}
