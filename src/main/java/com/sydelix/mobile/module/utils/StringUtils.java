/*
 * Provides string helpers: one maps null or empty to "", and one truncates a string to fit a byte
 * budget measured in GBK encoding.
 */
package com.sydelix.mobile.module.utils;

import android.text.TextUtils;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class StringUtils {

  public static String getString(String code) {
    if (TextUtils.isEmpty(code)) {
      return "";
    } else {
      return code;
    }
  }

  /**
   * 根据长度截取字符串
   * @param str 字符串
   * @param length 长度
   * @return 截取之后的字符串
   */
  public static String byteSubstring(String str, int length) {
    if (StringUtil.isEmpty(str)) {
      return "";
    }
    String result = null;
    int len = str.length();
    if (len < length) {
      result = str.substring(0, len);
    } else {
      result = str.substring(0, length);
    }

    int length_ = length;
    // Drops one character at a time until the GBK byte count fits. For example, "中文abc" with
    // length 4 goes from "中文ab" (6 bytes) to "中文a" (5) to "中文" (4).
    while (subStringGetBytes(result) > length) {
      --length_;
      // When length exceeds the string length, length_ starts too high and is clamped before
      // substring.
      if (length_ > len) {
        length_ = len;
      }
      result = str.substring(0, length_);
    }

    return result;
  }


  private static int subStringGetBytes(String str) {
    try {
      return str.getBytes("GBK").length;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // A failed encoding counts as 0 bytes, which ends the truncation loop.
    return 0;
  }
}
