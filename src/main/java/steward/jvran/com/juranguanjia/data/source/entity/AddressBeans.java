/*
 * Request body wrapping one address in bizParam. The four BizParamBean constructors chain down to
 * the nine-argument one, which sets every field except id.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

/** Request body of the address add and edit calls: {"bizParam": {...}}. */
public class AddressBeans {

    private BizParamBean bizParam;

    public AddressBeans(BizParamBean bizParam) {
        this.bizParam = bizParam;
    }

    public static class BizParamBean {
        /**
         * Stays 0 when one of the constructors without an id is used.
         */
        private int id;
        private String address;
        private String areaId;
        private boolean isDefault;
        private String mobile;
        private String name;
        private String tags;
        private String lng;
        private String lat;
        private String poiName;

        /**
         * Same as the nine-argument constructor, plus the address id.
         */
        public BizParamBean(int id, String address, String areaId, boolean isDefault, String mobile, String name,
                            String tags, String lng, String lat, String poiName) {
            this(address, areaId, isDefault, mobile, name, tags, lng, lat, poiName);
            this.id = id;
        }

        public BizParamBean(String address, String areaId, boolean isDefault, String mobile, String name,
                            String tags, String lng, String lat, String poiName) {
            this.address = address;
            this.areaId = areaId;
            this.isDefault = isDefault;
            this.mobile = mobile;
            this.name = name;
            this.tags = tags;
            this.lng = lng;
            this.lat = lat;
            this.poiName = poiName;
        }

        /**
         * Integer-area variant with an id; it delegates to the six-argument form, so lng, lat and
         * poiName stay null.
         */
        public BizParamBean(int id, String address, int areaId, boolean isDefault, String mobile, String name,
                            String tags) {
            this(address, areaId, isDefault, mobile, name, tags);
            this.id = id;
        }

        public BizParamBean(String address, int areaId, boolean isDefault, String mobile, String name, String tags) {
            // areaId becomes its decimal string, so 110105 is sent as "110105"; the three location
            // fields are passed as null.
            this(address, String.valueOf(areaId), isDefault, mobile, name, tags, null, null, null);
        }
    }
}
