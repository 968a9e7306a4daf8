/*
 * Holds a response made of an int code, a message string and a list of DataBean entries, each with
 * a home id, a name, a device count kept as a string, and a select flag. Every value passes
 * through plain getters and setters with no checks.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class HomeListBeans {

    private int code;
    private String msg;
    /**
     * Null until setData runs, which is different from an empty list, so callers must check it
     * before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String home_id;
        private String name;
        private String device_num;
        /**
         * Starts false for every new entry, so an entry reads as unselected until setSelect(true)
         * is called. Being a primitive, it is never null, unlike the three string fields above.
         */
        private boolean select;

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevice_num() {
            return device_num;
        }

        public void setDevice_num(String device_num) {
            this.device_num = device_num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
