package steward.jvran.com.juranguanjia.utils;

import android.content.Context;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    /**
     * The device's IP address, sent with the location headers and payments.
     */
    public static String getIPAddress(Context context) {
        return IpAddressUtil.getlocalIp();
    }
}
