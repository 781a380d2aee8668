package com.sydelix.logistics.mobile.protocol.util;

/**
 * The module's string checks: those of the printer protocol's StringUtil, and the phone number
 * rules of the order forms.
 */
public class StringUtil extends com.sydelix.logistics.socket.protocal.util.StringUtil {

    /**
     * Null, or a value whose text is empty by isEmpty(String).
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }

    /**
     * The digits of the text, in order; "" for null.
     */
    public static String filterNonNumber(String str) {
        // Keeps ASCII digits only: "138-0013 8000" gives "13800138000", and full-width digits are
        // dropped.
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }

    /**
     * A mobile number: 11 digits beginning with 1.
     */
    public static boolean isMobileNo(String str) {
        // The whole text must match: "13800138000" passes, and "+8613800138000" or a number with
        // spaces fails.
        return str != null && str.matches("1\\d{10}");
    }

    /**
     * The number as sent when it is a mobile number or a landline (7 or 8 digits, with or without
     * an area code beginning with 0); "" when it is neither.
     */
    public static String formatPhone(String str) {
        // Returns the text unchanged. "01012345678" and "1234567" pass; "010-12345678" gives ""
        // because of the hyphen.
        if (isMobileNo(str) || (str != null && str.matches("(0\\d{2,3})?[1-9]\\d{6,7}"))) {
            return str;
        }
        return "";
    }
}
