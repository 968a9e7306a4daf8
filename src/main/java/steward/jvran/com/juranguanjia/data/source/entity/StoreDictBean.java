/*
 * Holds an integer code and a single DataData with two lists: storeType rows of id and name, and
 * storeBrand rows of brand_id and name. The two lists are set separately, so either may be null or
 * empty while the other is filled.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class StoreDictBean {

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

    public static class DataData {

        /**
         * Field and accessor names here are camelCase, while StoreBrandData uses underscore names;
         * each accessor follows its field's spelling exactly, so renaming a field means renaming
         * its getter and setter together.
         */
        private List<StoreTypeData> storeType;
        private List<StoreBrandData> storeBrand;

        public List<StoreTypeData> getStoreType() {
            return storeType;
        }

        public void setStoreType(List<StoreTypeData> storeType) {
            this.storeType = storeType;
        }

        public List<StoreBrandData> getStoreBrand() {
            return storeBrand;
        }

        public void setStoreBrand(List<StoreBrandData> storeBrand) {
            this.storeBrand = storeBrand;
        }

        public static class StoreTypeData {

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

        public static class StoreBrandData {

            /**
             * brand_id is kept as text, with no numeric parsing.
             */
            private String brand_id;
            private String name;

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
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
