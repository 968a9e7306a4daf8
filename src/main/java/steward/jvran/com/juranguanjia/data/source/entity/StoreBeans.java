/*
 * Holds an integer code and a list of DataData entries. Each entry carries id, name and image
 * strings, an integer hours_status, and a DictData with name strings plus an in_room list of
 * InRoomData names. Each entry also carries a LocateInfoData with distance and duration strings.
 * Nested objects and lists stay null until their setters run, so code reading from data down to
 * locate_info must check each level; getters return the stored references, not copies.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class StoreBeans {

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

    public static class DataData {

        /**
         * id is a String here, unlike the int id in SpaceListBean, so it may hold non-numeric text
         * and nothing is parsed when it is set.
         */
        private String id;
        private String name;
        private String image;
        /**
         * Defaults to 0 when it is never set; the class gives no meaning to particular values and
         * just stores the int it is given.
         */
        private int hours_status;
        private DictData dict;
        private LocateInfoData locate_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHours_status() {
            return hours_status;
        }

        public void setHours_status(int hours_status) {
            this.hours_status = hours_status;
        }

        public DictData getDict() {
            return dict;
        }

        public void setDict(DictData dict) {
            this.dict = dict;
        }

        public LocateInfoData getLocate_info() {
            return locate_info;
        }

        public void setLocate_info(LocateInfoData locate_info) {
            this.locate_info = locate_info;
        }

        /**
         * type_name, prov_name, city_name, area_name and mer_name are independent strings; none is
         * derived from another, so each must be set on its own.
         */
        public static class DictData {

            private String type_name;
            private String prov_name;
            private String city_name;
            private String area_name;
            private String mer_name;
            private List<InRoomData> in_room;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getProv_name() {
                return prov_name;
            }

            public void setProv_name(String prov_name) {
                this.prov_name = prov_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getMer_name() {
                return mer_name;
            }

            public void setMer_name(String mer_name) {
                this.mer_name = mer_name;
            }

            public List<InRoomData> getIn_room() {
                return in_room;
            }

            public void setIn_room(List<InRoomData> in_room) {
                this.in_room = in_room;
            }

            public static class InRoomData {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * A nested class of its own with distance and duration, not the same type as the
         * LocateInfoData classes in StoreDetailsBean or StoreListBeans, so instances cannot be
         * passed between them.
         */
        public static class LocateInfoData {

            /**
             * Both values are strings, so any unit or number format is whatever the setter
             * received.
             */
            private String distance;
            private String duration;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}
