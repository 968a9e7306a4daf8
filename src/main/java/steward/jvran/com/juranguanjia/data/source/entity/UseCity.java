/*
 * Holds a list of city entries under data; each entry pairs an int id and an int openStatus with a
 * name and a city code string.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class UseCity {

    /**
     * Stays null until set, so callers must check it before iterating over the entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String cityCode;
        /**
         * An int flag whose values are not defined in this class; it reads 0 when never set.
         */
        private int openStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }
    }
}
