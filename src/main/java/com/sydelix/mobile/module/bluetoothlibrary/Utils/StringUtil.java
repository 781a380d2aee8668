/*
 * Static helpers that check for blank values, cut text into fixed-width pieces for printing, and
 * style the two halves of a display string. Each line-splitting wrapper computes the piece count
 * as the text length divided by the width, rounded up. It caps that count at its own maximum and
 * hands it to the three-argument getStrList. That method cuts piece by piece through the clamping
 * substring. No method keeps state.
 */
package com.sydelix.mobile.module.bluetoothlibrary.Utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.sydelix.mobile.module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * StringUtil,提供字符验证
 * *
 */
public class StringUtil {

    /**
     * @param str 字符串
     * @return Boolean true 空字符串 false 不是空字符串
     */
    public static boolean isEmpty(String str) {
        // Trims before comparing, so whitespace-only text such as "  " also counts as empty.
        return (str == null || "".equals(str.trim())) ? true : false;
    }

    /**
     * @param value 数值
     * @return Boolean true 为null或0 false 非空且非0
     */
    public static boolean isEmpty(Long value) {
        return (value == null || value == 0l) ? true : false;
    }

    /**
     * @param value 数值
     * @return Boolean true 为null或0 false 非空且非0
     */
    public static boolean isEmpty(Double value) {
        // -0.0 also equals 0.0 and counts as empty, while NaN does not.
        return (value == null || value == 0.0D) ? true : false;
    }

    /**
     * @param str       需要切割的字符串
     * @param maxLength 按长度切割
     * @return List<String> 切割后的集合
     * Title: splitTextByLength
     * Description: 根据字符数切割字符串，超出长度的部分作为第二项
     */
    public static List<String> splitTextByLength(String str, int maxLength) {
        List<String> list = new ArrayList<String>();
        // Blank input, including whitespace-only text, yields an empty list rather than a list
        // holding the text.
        if (isEmpty(str))
            return list;
        try {
            if (maxLength >= str.length()) {
                list.add(str);
                return list;
            }
            // Returns at most two items: "abcdef" with maxLength 4 gives "abcd" and then "ef", and
            // the remainder is never split further.
            list.add(str.substring(0, maxLength));
            str = str.substring(maxLength, str.length());
            list.add(str);

        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
            list.add(str);
            return list;
        }
        return list;
    }

    /*
     * 根据传入的长度切割字符串，用于打印时;要求只打印9行
     */
    public static List<String> getStrList(String inputString, int length) {
        // Rounded-up division: 20 characters at width 8 give 2, plus 1 for the remaining 4, so
        // there are 3 pieces (0-8, 8-16, 16-20). A width of 0 throws ArithmeticException and null
        // input throws NullPointerException.
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        // Text beyond nine pieces is dropped, not wrapped: 100 characters at width 10 give 10
        // pieces, which are cut to 9, so the last 10 characters are lost.
        if (size > 9) {//一个条目最多可以打印9行
            size = 9;
        }
        return getStrList(inputString, length, size);
    }

    /*
     * 根据传入的长度切割字符串，用于打印时;要求只打印14行
     */
    public static List<String> getStrList_100(String inputString, int length) {
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        if (size > 14) {//一个条目最多可以打印14行
            size = 14;
        }
        return getStrList(inputString, length, size);
    }

    /*
     * 根据传入的长度切割附言字符串，用于打印时;要求只打印8行
     */
    public static List<String> getAttachStrList_100(String inputString, int length) {
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        if (size > 8) {//一个附言最多可以打印8行
            size = 8;
        }
        return getStrList(inputString, length, size);
    }

    public static List<String> getListByStr(String inputString, int length, int maxLength) {
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        // A maxLength of zero or below leaves size non-positive, so the result is an empty list.
        if (size > maxLength) {//最多打印maxLength行
            size = maxLength;
        }
        return getStrList(inputString, length, size);
    }

    /*
     * 根据传入的长度切割字符串，用于打印时;
     */
    public static List<String> getStrList(String inputString, int length, int size) {
        List<String> list = new ArrayList<String>();
        // The wrappers cap size at the rounded-up count, so every start index lies inside the
        // text. Called directly with a larger size, this appends "" at an exact end and null
        // beyond it: "abc" at width 2 with size 3 gives "ab", "c", null.
        for (int index = 0; index < size; index++) {
            String childStr = substring(inputString, index * length, (index + 1) * length);
            list.add(childStr);
        }
        return list;
    }

    /**
     * Returns null when start is beyond the end; start equal to the length yields "". end is
     * clamped to the length.
     */
    public static String substring(String str, int start, int end) {
        // A negative start passes this check and still throws in String.substring.
        if (start > str.length())
            return null;
        if (end > str.length()) {

            return str.substring(start, str.length());
        } else {
            return str.substring(start, end);
        }
    }

    /**
     * @param context
     * @param showText 需要展示的字符串
     * @param diffint  两种风格的分割点，超过这个输出小值的风格
     * @return SpannableString
     * Title: getShowText
     * Description: 获取不同风格的字符串
     */
    public static SpannableString getShowText(Context context, String showText, int diffint) {
        SpannableString style = new SpannableString(showText);

        // diffint must lie between 0 and the text length, since both spans use it as a boundary.
        // Characters before it get the first style and the rest get the second.
        style.setSpan(new TextAppearanceSpan(context.getApplicationContext(), R.style.text_s36_ffffff), 0, diffint,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new TextAppearanceSpan(context.getApplicationContext(), R.style.text_s36_0000FF), diffint, showText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * @param context
     * @param showText    需要展示的字符串
     * @param diffint     两种风格的分割点，超过这个输出小值的风格
     * @param lowStyleId
     * @param selectStyle
     * @return SpannableString
     * Title: getShowText
     * Description: 获取不同风格的字符串
     */
    public static SpannableString getShowText(Context context, String showText, int diffint, int lowStyleId, int selectStyle) {
        SpannableString style = new SpannableString(showText);

        // Same split as the other getShowText, but the caller supplies both style resource ids.
        style.setSpan(new TextAppearanceSpan(context.getApplicationContext(), lowStyleId), 0, diffint,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new TextAppearanceSpan(context.getApplicationContext(), selectStyle), diffint, showText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
}
