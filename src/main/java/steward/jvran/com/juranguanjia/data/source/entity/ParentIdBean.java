/*
 * Wraps a list of DataBean entries, but DataBean has no fields, so each entry carries no data.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ParentIdBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
