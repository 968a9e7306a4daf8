/*
 * Supplies three-level picker data: each JsonBean has a name and a list of CityBean, and each
 * CityBean has a name and a list of area strings. Through IPickerViewData, getPickerViewText makes
 * the picker show the top-level name.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * Has no setter or plain getter; it is only read through getPickerViewText.
     */
    private String name;
    private List<CityBean> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
