/*
 * Produces and checks signatures as the Base64 text of an MD5 digest over a serial number joined
 * to a partner key, and derives a short pairing key from a serial number alone. checkSign and
 * getKey both reuse makeSign, so all three rest on the same digest.
 */
package com.sydelix.logistics.socket.protocal.util;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * 签名工具类
 */
public class SignUtil {


    /**
     * 生成签名
     *
     * @param serialNumber
     * @param partnerKey
     * @return 签名, 出错时为空串
     */
    public static String makeSign(String serialNumber, String partnerKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The two values are joined with no separator before hashing, and UTF-8 bytes keep the
            // digest independent of the platform charset.
            messageDigest.update((serialNumber + partnerKey).getBytes("UTF-8"));
            byte[] data = messageDigest.digest();
            return Base64.encodeBase64String(data);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 校验签名
     *
     * @param serialNumber
     * @param partnerKey
     * @param sign
     * @return 签名校验是否通过
     */
    public static boolean checkSign(String serialNumber, String partnerKey, String sign) {
        try {
            String checkSign = makeSign(serialNumber, partnerKey);
            // A null sign compares false, and a failed makeSign yields an empty string that
            // matches only an empty sign.
            return checkSign.equals(sign);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 根据终端序列号生成配对密码
     *
     * @param serialNumber
     * @return 最多8位的字母数字串
     */
    public static String getKey(String serialNumber) {
        if (StringUtil.isEmpty(serialNumber)) {
            // When isEmpty reports the serial number as empty, it is returned unchanged with no
            // hashing.
            return serialNumber;
        }
        // Hashes the serial number with an empty partner key, so the pairing key depends on the
        // serial number alone.
        String sign = makeSign(serialNumber, "");
        StringBuffer sb = new StringBuffer();
        // Drops Base64 characters that are neither letters nor digits, such as '+', '/' and '='
        // padding, before the cut to eight below.
        for (int i=0; i<sign.length(); i++) {
            char c = sign.charAt(i);
            if (Character.isDigit(c) || Character.isLetter(c)) {
                sb.append(c);
            }
        }
        String result = sb.toString();
        if (result.length()>8) {
            result = result.substring(0, 8);
        }
        return result;
    }

    public static void main(String[] args) throws Exception {
        String s = "JSONString";
        String key = "123456";
        String sign = makeSign(s, key);
        System.out.println("bizData=" + s + ",partnerKey=" + key + ",sign=" + sign);
    }


}
