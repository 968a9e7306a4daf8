/*
 * Holds one nested DataData record with one Integer and two Boolean values, each read and written
 * through plain getters and setters.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class ValidBeans {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * Boxed types, so every field reads null until set. Unboxing a null, as in if
         * (getIs_delivery()), throws NullPointerException.
         */
        private Integer distributor_id;

        public Integer getDistributor_id() {
            return distributor_id;
        }

        public void setDistributor_id(Integer distributor_id) {
            this.distributor_id = distributor_id;
        }

        public Boolean getIs_delivery() {
            return is_delivery;
        }

        public void setIs_delivery(Boolean is_delivery) {
            this.is_delivery = is_delivery;
        }

        public Boolean getIs_ziti() {
            return is_ziti;
        }

        public void setIs_ziti(Boolean is_ziti) {
            this.is_ziti = is_ziti;
        }

        private Boolean is_delivery;
        private Boolean is_ziti;
    }
}
