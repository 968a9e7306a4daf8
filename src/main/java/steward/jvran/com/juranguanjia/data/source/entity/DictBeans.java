/*
 * Holds a dictionary response: a code and one DataData object with six lists of lookup entries.
 * The lists cover house categories, house types, room categories, smart scenes, smart platforms
 * and smart systems. Each list is independent and may be null on its own. The two house lists
 * carry only a name, while the other four also carry a string id, so only those four can be
 * matched back by id.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class DictBeans {

    /**
     * A boxed Integer, unlike the int codes in the other responses, so it is null when unset.
     * Unboxing it, by comparing with an int or assigning to an int variable, throws
     * NullPointerException in that case.
     */
    private Integer code;
    private DataData data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    /**
     * Six separate lists with no cross-links; an entry in one list says nothing about any other.
     */
    public static class DataData {
        private List<HouseCateData> houseCate;
        private List<HouseTypeData> houseType;
        private List<RoomCateData> roomCate;
        private List<SmartSceneData> smartScene;
        private List<SmartPlatformData> smartPlatform;
        private List<SmartSystemData> smartSystem;

        public List<HouseCateData> getHouseCate() {
            return houseCate;
        }

        public void setHouseCate(List<HouseCateData> houseCate) {
            this.houseCate = houseCate;
        }

        public List<HouseTypeData> getHouseType() {
            return houseType;
        }

        public void setHouseType(List<HouseTypeData> houseType) {
            this.houseType = houseType;
        }

        public List<RoomCateData> getRoomCate() {
            return roomCate;
        }

        public void setRoomCate(List<RoomCateData> roomCate) {
            this.roomCate = roomCate;
        }

        public List<SmartSceneData> getSmartScene() {
            return smartScene;
        }

        public void setSmartScene(List<SmartSceneData> smartScene) {
            this.smartScene = smartScene;
        }

        public List<SmartPlatformData> getSmartPlatform() {
            return smartPlatform;
        }

        public void setSmartPlatform(List<SmartPlatformData> smartPlatform) {
            this.smartPlatform = smartPlatform;
        }

        public List<SmartSystemData> getSmartSystem() {
            return smartSystem;
        }

        public void setSmartSystem(List<SmartSystemData> smartSystem) {
            this.smartSystem = smartSystem;
        }

        /**
         * No id field, so entries are told apart only by name; two entries with the same name
         * cannot be distinguished.
         */
        public static class HouseCateData {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same single-name shape as HouseCateData, yet a distinct type, so one cannot be passed
         * where the other is expected.
         */
        public static class HouseTypeData {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Id and name are both strings. The same two-field shape repeats in the next three
         * classes, yet each is a distinct type, so one cannot stand in for another.
         */
        public static class RoomCateData {
            private String id;
            private String name;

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
        }

        public static class SmartSceneData {
            private String id;
            private String name;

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
        }

        /**
         * Its id is a string, so matching it against a numeric id needs conversion first.
         */
        public static class SmartPlatformData {
            private String id;
            private String name;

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
        }

        public static class SmartSystemData {
            private String id;
            private String name;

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
        }
    }
}
