/*
 * Holds three int counts under data: allCount, outOfDateCount and usedCount.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class YhjNumsBeans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each count is stored as given and reads 0 when unset; the class does not derive one
         * count from another or check them against each other.
         */
        private int allCount;
        private int outOfDateCount;
        private int usedCount;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getOutOfDateCount() {
            return outOfDateCount;
        }

        public void setOutOfDateCount(int outOfDateCount) {
            this.outOfDateCount = outOfDateCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }
    }
}
