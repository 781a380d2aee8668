/*
 * Static string helpers for the UI: marking a label as required with a coloured superscript star,
 * masking phone numbers and names, checking mobile numbers, formatting short durations, copying to
 * the clipboard and decoding a tilde-separated segment string. The methods are independent of one
 * another. The clipboard helper depends on BaseConfig's context.
 */
package com.ixvoro.android.lqstation.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.ixvoro.android.lqstation.base.BaseConfig;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil2 {

    private static String logTag = "StringUtil";
    private static final AtomicInteger sequence = new AtomicInteger(1);

    /**
     * 设置上标
     */
    public static void setSuperscriptMark(TextView textView, String labelText) {
        String text;
        // Only the part before the first full-width colon is kept, so "Name：value" becomes
        // "Name*："; without that colon, the star is appended.
        if (labelText.contains("：")) {
            text = labelText.substring(0, labelText.indexOf("：")) + "*：";
        } else {
            text = labelText + "*";
        }
        SpannableString spannableString = new SpannableString(text);
        // Both spans cover just the star, raising it and colouring it #d13d38.
        spannableString.setSpan(new SuperscriptSpan(), text.indexOf("*"), text.indexOf("*") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d13d38")), text.indexOf("*"), text.indexOf("*") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

    }

    public static Spanned fromHtml(String html) {
        Spanned spanned = Html.fromHtml(html);
        return spanned;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseConfig.getContext2().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(clip);
    }

    public static String nullIfEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String patternStr = "(\\d{3})\\d{4}(\\d{4})";
        String replaceStr = "$1****$2";
        // Keeps the first 3 and last 4 digits of each 11-digit run, so 13812345678 becomes
        // 138****5678; strings without such a run come back unchanged.
        return phone.replaceAll(patternStr, replaceStr);
    }

    /**
     * 除首字符外，其他字符用“*”代替
     */
    public static String maskAllButFirst(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            // Empty or null input gives a masked placeholder rather than "". "abc" gives "a**",
            // and a one-character string such as "a" comes back unmasked.
            return "**";
        }
        int strLen = sourceStr.length();
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < strLen - 1; i++) {
            stars.append("*");
        }
        sourceStr = sourceStr.substring(0, 1) + stars.toString();
        return sourceStr;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Accepts 11 digits starting 13 to 19; after a leading 15, [^4,\D] allows any third digit
        // except 4, so 15412345678 fails.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static String decodeSegments(String segments) {
        try {
            CharBaseConverter converter = new CharBaseConverter();
            // Drops two characters from each end before splitting. Null input or input shorter
            // than four characters throws, and the catch turns that into "".
            segments = segments.substring(2, segments.length() - 2);
            String[] parts = segments.split("~");
            StringBuilder builder = new StringBuilder();
            for (String seg : parts) {
                builder.append(converter.encode(seg));
                builder.append("~");
            }
            // Removes the "~" added after the last part; results shorter than 7 chars are returned
            // as "".
            StringBuilder result = new StringBuilder(builder.toString().substring(0, builder.toString().length() - 1));
            return result.toString().length() >= 7 ? result.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDuration(Long duration) {
        if (duration == null) {
            return null;
        }
        // Converts milliseconds to whole seconds shown as "00:ss": 5000 gives "00:05", and
        // anything under 1000 gives "00:00".
        long sec = duration / 1000;
        String s = "";
        if (sec == 0) {
            s = "00";
        } else {
            if (sec < 10) {
                s = "0";
            }
            s += sec;
        }
        return "00:" + s;
    }


    public static String nullToEmpty(String str){
        if(str==null){
            return "";
        } else {
            return str;
        }
    }
}
