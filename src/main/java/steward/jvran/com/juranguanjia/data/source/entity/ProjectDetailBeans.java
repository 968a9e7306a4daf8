/*
 * Holds one project's detail: an int code and a single data object. That object carries text
 * fields, an image list and a category list. It also has four option lists that share an element
 * type from StoreDetailsBean, plus a brand list and a goods list. The classes are plain holders
 * with no logic. Every getter returns the stored reference, with no copy, so callers share the
 * same lists. Reference fields stay null and int fields stay 0 until a setter or other assignment
 * fills them.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ProjectDetailBeans {

    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a value that was absent.
     */
    private int code;
    private DataData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    /**
     * Unlike its sibling ProjectDetailsBeans.DataBean, this class and its nested classes do not
     * implement Serializable.
     */
    public static class DataData {

        private String id;
        private String code;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int type;
        private String name;
        private String remark;
        /**
         * Plain strings, one per image; an empty list and a null list are different states for
         * callers to check.
         */
        private List<String> image_info;
        /**
         * Despite its name, this holds a list of CateIdData objects that each carry only a name,
         * not a numeric id.
         */
        private List<CateIdData> cate_id;
        private String demo_info;
        private String design_info;
        private String project_info;
        private String need_info;
        private String user_name;
        private String mobile;
        private String create_user_id;
        /**
         * in_platform, in_control, in_system and in_scene all reuse
         * StoreDetailsBean.DataData.DictData.InPlatformData. Any change to that class reshapes all
         * four lists at once.
         */
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform;
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_control;
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_system;
        private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_scene;
        private List<BrandListData> brand_list;
        /**
         * Unlike its neighbours, this field name is in camel case, so any mapping by name must use
         * it exactly as written.
         */
        private List<GoodsListData> goodsList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Only a getter is declared for code. Every other field of this class has both a getter
         * and a setter.
         */
        public String getCode() {
            return code;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the live list; adding or removing entries through it changes the bean itself.
         */
        public List<String> getImage_info() {
            return image_info;
        }

        public void setImage_info(List<String> image_info) {
            this.image_info = image_info;
        }

        /**
         * Each element exposes only getName, so the categories are read as names.
         */
        public List<CateIdData> getCate_id() {
            return cate_id;
        }

        public void setCate_id(List<CateIdData> cate_id) {
            this.cate_id = cate_id;
        }

        public String getDemo_info() {
            return demo_info;
        }

        public void setDemo_info(String demo_info) {
            this.demo_info = demo_info;
        }

        public String getDesign_info() {
            return design_info;
        }

        public void setDesign_info(String design_info) {
            this.design_info = design_info;
        }

        public String getProject_info() {
            return project_info;
        }

        public void setProject_info(String project_info) {
            this.project_info = project_info;
        }

        public String getNeed_info() {
            return need_info;
        }

        public void setNeed_info(String need_info) {
            this.need_info = need_info;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(String create_user_id) {
            this.create_user_id = create_user_id;
        }

        /**
         * Returns the shared-type list as stored; a null result means the list was never assigned.
         */
        public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_platform() {
            return in_platform;
        }

        public void setIn_platform(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform) {
            this.in_platform = in_platform;
        }

        public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_control() {
            return in_control;
        }

        public void setIn_control(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_control) {
            this.in_control = in_control;
        }

        public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_system() {
            return in_system;
        }

        public void setIn_system(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_system) {
            this.in_system = in_system;
        }

        public List<StoreDetailsBean.DataData.DictData.InPlatformData> getIn_scene() {
            return in_scene;
        }

        public void setIn_scene(List<StoreDetailsBean.DataData.DictData.InPlatformData> in_scene) {
            this.in_scene = in_scene;
        }

        public List<BrandListData> getBrand_list() {
            return brand_list;
        }

        public void setBrand_list(List<BrandListData> brand_list) {
            this.brand_list = brand_list;
        }

        /**
         * Callers iterating this must guard against null, since no default list is created.
         */
        public List<GoodsListData> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListData> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Has a single name field and nothing else.
         */
        public static class CateIdData {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Pairs a brand name with an image address held as a plain string. Nothing here checks
         * that the string is a well-formed URL.
         */
        public static class BrandListData {

            private String name;
            private String image_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }

        /**
         * Every field here, price and count included, is a String. Arithmetic needs parsing first:
         * for example "12.50" and "2" must become numbers before a line total of 25.00 can be
         * computed.
         */
        public static class GoodsListData {

            private String item_id;
            private String item_name;
            private String item_picture;
            private String item_price;
            private String item_num;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_picture() {
                return item_picture;
            }

            public void setItem_picture(String item_picture) {
                this.item_picture = item_picture;
            }

            /**
             * Returned as text with no parsing or rounding, so formatting is left entirely to the
             * caller.
             */
            public String getItem_price() {
                return item_price;
            }

            public void setItem_price(String item_price) {
                this.item_price = item_price;
            }

            /**
             * Also text; a non-numeric value only fails once a caller tries to parse it.
             */
            public String getItem_num() {
                return item_num;
            }

            public void setItem_num(String item_num) {
                this.item_num = item_num;
            }
        }
    }
}
