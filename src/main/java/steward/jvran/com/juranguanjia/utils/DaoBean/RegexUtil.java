/*
 * Removes every character except ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5,
 * then trims the result.
 */
package steward.jvran.com.juranguanjia.utils.DaoBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则过滤表情符号
 */
public class RegexUtil {
    public static String stringFilter(String str)throws PatternSyntaxException {
        // 只允许字母、数字和汉字
        String   regEx  =  "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
        Pattern   p   =   Pattern.compile(regEx);
        Matcher   m   =   p.matcher(str);
        // For example, "a b!1" loses the space and "!" and becomes "ab1".
        return   m.replaceAll("").trim();
    }
}
