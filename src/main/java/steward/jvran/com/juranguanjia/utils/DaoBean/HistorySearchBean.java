/*
 * A mutable holder that pairs a search term with its row id. DabaseUtils.select fills both fields,
 * and insert reads only the content, so the id is ignored when inserting.
 */
package steward.jvran.com.juranguanjia.utils.DaoBean;

/** One stored search term, as DabaseUtils keeps them. */
public class HistorySearchBean {

    private Long id;
    private String content;

    public HistorySearchBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
