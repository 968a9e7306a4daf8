/*
 * Holds one device record as plain mutable state. The outer object carries an int status code, an
 * error text and a DataBean with the device's fields. Getters return fields as stored and setters
 * overwrite them without checks, so there is no derived value, no shared state and no required
 * call order. Unlike the DataBeans in AddFacilityBean and updateCompleteBean, this one keeps
 * deviceSkuId and purchaseTime as Strings, adds brand id, installation time and material, and has
 * no nested room object.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class DeviceInfoBean {

    /**
     * Null until setData is called, so getData() must be checked before any nested getter is used.
     */
    private DataBean data;
    private String errorInfo;
    /**
     * Primitive, so it reads 0 until set and cannot show that no value was given.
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
     * Static nested, so it exists independently of the outer object and is attached only through
     * setData.
     */
    public static class DataBean {
        /**
         * deviceBrandId, installationTime and deviceMaterial appear only in this DataBean among
         * the package's beans. Copying a record into AddFacilityBean or updateCompleteBean has
         * nowhere to put them.
         */
        private int deviceBrandId ;
        /**
         * A String here but an int in the other two DataBeans. Integer.parseInt on it throws
         * NumberFormatException when the text is null or not a whole number.
         */
        private String deviceSkuId;
        /**
         * Kept as raw text; nothing in this class parses it into a date.
         */
        private String installationTime;
        private String whiteImageUrl;
        private String deviceMaterial;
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
        private int homeDeviceId;
        private int homeId;
        /**
         * The int and its String companion are stored independently, and setting one leaves the
         * other unchanged.
         */
        private int isRegularService;
        private String isRegularServiceStr;
        /**
         * Stored as text, unlike the Object-typed field of the same name in
         * AddFacilityBean.DataBean.
         */
        private String purchaseTime;
        private String purchaseVoucher;
        private String remarks;
        /**
         * Only the room id is kept, with no roomInfo object, so room background details cannot be
         * read from this class.
         */
        private int roomId;
        /**
         * useStatus and useStatusStr are separate, and neither setter updates the other.
         */
        private int useStatus;
        private String useStatusStr;

        public int getDeviceBrandId() {
            return deviceBrandId;
        }

        public void setDeviceBrandId(int deviceBrandId) {
            this.deviceBrandId = deviceBrandId;
        }

        /**
         * May return null, because a reference field is not filled until its setter runs.
         */
        public String getDeviceSkuId() {
            return deviceSkuId;
        }

        public void setDeviceSkuId(String deviceSkuId) {
            this.deviceSkuId = deviceSkuId;
        }

        public String getInstallationTime() {
            return installationTime;
        }

        public void setInstallationTime(String installationTime) {
            this.installationTime = installationTime;
        }


        public String getWhiteImageUrl() {
            return whiteImageUrl;
        }

        public void setWhiteImageUrl(String whiteImageUrl) {
            this.whiteImageUrl = whiteImageUrl;
        }

        public String getDeviceMaterial() {
            return deviceMaterial;
        }

        public void setDeviceMaterial(String deviceMaterial) {
            this.deviceMaterial = deviceMaterial;
        }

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
    }
}
