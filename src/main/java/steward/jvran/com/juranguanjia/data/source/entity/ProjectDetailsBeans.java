/*
 * Holds an order's detail: an int code and a data object. The data object pairs an order_info
 * record, which carries a single current status, with a status object listing timed status steps.
 * Every nested class implements Serializable, so the whole data graph can pass through Java
 * serialization. That works only if the concrete List instances set into it are serializable too.
 * The classes hold values only and add no behaviour.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailsBeans {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The outer ProjectDetailsBeans is not Serializable, but DataBean and everything it holds are.
     * The data part can therefore be serialized on its own, for example to put it in a Bundle.
     */
    public static class DataBean implements Serializable {

        /**
         * Holds the order record together with its one current status.
         */
        private OrderInfoBean order_info;
        /**
         * Holds the list of status steps, kept separate from the single status inside order_info.
         */
        private StatusBean status;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class OrderInfoBean implements Serializable {

            /**
             * Each order field is a String, total_fee and create_time included, so any sums or
             * date logic must parse them first.
             */
            private String order_id;
            private String project_name;
            /**
             * The field and accessor names are spelled prohect_img and used as they stand;
             * renaming either changes the name that any mapping by name looks for.
             */
            private String prohect_img;
            private String total_fee;
            private String create_time;
            private String receiver_name;
            private String mobile;
            private String address;
            /**
             * Unlike StatusBean.status_info, which is a list, this status_info is a single object.
             * Its StatusInfoBean type also carries short_name.
             */
            private StatusInfoBean status_info;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public String getProhect_img() {
                return prohect_img;
            }

            public void setProhect_img(String prohect_img) {
                this.prohect_img = prohect_img;
            }

            /**
             * Returns the fee text unchanged; for example "99.00" stays a string until the caller
             * parses it.
             */
            public String getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public StatusInfoBean getStatus_info() {
                return status_info;
            }

            public void setStatus_info(StatusInfoBean status_info) {
                this.status_info = status_info;
            }

            /**
             * Holds the current status as name, short_name and remark. It has no time field.
             */
            public static class StatusInfoBean implements Serializable {

                private String name;
                private String short_name;
                private String remark;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getShort_name() {
                    return short_name;
                }

                public void setShort_name(String short_name) {
                    this.short_name = short_name;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }

        /**
         * Wraps only the list of status steps; a null list means the steps were never set.
         */
        public static class StatusBean implements Serializable {

            private List<StatusInfoBeanX> status_info;

            public List<StatusInfoBeanX> getStatus_info() {
                return status_info;
            }

            public void setStatus_info(List<StatusInfoBeanX> status_info) {
                this.status_info = status_info;
            }

            /**
             * The X suffix keeps this apart from StatusInfoBean. It has a time field in place of
             * short_name, which fits an ordered timeline of steps.
             */
            public static class StatusInfoBeanX implements Serializable {

                private String name;
                private String remark;
                private String time;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Time is text with no parsing, so ordering by it depends on the order of the list
                 * itself.
                 */
                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
