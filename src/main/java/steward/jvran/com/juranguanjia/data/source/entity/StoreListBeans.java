/*
 * Holds one DataData with an int total and a list of ListData rows; unlike most classes here, it
 * has no code field. Each row holds id, name, image and address strings, a DictData with type_name
 * and a store_tags list of name-only tags, and a LocateInfoData with only a distance string. Every
 * nested level starts as null and getters return the stored objects, so callers check each level
 * before reading.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class StoreListBeans {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {

        /**
         * total is stored independently of list, so nothing keeps it equal to list.size(); for
         * example, a total of 25 with 10 rows in list is kept as is.
         */
        private int total;
        private List<ListData> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        public static class ListData {

            private String id;
            private String name;
            private String image;
            /**
             * address is present in these list rows, whereas StoreBeans entries lack it.
             */
            private String address;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public static class DictData {

                private String type_name;
                /**
                 * store_tags holds StoreTagsData objects rather than strings, so reading a tag's
                 * text means calling getName on each element.
                 */
                private List<StoreTagsData> store_tags;

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public List<StoreTagsData> getStore_tags() {
                    return store_tags;
                }

                public void setStore_tags(List<StoreTagsData> store_tags) {
                    this.store_tags = store_tags;
                }

                public static class StoreTagsData {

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
             * Holds only distance and has no duration, unlike the same-named nested classes in
             * StoreBeans and StoreDetailsBean.
             */
            public static class LocateInfoData {

                private String distance;

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }
            }
        }
    }
}
