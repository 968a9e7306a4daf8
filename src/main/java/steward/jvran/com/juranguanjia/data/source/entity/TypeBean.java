/*
 * Holds a list of DataBean groups, each with a name and a cateslei list of CatesleiBean rows that
 * hold id, name, redesc and smallpic strings. It has no code field, so only data is carried, and
 * unset lists read as null.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class TypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Each group owns its own cateslei list, and the getter returns that list itself, so
         * adding to it through one caller changes what every later getter call sees.
         */
        private List<CatesleiBean> cateslei;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CatesleiBean> getCateslei() {
            return cateslei;
        }

        public void setCateslei(List<CatesleiBean> cateslei) {
            this.cateslei = cateslei;
        }

        public static class CatesleiBean {

            private String id;
            private String name;
            private String redesc;
            private String smallpic;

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

            public String getRedesc() {
                return redesc;
            }

            public void setRedesc(String redesc) {
                this.redesc = redesc;
            }

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }
        }
    }
}
