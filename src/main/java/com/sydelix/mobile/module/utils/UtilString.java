/*
 * Blank checks for String, Long and Double values, plus helpers that cut a string into
 * fixed-length pieces. The two-argument getStrList works out how many pieces are needed, caps that
 * at nine and passes it to the three-argument version, which calls substring once per piece.
 */
package com.sydelix.mobile.module.utils;

import java.util.ArrayList;
import java.util.List;

public class UtilString {
	/**
	 * 是否是空字符串
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " returns true.
		if (null == str || "".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isEmpty(Long longLength) {
	    // Zero counts as empty as well as null.
	    if (null == longLength || longLength == 0) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
    public static boolean isEmpty(Double doubleLength) {
        if (null == doubleLength || doubleLength == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    
	
	/**
	 * 将文字按制定长度进行拆分，若length参数比text大，则只简单返回
	 * @param text
	 * @param length
	 * @return 拆分后的文字List
	 */
	public static List<String> splitTextByLength(String text,
			int length) {
		List<String> list = new ArrayList<>();
		if (isEmpty(text)) {
			return list;
		}
		try {
			int dataLenght = text.length();
			// The text is split at most once, so the result has one or two entries. For example,
			// "abcdef" with length 4 gives ["abcd", "ef"], and a negative length throws inside the
			// try, so the whole text comes back as the single entry.
			if (length >= dataLenght) {
				list.add(text);
				return list;
			} else {
				list.add(text.substring(0, length));
				text = text.substring(length, dataLenght);
				list.add(text);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
			list.clear();
			list.add(text);
		}
		return list;
	}

    public static List<String> getStrList(String inputString, int length) {
        // This is ceiling division. For example, "abcdefg" with length 3 gives 7/3 = 2, and the
        // remainder of 1 raises it to 3 pieces.
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        // For example, 30 characters with length 3 would need 10 pieces, so only 9 are returned
        // and the last 3 characters are dropped.
        size = size > 9 ? 9 : size;
        return getStrList(inputString, length, size);
    }

    /**
     * 按照指定长度分割字符串为指定段数
     *
     * @param inputString    源字符串
     * @param length 每段的大小
     * @param subsectionNum     段数
     */
    public static List<String> getStrList(String inputString, int length,
                                          int subsectionNum) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < subsectionNum; i++) {
            // Piece i covers [i*length, (i+1)*length). For example, "abcde" split by 2 into 4
            // pieces gives "ab", "cd", "e", and then null, because the start 6 is past the end.
            list.add(substring(inputString, i * length, (i + 1) * length));
        }
        return list;
    }


    /**
     * 按指定起始下标,结束下标截取字符串
     * @param str 源字符串
     * @param f 起始下标
     * @param t 结束下标
     */
    public static String substring(String str, int f, int t) {
        // A start equal to the length does not return null here; it yields "".
        if (f > str.length()) {
            return null;
        }
        if (t > str.length()) {
            return str.substring(f, str.length());
        } else {
            return str.substring(f, t);
        }
    }
}
