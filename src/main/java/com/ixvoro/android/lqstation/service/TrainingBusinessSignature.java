/*
 * Builds a signature for a request payload: getInstance takes the current time in milliseconds and
 * a random six-character nonce, serialises the data to JSON, and MD5-hashes a fixed key followed
 * by name-value pairs. The upper-case hex digest goes into sign beside accessKey, timestamp and
 * nonceStr. The private constructor makes getInstance the only source of instances.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TrainingBusinessSignature {

    public String accessKey;
    public String timestamp;
    public String sign;
    public String nonceStr;

    private TrainingBusinessSignature() {
    }

    public static TrainingBusinessSignature getInstance(Object data) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        TrainingBusinessSignature signature = new TrainingBusinessSignature();
        signature.accessKey = "YOUR_ACCESS_KEY";
        signature.timestamp = timestamp;
        signature.nonceStr = getRandomString(6); // 用于生成签名加密串的随机性
        String input = JsonUtils.toJson(data);
        // Pairs follow in alphabetical order of their names (accessKey, input, nonceStr,
        // timestamp), and each name is followed directly by its value with no separator.
        String encryptText = "YOUR_SIGN_KEY" + "accessKey" + signature.accessKey + "input" + input + "nonceStr" + signature.nonceStr + "timestamp" + timestamp;
        String md5 = MD5(encryptText).toUpperCase();
        signature.sign = md5;

        return signature;
    }

    /**
     * MD5加密
     */
    private static String MD5(String s) {
        try {
            byte[] btInput = s.getBytes("UTF-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.reset();
            mdInst.update(btInput);
            return encode2hex(mdInst.digest());

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If the algorithm or charset is unavailable, the stack trace is printed and a fixed
            // text is returned instead of a hex digest; getInstance still upper-cases that text
            // into sign.
            e.printStackTrace();
        }
        return "md5加密出错";
    }

    /**
     * 字节数组转为十六进制字符串
     */
    private static String encode2hex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF turns a negative byte into 0 to 255: -1 becomes 255 and gives ff,
            // while 5 gives 5 and is padded to 05, so each byte yields two characters.
            String hex = Integer.toHexString((bytes[i] & 0xFF));
            if (hex.length() == 1) {
                //1得到一位的进行补0操作
                stringBuffer.append("0");
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString();
    }

    /**
     * 生成随机字符串
     */
    private static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Each pass appends one random character from the 63-character base, so a length of 0
        // gives an empty string.
        while (sb.length() < length) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }
}
