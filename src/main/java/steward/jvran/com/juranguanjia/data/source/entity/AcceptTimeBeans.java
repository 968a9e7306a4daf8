/*
 * Response holding a list of time entries, each pairing a time string with an integer count.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AcceptTimeBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Count attached to the time entry; it is 0 when never set.
         */
        private int nums;
        private String time;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
