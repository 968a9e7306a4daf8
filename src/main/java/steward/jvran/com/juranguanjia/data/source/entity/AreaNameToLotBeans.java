/*
 * Wraps an int code and a DataData that holds one string, locate; both levels are bare fields with
 * accessors.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class AreaNameToLotBeans {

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
         * Null until set; the string is stored as given, with no format check.
         */
        private String locate;

        public String getLocate() {
            return locate;
        }

        public void setLocate(String locate) {
            this.locate = locate;
        }
    }
}
