package steward.jvran.com.juranguanjia.utils;

import java.util.regex.Pattern;

/**
 * Turns an HTML fragment into plain text for list previews.
 */
public class HtmlUtil {
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * Drops script and style blocks and every tag, decodes &amp;nbsp; and trims, e.g.
     * "&lt;p&gt;a&lt;b&gt;b&lt;/b&gt;&lt;/p&gt;" gives "ab". null gives "".
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String text = SCRIPT.matcher(htmlStr).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ");
        return text.trim();
    }
}
