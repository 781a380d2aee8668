/*
 * Hashes a string's bytes with MD5 and returns 32 lowercase hex digits, or an empty string for
 * null or empty input or when MD5 is unavailable.
 */
package com.ixvoro.android.bslog.core.thread;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

	/**
	 * MD5加密方式，加密成32位小写字符串
	 * @param str  需要加密字符串
	 * @return  32位小写字符串，失败的话返回空字符串""
	 */
	public static String md5Hex(String str) {

		if (TextUtils.isEmpty(str)) {
			return "";
		}
		try {

			//申明使用的算法！
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// 计算md5函数
			byte[] bytes = messageDigest.digest(str.getBytes());
			StringBuilder buf = new StringBuilder();
			for (byte b : bytes) { // 将字节数组转换为十六进制字符串
				String temp = Integer.toHexString(b & 0xff); // 将byte转换为int(与操作)
				// toHexString drops leading zeros, so byte 0x05 yields "5" and is padded to "05"
				// to keep two digits per byte.
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				buf.append(temp);
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

}
