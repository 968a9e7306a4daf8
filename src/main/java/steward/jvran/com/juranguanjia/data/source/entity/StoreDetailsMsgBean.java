/*
 * Holds an integer code and a list of DataData entries, each a pair of code and title strings. The
 * entry code is a String and is separate from the outer int code, so the two are different fields
 * despite the shared name.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class StoreDetailsMsgBean {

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

        private String code;
        private String title;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
