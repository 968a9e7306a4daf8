/*
 * Holds an order's flow as a status code plus a list of entries, each with a title, a detail text
 * and a creation time kept as a String.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class OrderFlowBean {

    private int statusCode;
    /**
     * Null until set. The entries keep whatever order the list was filled in; nothing here sorts
     * them, and createTime is text, so sorting by it needs parsing first.
     */
    private List<DataData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {

        private String title;
        private String detail;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
