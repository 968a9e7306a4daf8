/*
 * The outer class has no fields and only groups ContentBean, which describes one block: a name, a
 * BaseBean header, a ConfigDataBean of layout strings, a TolinkObjBean link and a list of
 * DataBeanX items. DataBeanX is both a list row, through its MultiItemEntity item type, and a
 * container, since it carries its own base, link and nested DataBeanX list. Blocks can therefore
 * nest to any depth. The block and its items share BaseBean and TolinkObjBean, so code that reads
 * a header or link works the same at both levels.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomePageDataBeans {


    /**
     * One block. Fields start null, so a block built without setData has no item list at all
     * rather than an empty one.
     */
    public static class ContentBean {
        private String name;
        private BaseBean base;
        private ConfigDataBean configData;
        private TolinkObjBean tolinkObj;
        /**
         * Items in display order; each may hold its own data list, making the block a tree whose
         * leaves have null data.
         */
        private List<DataBeanX> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public ConfigDataBean getConfigData() {
            return configData;
        }

        public void setConfigData(ConfigDataBean configData) {
            this.configData = configData;
        }

        public TolinkObjBean getTolinkObj() {
            return tolinkObj;
        }

        public void setTolinkObj(TolinkObjBean tolinkObj) {
            this.tolinkObj = tolinkObj;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Header shared by ContentBean and DataBeanX, made of two strings and a scroll flag.
         */
        public static class BaseBean {
            private String title;
            private String subtitle;
            /**
             * A primitive, so a header that never had setScrollX called reads as false, not null.
             */
            private boolean scrollX;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public boolean isScrollX() {
                return scrollX;
            }

            public void setScrollX(boolean scrollX) {
                this.scrollX = scrollX;
            }
        }

        /**
         * Four layout settings, all kept as strings with no parsing here. A value such as a grid
         * count stays text and must be converted by whoever reads it.
         */
        public static class ConfigDataBean {
            private String format;
            private String style;
            private String listType;
            private String grid;

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getListType() {
                return listType;
            }

            public void setListType(String listType) {
                this.listType = listType;
            }

            public String getGrid() {
                return grid;
            }

            public void setGrid(String grid) {
                this.grid = grid;
            }
        }

        /**
         * Link description: a type string plus a DataBean of target details. It is used both on a
         * block and on each DataBeanX.
         */
        public static class TolinkObjBean {
            private String type;
            /**
             * Resolves to TolinkObjBean.DataBean, a separate class from the other DataBean types
             * in this package that merely share the simple name.
             */
            private DataBean data;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * Target details, all strings. Nothing here ties the outer link type to which of these
             * fields are filled, so a reader must treat any of them as possibly null.
             */
            public static class DataBean {
                private String id;
                private String name;
                private String type;
                private String path;
                private String base;
                private String appid;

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

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getBase() {
                    return base;
                }

                public void setBase(String base) {
                    this.base = base;
                }

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }
            }
        }

        /**
         * One item. Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper multi-type
         * adapter call getItemType and inflate the layout registered for that int.
         */
        public static class DataBeanX implements MultiItemEntity {
            /**
             * Defaults to 0 until setItemType runs, so an item never assigned a type is drawn with
             * whatever layout is registered for 0. The value must match a type the adapter knows.
             */
            private int itemType;
            private String id;
            private String type;
            /**
             * A string code on an item, unlike the int code on the response wrappers.
             */
            private String code;
            private String name;
            private String title;
            private String content;
            private String detail;
            private String view;
            private String create_time;
            private String picture;
            private String imgUrl;
            private String productImageUrl;
            private String productName;
            /**
             * Kept as text, so it keeps whatever formatting it arrived with; any arithmetic needs
             * parsing first.
             */
            private String price;
            private String brand_id;
            private String item_id;
            private String item_name;
            /**
             * A list of pictures kept alongside the single picture, imgUrl and productImageUrl
             * strings; each is set independently.
             */
            private List<String> pics;
            /**
             * A plain string link that sits next to the structured tolinkObj below; setting one
             * does not fill the other.
             */
            private String tolink;
            /**
             * Each entry holds only a name string.
             */
            private List<InSceneBean> in_scene;
            /**
             * Because DataBeanX is nested inside ContentBean, this resolves to
             * ContentBean.BaseBean, and TolinkObjBean below to ContentBean.TolinkObjBean. Items
             * and blocks therefore share one header type and one link type.
             */
            private BaseBean base;
            private TolinkObjBean tolinkObj;
            /**
             * Same type as the enclosing class, which allows nested items. A recursive walk over
             * this list has to stop at null, the unset value.
             */
            private List<DataBeanX> data;

            /**
             * The adapter reads this to choose a layout; it returns the stored int unchanged.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getView() {
                return view;
            }

            public void setView(String view) {
                this.view = view;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getProductImageUrl() {
                return productImageUrl;
            }

            public void setProductImageUrl(String productImageUrl) {
                this.productImageUrl = productImageUrl;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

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

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public String getTolink() {
                return tolink;
            }

            public void setTolink(String tolink) {
                this.tolink = tolink;
            }

            public List<InSceneBean> getIn_scene() {
                return in_scene;
            }

            public void setIn_scene(List<InSceneBean> in_scene) {
                this.in_scene = in_scene;
            }

            public BaseBean getBase() {
                return base;
            }

            public void setBase(BaseBean base) {
                this.base = base;
            }

            public TolinkObjBean getTolinkObj() {
                return tolinkObj;
            }

            public void setTolinkObj(TolinkObjBean tolinkObj) {
                this.tolinkObj = tolinkObj;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            /**
             * Scene entry holding only a name.
             */
            public static class InSceneBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
