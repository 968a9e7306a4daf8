/*
 * Holds designer entries. Only the innermost ListData carries data: name, picture, an int gender,
 * address, pro_date, project_num and a DictData of in_scene names. The outer class and DataData
 * hold no members. Each level is a plain holder, and the in_scene list may be null or empty.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class HomeDesignBean {


    public static class DataData {

        public static class ListData {
            private String name;
            private String picture;
            /**
             * An int code read as is; an unset value reads as 0, and no mapping to a label happens
             * here.
             */
            private int gender;
            private String address;
            private String pro_date;
            /**
             * A string, so counting or sorting by it needs parsing by the caller; as text, "12"
             * sorts before "9".
             */
            private String project_num;
            /**
             * A nested object holding the scene list; it is null when unset, so check getDict()
             * before calling getIn_scene().
             */
            private DictData dict;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPro_date() {
                return pro_date;
            }

            public void setPro_date(String pro_date) {
                this.pro_date = pro_date;
            }

            public String getProject_num() {
                return project_num;
            }

            public void setProject_num(String project_num) {
                this.project_num = project_num;
            }

            public DictData getDict() {
                return dict;
            }

            public void setDict(DictData dict) {
                this.dict = dict;
            }

            public static class DictData {
                private List<InSceneData> in_scene;

                public List<InSceneData> getIn_scene() {
                    return in_scene;
                }

                public void setIn_scene(List<InSceneData> in_scene) {
                    this.in_scene = in_scene;
                }

                /**
                 * Holds a name only; with no id, entries are told apart by name alone.
                 */
                public static class InSceneData {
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
}
