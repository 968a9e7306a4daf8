/*
 * Hashes the UTF-8 bytes of the string and hex-encodes each of the 16 digest bytes as two digits.
 */
package steward.jvran.com.juranguanjia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits.
 */
public class Md5Encryption {
    public static String parseStrToMd5L32(String str) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns negative bytes into 0–255, so %02x always yields exactly two
            // digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
