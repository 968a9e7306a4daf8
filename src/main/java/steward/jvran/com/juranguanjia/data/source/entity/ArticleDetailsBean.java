/*
 * Models an article response: an int code and a DataBean with text, image and link strings, plus
 * two nested objects. ContentBean holds the body and RoleInfoBean holds a name, role name and
 * avatar. Reading the body takes two steps, getData().getContent().getContent(), and either step
 * can return null because no reference field is filled by default. No method computes anything;
 * all are getters and setters over private fields.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class ArticleDetailsBean {

    /**
     * A primitive, so it reads 0 when never set.
     */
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
        private String title;
        private String sub_title;
        private String picture;
        private String detail;
        private String tolink;
        /**
         * Both timestamps are kept as raw strings; no parsing or ordering is done here.
         */
        private String create_time;
        private String update_time;
        /**
         * The body sits in its own object rather than in a plain string, so a caller must
         * null-check this reference before reading ContentBean's content.
         */
        private ContentBean content;
        private RoleInfoBean role_info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTolink() {
            return tolink;
        }

        public void setTolink(String tolink) {
            this.tolink = tolink;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public RoleInfoBean getRole_info() {
            return role_info;
        }

        public void setRole_info(RoleInfoBean role_info) {
            this.role_info = role_info;
        }

        /**
         * Static nested, so it can be built without an outer DataBean instance.
         */
        public static class ContentBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Groups name, role_name and avatar; DataBean holds null for it until setRole_info is
         * called.
         */
        public static class RoleInfoBean {
            private String name;
            private String role_name;
            private String avatar;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
