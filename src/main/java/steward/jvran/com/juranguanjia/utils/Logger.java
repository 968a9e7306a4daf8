/*
 * Each message is formatted with String.format before it goes to android.util.Log under one fixed
 * tag, so a bad format string throws in the caller.
 */
package steward.jvran.com.juranguanjia.utils;

import android.util.Log;

/**
 * Log lines with printf-style arguments, under one tag.
 */
public class Logger {
    private static final String TAG = "steward";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
