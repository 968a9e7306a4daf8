package steward.jvran.com.juranguanjia.utils;

import android.content.Context;

import java.util.List;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    private static final long FAST_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * The device's IP address, sent with the location headers and payments.
     */
    public static String getIPAddress(Context context) {
        return IpAddressUtil.getlocalIp();
    }

    /**
     * A price for display: whole numbers without decimals (12.0 gives "12"), others as they are
     * (123.45 gives "123.45").
     */
    public static String doubleTrans(double num) {
        if (num == Math.rint(num) && !Double.isInfinite(num)) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * True when called again within 500 ms of the last accepted call.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Joins the items with commas, e.g. [a, b] gives "a,b"; null or empty gives "".
     */
    public static String listToSb(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
