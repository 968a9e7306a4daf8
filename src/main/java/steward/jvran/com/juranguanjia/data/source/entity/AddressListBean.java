/*
 * Response listing saved addresses: a status code and a list of entries. Each entry has a contact
 * name and mobile, a default flag, province, city and area ids with their names, a
 * point-of-interest name, the street address, tags and coordinates. Every field is null, 0 or
 * false until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class AddressListBean {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole entry can travel in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String mobile;
        private boolean isDefault;
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        /**
         * An int here, while AddressBeans.BizParamBean takes areaId either as a string or as an
         * int it converts with String.valueOf.
         */
        private int areaId;
        private String areaName;
        private String poiName;
        private String address;
        /**
         * Tags are one string, the same form the address request body sends.
         */
        private String tags;
        /**
         * Coordinates are kept as strings, matching the string lng and lat of
         * AddressBeans.BizParamBean.
         */
        private String lng;
        private String lat;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * The boolean getter is named isIsDefault, the is-prefix form built from the isDefault
         * field name.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
