/*
 * Computes the MD5 of a file's bytes and renders it as lowercase hex; md5Hex calls digestFile,
 * which reads the file in 1024-byte chunks until the stream reports end of input.
 */
package com.ixvoro.android.bsdiff;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileDigest {
    public static byte[] digestFile(String filePath) throws Exception {
        InputStream is = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        MessageDigest md = MessageDigest.getInstance("MD5");
        int read;
        do {
            read = is.read(buffer);
            if (read > 0) {
                // 根据缓冲区读取字节数组，更新摘要
                md.update(buffer, 0, read);
            }
        } while (read != -1);
        is.close();
        return md.digest();
    }

    public static String md5Hex(String filePath) throws Exception {
        String md5 = "";
        byte[] bytes = digestFile(filePath);
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero: byte
            // 0x0a becomes 0x10a, then "10a", then "0a".
            md5 += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return md5;
    }
}
