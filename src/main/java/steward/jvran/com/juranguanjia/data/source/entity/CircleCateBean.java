/*
 * Holds a two-level list: an int code plus DataData entries, each pairing a string one with
 * TwoData entries that carry only a string id. Any field never set reads null, or 0 for code.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class CircleCateBean {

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

    /**
     * DataData and TwoData are Serializable, but the outer class is not. A DataData can be
     * serialized with its two list only if that list implementation is serializable too.
     */
    public static class DataData implements Serializable {
        private String one;
        private List<TwoData> two;

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public List<TwoData> getTwo() {
            return two;
        }

        public void setTwo(List<TwoData> two) {
            this.two = two;
        }

        public static class TwoData implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
