/*
 * Holds an int code and a list of rooms. Each room has string ids, a name, an alias, a device
 * count and an image wrapped in its own object. The classes are value holders with no logic.
 * Getters return stored references, so the image string is reached as getImage().getImage(), and
 * either step can be null.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class RoomManagerListBean {

    private int code;
    private List<DataData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataData> getData() {
        return data;
    }

    public void setData(List<DataData> data) {
        this.data = data;
    }

    public static class DataData {

        /**
         * room_id and tag_id are kept as separate strings, and nothing here links one to the
         * other.
         */
        private String room_id;
        private String tag_id;
        private String name;
        /**
         * Held apart from name, with no fallback between the two; a caller wanting a display label
         * must choose one itself.
         */
        private String alias_name;
        /**
         * The count is a String, so it must be parsed, for example "3" to 3, before any numeric
         * use. A non-numeric value only fails at that point.
         */
        private String device_count;
        /**
         * The image is an object rather than a plain string, which adds one more level and one
         * more possible null.
         */
        private ImageData image;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlias_name() {
            return alias_name;
        }

        public void setAlias_name(String alias_name) {
            this.alias_name = alias_name;
        }

        public String getDevice_count() {
            return device_count;
        }

        public void setDevice_count(String device_count) {
            this.device_count = device_count;
        }

        public ImageData getImage() {
            return image;
        }

        public void setImage(ImageData image) {
            this.image = image;
        }

        /**
         * Wraps a single image string and nothing else.
         */
        public static class ImageData {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
