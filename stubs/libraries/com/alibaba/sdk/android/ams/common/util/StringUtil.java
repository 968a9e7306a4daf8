/* Stand-in for the Aliyun push SDK's string helper (com.alibaba.sdk.android.ams.common.util). */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
