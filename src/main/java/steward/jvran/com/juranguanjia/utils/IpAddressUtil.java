/*
 * Interfaces are scanned in the order the system enumerates them, so on a device with several
 * interfaces the result depends on that order.
 */
package steward.jvran.com.juranguanjia.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's first non-loopback IPv4 address, or 127.0.0.1.
 */
public class IpAddressUtil {
    public static String getlocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
