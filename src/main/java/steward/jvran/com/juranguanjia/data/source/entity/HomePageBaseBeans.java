/*
 * Carries four string values (id, cid, cat_id and type) through getters and setters, with no
 * nested types. Every field stays null until its setter runs.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class HomePageBaseBeans {

    private String id;
    private String cid;
    private String cat_id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
