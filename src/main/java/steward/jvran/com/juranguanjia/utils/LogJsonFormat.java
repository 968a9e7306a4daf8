/*
 * Indents JSON text for logging in one pass over its characters, with no parsing or validation.
 * Quoted strings are copied unchanged up to their unescaped closing quote. A comma ends the line.
 * An opening bracket adds one indent level and a closing bracket removes one, with two spaces per
 * level. Whitespace outside strings is kept as given.
 */
package steward.jvran.com.juranguanjia.utils;

import android.text.TextUtils;

public class LogJsonFormat {
    private static final String empty = "  ";

    public static String format(String json) {
        if (TextUtils.isEmpty(json)) {
            // Null or empty input gives the literal " null ", not the input.
            return " null ";
        }
        try {
            char[] arr = json.toCharArray();
            StringBuilder json_ = new StringBuilder();
            // tab层数
            int tabCount = 0;
            int i = 0;
            for (; i < arr.length; i++) {
                char ch = arr[i];
                // 字符"的处理
                if (ch == '"') {
                    json_.append(ch);
                    // Skips past the opening quote. If no closing quote follows, the rest of the
                    // input is copied and the outer loop ends.
                    i++;
                    for (; i < arr.length; i++) {
                        // A quote closes the string only when an even number of backslashes
                        // precede it; for example a\" has one and stays open, while a\\" has two
                        // and closes.
                        if (arr[i] == '"' && isDoubleSerialBackslash(arr, i - 1)) {
                            json_.append(arr[i]);
                            break;
                        }
                        json_.append(arr[i]);
                    }
                    // ,换行符处理
                } else if (ch == ',') {
                    json_.append(ch);
                    json_.append('\n');
                    json_.append(getEmpty(tabCount));
                    // 遇到{[增加tab，然后换行
                } else if (ch == '{' || ch == '[') {
                    tabCount++;
                    json_.append(ch);
                    json_.append('\n');
                    json_.append(getEmpty(tabCount));
                    // 遇到}]减少tab，然后换行
                } else if (ch == '}' || ch == ']') {
                    // An unmatched closer can make tabCount negative, which getEmpty turns into no
                    // indent.
                    tabCount--;
                    json_.append('\n');
                    json_.append(getEmpty(tabCount));
                    json_.append(ch);
                } else {
                    json_.append(ch);
                }
            }
            return json_.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only if formatting throws; the raw input is returned instead.
        return json;
    }

    private static boolean isDoubleSerialBackslash(char[] arr, int i) {
        boolean isDoubleSerialBackslash = false;
        int count = 0;
        // Counts consecutive backslashes going back from i, stopping at the first other character
        // or the start of the array. The result is true exactly when that count is even.
        for (; i > -1; i--) {
            if (arr[i] == '\\') {
                count++;
            } else {
                if (count % 2 == 0) {
                    isDoubleSerialBackslash = true;
                }
                break;
            }
        }
        if (count % 2 == 0) {
            isDoubleSerialBackslash = true;
        }
        return isDoubleSerialBackslash;
    }

    /**
     * Returns count copies of the two-space unit, and an empty string for zero or negative counts.
     */
    private static String getEmpty(int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(empty);
        }
        return result.toString();
    }
}
