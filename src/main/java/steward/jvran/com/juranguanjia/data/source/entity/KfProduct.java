package steward.jvran.com.juranguanjia.data.source.entity;

/** Product card for the customer-service chat page; only serialised to JSON. */
public class KfProduct {

    private String title;
    private String desc;
    private String price;
    private String picture;
    private String url;
    private String note;

    public KfProduct(String title, String desc, String price, String picture, String url, String note) {
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.picture = picture;
        this.url = url;
        this.note = note;
    }
}
