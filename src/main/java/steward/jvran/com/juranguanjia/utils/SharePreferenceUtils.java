package steward.jvran.com.juranguanjia.utils;

import android.content.Context;

/**
 * The app's one preferences file ("global sp"): tokens, user, city and device fields.
 */
public class SharePreferenceUtils {
    private static final String GLOBAL_SP = "global sp";

    public static void saveToGlobalSp(Context context, String key, String value) {
        context.getSharedPreferences(GLOBAL_SP, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getFromGlobalSp(Context context, String key, String defValue) {
        return context.getSharedPreferences(GLOBAL_SP, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
