/*
 * Holds a list response of managed devices. An int code and a msg wrap a list of DataData rows,
 * each carrying ids, two names, a picture and a service time, all as strings. The class has plain
 * getters and setters only; the data list is null when never set and is stored by reference.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class DeviceManagerListBean {

    private int code;
    private String msg;
    /**
     * A top-level list, unlike the single object in the detail response; an empty list and a null
     * list are different states to a reader.
     */
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * id and tag_id are both strings, so comparing rows needs equals, not ==.
         */
        private String id;
        private String tag_id;
        private String device_name;
        private String alias_device_name;
        private String device_picture;
        /**
         * Kept as the raw string; no formatting or parsing happens here.
         */
        private String service_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getAlias_device_name() {
            return alias_device_name;
        }

        public void setAlias_device_name(String alias_device_name) {
            this.alias_device_name = alias_device_name;
        }

        public String getDevice_picture() {
            return device_picture;
        }

        public void setDevice_picture(String device_picture) {
            this.device_picture = device_picture;
        }

        public String getService_time() {
            return service_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }
    }
}
