package steward.jvran.com.juranguanjia.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SystemFacade {

    /**
     * The device brand, e.g. "HUAWEI".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
