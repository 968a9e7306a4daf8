/*
 * Wraps a list of DataBean groups, each holding a list of AreaListBean entries. AreaListBean
 * implements IndexableEntity from the indexablerv library. The library calls getFieldIndexBy() to
 * get the text it sorts and indexes on, here name, and passes the pinyin it derives back through
 * setFieldPinyinIndexBy(), which stores it in pinyin.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;
import me.yokeyword.indexablerv.IndexableEntity;

public class CityListBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AreaListBean> areaList;

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * id, cityCode and openStatus take no part in indexing; only name and pinyin do.
         */
        public static class AreaListBean implements IndexableEntity {
            private int id;
            private String name;
            private String cityCode;
            private int openStatus;
            private String pinyin;

            @Override
            public String getFieldIndexBy() {
                // Indexing uses name alone, so renaming an entry after the library has indexed it
                // leaves pinyin describing the old name until the library sets it again.
                return name;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                // Writes the same pinyin field as setPinyin, so whichever of the two runs last
                // decides the stored value.
                this.pinyin = pinyin;
            }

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

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
