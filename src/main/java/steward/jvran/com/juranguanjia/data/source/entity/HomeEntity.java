/*
 * Holds home-screen content: data wraps three lists, headerBanner, recommend and chosen, each with
 * its own entry class. Banner and recommend entries share the fields type, spuId and link, and
 * differ only in bannerUrl versus url. Chosen entries carry an int id and text fields for display.
 * SnavBean sits beside them with a name and smallpic, but no list in DataBean holds it. All
 * classes are plain holders with no logic.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.util.List;

public class HomeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Entries are kept in the order set; nothing here sorts or filters them.
         */
        private List<HeaderBannerBean> headerBanner;
        private List<RecommendBean> recommend;
        private List<ChosenBean> chosen;

        public List<HeaderBannerBean> getHeaderBanner() {
            return headerBanner;
        }

        public void setHeaderBanner(List<HeaderBannerBean> headerBanner) {
            this.headerBanner = headerBanner;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<ChosenBean> getChosen() {
            return chosen;
        }

        public void setChosen(List<ChosenBean> chosen) {
            this.chosen = chosen;
        }

        public static class HeaderBannerBean {
            /**
             * An int whose meaning the class leaves to readers; an unset value reads as 0, which a
             * reader must not take for a real type.
             */
            private int type;
            /**
             * An int here, while DeviceShowBean keeps spu_id as a string, so passing one to code
             * that expects the other needs conversion.
             */
            private int spuId;
            private String link;
            private String bannerUrl;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getSpuId() {
                return spuId;
            }

            public void setSpuId(int spuId) {
                this.spuId = spuId;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }
        }

        /**
         * Same fields as HeaderBannerBean except url in place of bannerUrl; the two types are
         * unrelated, so code written for one cannot take the other.
         */
        public static class RecommendBean {
            private int type;
            private int spuId;
            private String link;
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getSpuId() {
                return spuId;
            }

            public void setSpuId(int spuId) {
                this.spuId = spuId;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ChosenBean {
            private int id;
            /**
             * A string here, unlike the int type of the banner and recommend entries, so shared
             * code cannot compare them directly.
             */
            private String type;
            private String name;
            private String cateName;
            private String info;
            private String picture;
            /**
             * Price kept as text; sums or sorting need parsing by the caller.
             */
            private String price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * No field in DataBean refers to this type, so filling DataBean's fields never produces
         * one.
         */
        public static class SnavBean {
            private String name;
            private String smallpic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
