/*
 * Holds a statusCode, an errorInfo text and a list of DataBean rows, each with id, name and
 * imageUrl strings. The outer fields use the statusCode and errorInfo pair, as SmallSingleFeiBeans
 * does, rather than the code field of most classes here.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class ThreeTypeBeans {

    private int statusCode;
    private String errorInfo;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * imageUrl is camelCase, unlike the image field in other classes here, so code reading
         * these rows must call getImageUrl.
         */
        private String imageUrl;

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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
