/*
 * Response with a code and a list of categories, each made of an id, a name, an image and a check
 * flag.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class AnswerCategoryBean {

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
         * The id is a string, not a number.
         */
        private String id;
        private String name;
        private String image;
        /**
         * A boolean flag, false unless the response or setCheck sets it; it can be changed on an
         * entry after parsing.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
