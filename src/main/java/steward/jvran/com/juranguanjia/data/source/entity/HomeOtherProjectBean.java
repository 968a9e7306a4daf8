/*
 * Wraps a response in two layers: an int code plus a DataData object whose list holds ListData
 * entries, each with a string id, type and name and a list of image strings. Reaching one image
 * takes getData().getList().get(i).getImages(). Any of these layers is null when it was never set,
 * so each level needs a check before the next call.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class HomeOtherProjectBean {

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

        public static class ListData {
            private String id;
            private String type;
            private String name;
            /**
             * Left null when unset rather than empty; a row with no images can look either way to
             * a reader.
             */
            private List<String> images;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
