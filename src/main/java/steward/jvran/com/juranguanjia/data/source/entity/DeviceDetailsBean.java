/*
 * Holds the response for one device's detail view. A code and msg envelope wraps a DataBean. The
 * DataBean groups the device's room id, a descriptive InfoBean, a list of DeviceShowBean rows, a
 * list of ServiceLogsBean entries and an ExplainBean of text sections. Every level is a plain
 * mutable holder with a getter and setter per field and no logic, so what is set is read back
 * unchanged. Nested objects and lists stay null until set, and int fields stay 0, so a reader must
 * check each level before walking down; for example, getData().getInfo().getName() throws if data
 * is null.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class DeviceDetailsBean {

    /**
     * Status value kept as a primitive, so an unset code reads as 0 rather than null; nothing in
     * this class interprets it.
     */
    private int code;
    private String msg;
    /**
     * A single nested object, not a list; it is null when no payload has been set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the sections the detail view draws from. The setters neither copy nor validate the
     * lists passed in, so the caller's list object is stored as is and later changes to it show
     * through here.
     */
    public static class DataBean {
        /**
         * Room id kept as a string; no numeric check or parsing happens here.
         */
        private String room_id;
        private InfoBean info;
        /**
         * Rows for a multi-type list; each element picks its row layout through getItemType.
         */
        private List<DeviceShowBean> device_show;
        /**
         * Log entries in the order they were set; nothing here sorts them by create_time.
         */
        private List<ServiceLogsBean> service_logs;
        private ExplainBean explain;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<DeviceShowBean> getDevice_show() {
            return device_show;
        }

        public void setDevice_show(List<DeviceShowBean> device_show) {
            this.device_show = device_show;
        }

        public List<ServiceLogsBean> getService_logs() {
            return service_logs;
        }

        public void setService_logs(List<ServiceLogsBean> service_logs) {
            this.service_logs = service_logs;
        }

        public ExplainBean getExplain() {
            return explain;
        }

        public void setExplain(ExplainBean explain) {
            this.explain = explain;
        }

        /**
         * Descriptive fields for the device. Only category_id is numeric; brand_id, guarantee_day
         * and the two dates are strings, so any arithmetic or date comparison needs parsing by the
         * caller.
         */
        public static class InfoBean {
            private String name;
            /**
             * A second name held beside device_name; the class does not choose between them, so a
             * screen must decide which to show when both are set.
             */
            private String alias_device_name;
            private String device_name;
            private String device_image;
            /**
             * Primitive int, so an unset category reads as 0, the same as a real category 0.
             */
            private int category_id;
            private String cates_name;
            private String brand_id;
            private String brand_name;
            private String brand_image;
            private String model;
            private String material;
            private String size;
            /**
             * A string even though it names a count of days, so a check against a number of days
             * needs parsing first.
             */
            private String guarantee_day;
            private String buy_date;
            private String install_date;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlias_device_name() {
                return alias_device_name;
            }

            public void setAlias_device_name(String alias_device_name) {
                this.alias_device_name = alias_device_name;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public String getDevice_image() {
                return device_image;
            }

            public void setDevice_image(String device_image) {
                this.device_image = device_image;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCates_name() {
                return cates_name;
            }

            public void setCates_name(String cates_name) {
                this.cates_name = cates_name;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getBrand_image() {
                return brand_image;
            }

            public void setBrand_image(String brand_image) {
                this.brand_image = brand_image;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getMaterial() {
                return material;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getGuarantee_day() {
                return guarantee_day;
            }

            public void setGuarantee_day(String guarantee_day) {
                this.guarantee_day = guarantee_day;
            }

            public String getBuy_date() {
                return buy_date;
            }

            public void setBuy_date(String buy_date) {
                this.buy_date = buy_date;
            }

            public String getInstall_date() {
                return install_date;
            }

            public void setInstall_date(String install_date) {
                this.install_date = install_date;
            }
        }

        /**
         * Implements the adapter library's MultiItemEntity, whose getItemType tells a multi-item
         * adapter which registered layout to use for the row.
         */
        public static class DeviceShowBean implements MultiItemEntity {
            /**
             * Only this value decides the row layout; the other fields are content.
             */
            private int itemType;
            private String spu_id;
            private String name;
            /**
             * Price kept as text, so sums or comparisons need parsing by the caller.
             */
            private String price;
            /**
             * Held as one string, not a list of strings.
             */
            private String images;

            /**
             * Leaves itemType at 0, so a row built this way reports type 0 until setItemType is
             * called.
             */
            public DeviceShowBean() {
            }

            /**
             * Builds a row that has a type and no content; for example, new DeviceShowBean(1)
             * reports type 1 with null spu_id, name, price and images.
             */
            public DeviceShowBean(int itemType) {
                this.itemType = itemType;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getSpu_id() {
                return spu_id;
            }

            public void setSpu_id(String spu_id) {
                this.spu_id = spu_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }

        /**
         * Implements Serializable, so entries can pass through Java serialization; both fields are
         * Strings, which are serializable too.
         */
        public static class ServiceLogsBean implements Serializable {
            private String title;
            /**
             * The raw time string, with no parsing or formatting here.
             */
            private String create_time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * Five independent text sections; each is null when unset and none depends on another.
         */
        public static class ExplainBean {
            private String instructions;
            private String careful;
            private String guarantee;
            private String guide;
            private String answer;

            public String getInstructions() {
                return instructions;
            }

            public void setInstructions(String instructions) {
                this.instructions = instructions;
            }

            public String getCareful() {
                return careful;
            }

            public void setCareful(String careful) {
                this.careful = careful;
            }

            public String getGuarantee() {
                return guarantee;
            }

            public void setGuarantee(String guarantee) {
                this.guarantee = guarantee;
            }

            public String getGuide() {
                return guide;
            }

            public void setGuide(String guide) {
                this.guide = guide;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
