/*
 * String helpers for label layout: checks that treat null-like text as empty, width measuring
 * where wide characters count as two half-columns, substrings cut by those columns, random
 * letter-digit or digit-only tokens, and a per-digit offset encoding. getLength and both subString
 * methods share isDbcCase to measure each character.
 */
package com.sydelix.logistics.socket.protocal.util;

import java.security.SecureRandom;

public class StringUtil {
    public static final String token = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final String numberToken = "0123456789";


    public static String nullToEmpty(String str) {
        if (isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    public static boolean isEmpty(String str) {
        // The literal strings "null" and "NULL" also count as empty, so nullToEmpty turns them
        // into "".
        return str == null || "".equals(str) || "null".equals(str) || "NULL".equals(str);
    }

    public static String nullToEmpty(Object obj) {
        // An object whose toString returns "null" or "NULL" also yields "".
        if (obj == null || isEmpty(obj.toString())) {
            return "";
        } else {
            return obj.toString();
        }
    }

    // Characters in 0x20-0x7F and the half-width forms block take one column; all others take two.
    public static boolean isDbcCase(char c) {
        if (c >= 0x20 && c <= 0x7f) {
            return true;
        }
        if (c >= 0xff61 && c <= 0xff9f) {
            return true;
        }
        return false;
    }

    /**
     * Counts half-columns and rounds up to whole units. "ab中" gives 1+1+2 = 4, then (4+1)/2 = 2.
     * "abc" gives (3+1)/2 = 2. A null str throws NullPointerException.
     */
    public static int getLength(String str) {
        int columnLen = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isDbcCase(c)) {
                columnLen += 1;
            } else {
                columnLen += 2;
            }
        }
        columnLen = columnLen + 1;
        return columnLen / 2;
    }

    /**
     * 获取长度为n的随机字母数字串
     */
    public static String getToken(int n) {
        SecureRandom r = new SecureRandom();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // 62 is the length of token, so every index is in range. An n of zero or less returns
            // "".
            int num = r.nextInt(62);
            char c = StringUtil.token.charAt(num);
            token.append(c);
        }
        return token.toString();
    }

    /**
     * 获取长度为n的随机数字串
     */
    public static String getNumberToken(int n) {
        SecureRandom r = new SecureRandom();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each character is drawn independently from the ten digits, so leading zeros can
            // appear.
            int num = r.nextInt(10);
            char c = StringUtil.numberToken.charAt(num);
            token.append(c);
        }
        return token.toString();
    }

    public static String subString(String str, int start) {
        // Doubling turns whole units into half-columns. A character is kept only if it begins at
        // or after that column, so a wide character straddling the boundary is dropped: "a中b" with
        // start 1 gives "b".
        start *= 2;
        StringBuilder ret = new StringBuilder();
        int columnLen = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (columnLen >= start) {
                ret.append(c);
            }
            if (isDbcCase(c)) {
                columnLen += 1;
            } else {
                columnLen += 2;
            }
        }
        return ret.toString();
    }

    public static String subString(String str, int start, int end) {
        start *= 2;
        end *= 2;
        StringBuilder ret = new StringBuilder();
        int columnLen = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // The check uses the column where a character begins, so a wide character that starts
            // one half-column before end is still kept. "a中" with 0, 1 returns "a中", which is
            // three half-columns wide.
            if (columnLen >= end) {
                break;
            }
            if (columnLen >= start) {
                ret.append(c);
            }
            if (isDbcCase(c)) {
                columnLen += 1;
            } else {
                columnLen += 2;
            }

        }
        return ret.toString();
    }

    public static String decode128A(String str) {
        int len = str.length();
        StringBuffer buff = new StringBuffer("");
        for (int i = 0; i < len; i++) {
            buff.append(decode128A(str.charAt(i)));
        }
        return buff.toString();
    }

    private static String decode128A(char c) {
        try {
            // Each digit becomes its value plus 16, so "70" gives "2316". A non-digit prints a
            // stack trace and adds nothing.
            return String.valueOf(Integer.parseInt(String.valueOf(c)) + 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void main(String[] args) {
        System.out.println(getNumberToken(8));


    }
}
