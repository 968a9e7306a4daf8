/*
 * Holds an int code and a DataData with a list of ListData projects. Each project has a code, a
 * name, an image and a list of InSceneData entries carrying only a name. There is no total field,
 * so the only count available is the list size.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class DesignDetailsProjectBean {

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
        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        /**
         * in_scene can be null or empty, so code joining its names for display must handle both
         * cases.
         */
        public static class ListData {
            private String code;
            private String name;
            private String image;
            private List<InSceneData> in_scene;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<InSceneData> getIn_scene() {
                return in_scene;
            }

            public void setIn_scene(List<InSceneData> in_scene) {
                this.in_scene = in_scene;
            }

            /**
             * This InSceneData is its own nested type, separate from DesignListBean's InSceneData
             * despite the same shape, so elements of one cannot go into a list typed with the
             * other.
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
