/*
 * Holds one coupon row for a dialog list, with price, title and info all set by the only
 * constructor. Because that constructor takes all three values, the class has no no-arg
 * constructor. The setters can change each value later.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomeCouponDialogListBean {

    private String price;
    private String title;
    private String info;

    public HomeCouponDialogListBean(String price, String title, String info) {
        this.price = price;
        this.title = title;
        this.info = info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
