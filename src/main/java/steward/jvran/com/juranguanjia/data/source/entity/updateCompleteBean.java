/*
 * Holds one result record as plain mutable state. The outer object carries an int status code, an
 * error text and a DataBean payload. DataBean holds device fields and a nested RoomInfoBean with
 * room details. Getters return fields as stored and setters overwrite them without any check, so
 * no value is derived, no state is shared and calls may come in any order. Its layout matches
 * AddFacilityBean except that purchaseTime is a String.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class updateCompleteBean {
    /**
     * Null until setData is called; check it before chaining into getRoomInfo() or any other
     * nested getter.
     */
    private DataBean data;
    private String errorInfo;
    /**
     * Primitive, so an unset status code reads 0, the same as an explicit 0.
     */
    private int statusCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Static nested, so it can be created and filled on its own and joined to the outer object
     * only by setData.
     */
    public static class DataBean {

        private String aftermarketVoucher;
        private String buyChannel;
        private String deviceBrandName;
        private int deviceCategory1Id;
        private int deviceCategory2Id;
        private int deviceCategory3Id;
        private String deviceCategory3Name;
        private String deviceImages;
        private String deviceModel;
        private String deviceName;
        private String deviceSize;
        /**
         * An int here but a String in DeviceInfoBean.DataBean, so copying between the two needs a
         * conversion such as String.valueOf.
         */
        private int deviceSkuId;
        private int homeDeviceId;
        private int homeId;
        /**
         * The number and isRegularServiceStr are independent fields, and updating one leaves the
         * other as it was.
         */
        private int isRegularService;
        private String isRegularServiceStr;
        /**
         * Stored as text, where AddFacilityBean.DataBean keeps this field as an Object. No parsing
         * into a date happens here.
         */
        private String purchaseTime;
        private String purchaseVoucher;
        private String remarks;
        /**
         * Independent of roomInfo's own roomId, and no setter keeps the two equal.
         */
        private int roomId;
        private RoomInfoBean roomInfo;
        /**
         * useStatus and useStatusStr are set separately, with no link between them.
         */
        private int useStatus;
        private String useStatusStr;
        private String whiteImageUrl;

        public String getAftermarketVoucher() {
            return aftermarketVoucher;
        }

        public void setAftermarketVoucher(String aftermarketVoucher) {
            this.aftermarketVoucher = aftermarketVoucher;
        }

        public String getBuyChannel() {
            return buyChannel;
        }

        public void setBuyChannel(String buyChannel) {
            this.buyChannel = buyChannel;
        }

        public String getDeviceBrandName() {
            return deviceBrandName;
        }

        public void setDeviceBrandName(String deviceBrandName) {
            this.deviceBrandName = deviceBrandName;
        }

        public int getDeviceCategory1Id() {
            return deviceCategory1Id;
        }

        public void setDeviceCategory1Id(int deviceCategory1Id) {
            this.deviceCategory1Id = deviceCategory1Id;
        }

        public int getDeviceCategory2Id() {
            return deviceCategory2Id;
        }

        public void setDeviceCategory2Id(int deviceCategory2Id) {
            this.deviceCategory2Id = deviceCategory2Id;
        }

        public int getDeviceCategory3Id() {
            return deviceCategory3Id;
        }

        public void setDeviceCategory3Id(int deviceCategory3Id) {
            this.deviceCategory3Id = deviceCategory3Id;
        }

        public String getDeviceCategory3Name() {
            return deviceCategory3Name;
        }

        public void setDeviceCategory3Name(String deviceCategory3Name) {
            this.deviceCategory3Name = deviceCategory3Name;
        }

        public String getDeviceImages() {
            return deviceImages;
        }

        public void setDeviceImages(String deviceImages) {
            this.deviceImages = deviceImages;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSize() {
            return deviceSize;
        }

        public void setDeviceSize(String deviceSize) {
            this.deviceSize = deviceSize;
        }

        public int getDeviceSkuId() {
            return deviceSkuId;
        }

        public void setDeviceSkuId(int deviceSkuId) {
            this.deviceSkuId = deviceSkuId;
        }

        public int getHomeDeviceId() {
            return homeDeviceId;
        }

        public void setHomeDeviceId(int homeDeviceId) {
            this.homeDeviceId = homeDeviceId;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public int getIsRegularService() {
            return isRegularService;
        }

        public void setIsRegularService(int isRegularService) {
            this.isRegularService = isRegularService;
        }

        public String getIsRegularServiceStr() {
            return isRegularServiceStr;
        }

        public void setIsRegularServiceStr(String isRegularServiceStr) {
            this.isRegularServiceStr = isRegularServiceStr;
        }

        public String getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(String purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public String getPurchaseVoucher() {
            return purchaseVoucher;
        }

        public void setPurchaseVoucher(String purchaseVoucher) {
            this.purchaseVoucher = purchaseVoucher;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        /**
         * Returns null when no room was set, so getRoomInfo().getBackground() then throws
         * NullPointerException.
         */
        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public String getUseStatusStr() {
            return useStatusStr;
        }

        public void setUseStatusStr(String useStatusStr) {
            this.useStatusStr = useStatusStr;
        }

        public String getWhiteImageUrl() {
            return whiteImageUrl;
        }

        public void setWhiteImageUrl(String whiteImageUrl) {
            this.whiteImageUrl = whiteImageUrl;
        }

        /**
         * Static, so it needs no DataBean instance to be built and keeps no reference to the
         * DataBean holding it.
         */
        public static class RoomInfoBean {

            private String background;
            private String backgroundColor;
            private int roomId;
            private int roomType;

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public int getRoomType() {
                return roomType;
            }

            public void setRoomType(int roomType) {
                this.roomType = roomType;
            }

            /**
             * Returns the colour text as stored; nothing here parses or validates its format.
             */
            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }
        }
    }
}
