/*
 * Holds one page of a device SKU list: an int code and a DataBean with page_max and a list of
 * ListBean entries. Each entry is an SKU id and a name, both strings. The classes are plain
 * holders with no logic.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class FacilityListBeans {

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

    public static class DataBean {
        /**
         * An int, so an unset value reads as 0, the same as a real zero.
         */
        private int page_max;
        private List<ListBean> list;

        public int getPage_max() {
            return page_max;
        }

        public void setPage_max(int page_max) {
            this.page_max = page_max;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The SKU id kept as a string; comparing ids needs equals.
             */
            private String device_sku_id;
            private String sku_name;

            public String getDevice_sku_id() {
                return device_sku_id;
            }

            public void setDevice_sku_id(String device_sku_id) {
                this.device_sku_id = device_sku_id;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }
        }
    }
}
