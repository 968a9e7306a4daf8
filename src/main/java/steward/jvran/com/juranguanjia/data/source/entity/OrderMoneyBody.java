/*
 * Holds the fields of an order request: an address id, an appointment date and time, an items
 * string and a coupon id. The constructor fills every field, and the getters and setters read or
 * replace them one at a time.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class OrderMoneyBody {
    private String addressid;
    private String make_date;
    private String make_time;
    private String items;

    /**
     * Takes all five values in one call, so an instance needs no setter calls before use.
     */
    public OrderMoneyBody(String addressid, String make_date, String make_time, String items, int coupon_id) {
        this.addressid = addressid;
        this.make_date = make_date;
        this.make_time = make_time;
        this.items = items;
        this.coupon_id = coupon_id;
    }

    /**
     * Declared below the constructor but assigned by it like the other fields; it is an int, so it
     * defaults to 0 if set nowhere else.
     */
    private int coupon_id;

    

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getMake_date() {
        return make_date;
    }

    public void setMake_date(String make_date) {
        this.make_date = make_date;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }
}
