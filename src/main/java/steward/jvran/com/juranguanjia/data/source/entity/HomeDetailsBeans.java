/*
 * Holds a home's detail: an int statusCode and a DataBean with type, address and userDefinedName
 * strings. It has plain accessors only; statusCode reads 0 when unset, and data is null when no
 * payload is set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomeDetailsBeans {

    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A string here, not a number, so comparing it with a numeric code needs parsing.
         */
        private String type;
        private String address;
        private String userDefinedName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUserDefinedName() {
            return userDefinedName;
        }

        public void setUserDefinedName(String userDefinedName) {
            this.userDefinedName = userDefinedName;
        }
    }
}
