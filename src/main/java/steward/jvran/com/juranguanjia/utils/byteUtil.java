/*
 * Reads an input stream to its end in 1024-byte chunks and returns all bytes in one array.
 */
package steward.jvran.com.juranguanjia.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 处理文件流
 */

public class byteUtil {

    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] readBytes = new byte[1024];
            int readLength = 0;
            while ((readLength = inputStream.read(readBytes)) != -1) {
                bos.write(readBytes, 0, readLength);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }
}
