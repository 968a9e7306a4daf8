/*
 * Response holding a list of days; each entry has a daytime and a dayweek string, and data is null
 * until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AcceptBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One day entry; both values stay plain strings and are not parsed into dates here.
     */
    public static class DataBean {
        private String daytime;
        private String dayweek;

        public String getDaytime() {
            return daytime;
        }

        public void setDaytime(String daytime) {
            this.daytime = daytime;
        }

        public String getDayweek() {
            return dayweek;
        }

        public void setDayweek(String dayweek) {
            this.dayweek = dayweek;
        }
    }
}
