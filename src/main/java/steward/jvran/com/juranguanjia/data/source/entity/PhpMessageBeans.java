/*
 * Holds a paged message response: a code plus a DataBean with page_max and a list of ListBean
 * messages, each with id, title, content, creation time and a read flag. All types are mutable
 * holders; objects and lists read null and ints read 0 until set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class PhpMessageBeans {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int that reads 0 when never set, so a page check against it must decide what 0 means.
         */
        private int page_max;
        /**
         * Returns and stores the same list object, so changes made through getList alter this
         * bean.
         */
        private List<ListBean> list;

        public int getPage_max() {
            return page_max;
        }

        public void setPage_max(int page_max) {
            this.page_max = page_max;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String title;
            private String content;
            /**
             * A string, so sorting messages by it compares text rather than dates.
             */
            private String create_time;
            /**
             * Kept as an int rather than a boolean, and reads 0 when never set, so an unset
             * message looks the same as one sent with 0.
             */
            private int is_read;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }
        }
    }
}
