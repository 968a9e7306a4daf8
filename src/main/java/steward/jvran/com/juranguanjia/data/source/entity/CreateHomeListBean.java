/*
 * Carries three option lists under an int code: house_cate, house_type and room_type. Each option
 * holds an int id, a name and a boolean check flag that defaults to false, and room types add an
 * ImageBean with two image strings. The flags live on the option objects, and getters hand out the
 * stored lists rather than copies. So calling setCheck on an element reached through any getter
 * changes the flag for every holder of that list.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class CreateHomeListBean {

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

    /**
     * Any of the three lists stays null until its setter runs, so callers must check each one
     * before iterating.
     */
    public static class DataBean {
        private List<HouseCateBean> house_cate;
        private List<HouseTypeBean> house_type;
        private List<RoomTypeBean> room_type;

        public List<HouseCateBean> getHouse_cate() {
            return house_cate;
        }

        public void setHouse_cate(List<HouseCateBean> house_cate) {
            this.house_cate = house_cate;
        }

        public List<HouseTypeBean> getHouse_type() {
            return house_type;
        }

        public void setHouse_type(List<HouseTypeBean> house_type) {
            this.house_type = house_type;
        }

        public List<RoomTypeBean> getRoom_type() {
            return room_type;
        }

        public void setRoom_type(List<RoomTypeBean> room_type) {
            this.room_type = room_type;
        }

        public static class HouseCateBean {
            private int id;
            private String name;
            /**
             * Setting check on one category does not clear it on the others, so a single-choice
             * rule has to be kept by the caller, for example by clearing every entry before
             * setting one.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        /**
         * Has the same fields and methods as HouseCateBean but is a separate type, so an element
         * of one list cannot be added to the other.
         */
        public static class HouseTypeBean {
            private int id;
            private String name;
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class RoomTypeBean {
            private int id;
            private String name;
            /**
             * image stays null unless set, so getImage().getImage() on a room type without an
             * ImageBean throws NullPointerException.
             */
            private ImageBean image;
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * image and d_image are independent strings. Neither is derived from the other, and
             * nothing here chooses between them.
             */
            public static class ImageBean {
                private String image;
                private String d_image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getD_image() {
                    return d_image;
                }

                public void setD_image(String d_image) {
                    this.d_image = d_image;
                }
            }
        }
    }
}
