/*
 * Builds a request body whose values are set only through the constructors. The class has no
 * getters or setters, so Java code cannot read the values back after construction.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

/** Request body of the urge-work-order call: {"data": {type, workOrderId, orderId}}. */
public class DistributionParamsBeans {

    private DataData data;

    public DistributionParamsBeans(DataData data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * Primitive int, so it is always present in the body, never null.
         */
        private int type;
        private String workOrderId;
        private String orderId;

        public DataData(int type, String workOrderId, String orderId) {
            this.type = type;
            this.workOrderId = workOrderId;
            this.orderId = orderId;
        }
    }
}
