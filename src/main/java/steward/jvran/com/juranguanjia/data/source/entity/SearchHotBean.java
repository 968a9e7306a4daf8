/*
 * Holds an int code and a list of entries, each carrying only a name string. Getters return the
 * stored list itself, so a change made through it shows in the bean.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class SearchHotBean {

    private int code;
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {

        /**
         * The only field of each entry; a null name means it was never set.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
