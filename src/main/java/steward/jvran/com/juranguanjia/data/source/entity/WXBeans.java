/*
 * Holds seven flat string fields that are set and read as text: app, partner and prepay ids, a
 * nonce, a timestamp, a sign and a return_code.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class WXBeans {

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    /**
     * A String, not a number, so its digits pass through unchanged and are never parsed here.
     */
    private String timestamp;
    /**
     * Stored as given; nothing in this class computes or checks the sign.
     */
    private String sign;
    private String return_code;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }
}
