/*
 * Validates scanned waybill barcode strings against a fixed table of prefix and length rules, and
 * for some code families also checks a Luhn check digit. isValid walks the rule list in order and
 * stops at the first rule whose prefix and total length match an all-alphanumeric string.
 * Depending on the string's leading characters, it either accepts outright or cuts the check digit
 * out of a fixed position and passes body and digit to verifyChecksum. buildRules builds the table
 * once into a static list, and getRules rebuilds it if it has been set to null.
 */
package com.ixvoro.android.lqstation.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.lqstation.base.model.Q9Rule;

import java.util.ArrayList;
import java.util.List;

public class Q9Validator {
    /**
     * Built when the class loads; it is package-visible and reassignable, which is why getRules
     * rebuilds it when null.
     */
    static List<Q9Rule> rules = buildRules();

    public static List<Q9Rule> getRules() {
        if (rules == null) {
            rules = buildRules();
        }
        return rules;
    }

    public static boolean isValid(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Stays false when no rule matches, so an unknown prefix or an unexpected length fails.
        boolean status = false;
        int strLen = str.length();
        List<Q9Rule> rules = getRules();
        for (Q9Rule rule : rules) {
            // All three conditions must hold for a rule. The regex rejects any string containing
            // anything but ASCII letters and digits, such as spaces or hyphens, even when prefix
            // and length fit.
            if (str.startsWith(rule.preString) && strLen == rule.totalLength && str.matches("^[A-Za-z0-9]+$")) {
                // For 14-char "50"/"51" codes the check digit is at index 11; indexes 7 and 9 are
                // dropped, so the Luhn body is chars 0-6, 8, 10, 12 and 13.
                if ((str.startsWith("50") || str.startsWith("51")) && strLen == 14) {
                    String checkDigit = str.substring(strLen - 3, strLen - 2);
                    String substring = str.substring(0, strLen - 7);
                    String substring2 = str.substring(strLen - 6, strLen - 5);
                    String substring3 = str.substring(strLen - 4, strLen - 3);
                    String substring4 = str.substring(strLen - 2);
                    String realPart = substring + substring2 + substring3 + substring4;
                    status = verifyChecksum(realPart, checkDigit);
                    break;
                } else if ((str.startsWith("70") || str.startsWith("71") || str.startsWith("6")) && strLen == 14) {
                    // For 14-char codes starting 70, 71 or 6, the check digit is at index 7 and
                    // the body is chars 0-6 plus 8-13. The 61, 63, 639 and 649 rules need 12
                    // chars, so a 14-char code starting 61 reaches this branch through the 6 rule.
                    String checkDigit = str.substring(strLen - 7, strLen - 6);
                    String substring = str.substring(0, strLen - 7);
                    String substring2 = str.substring(strLen - 6);
                    String realPart = substring + substring2;
                    status = verifyChecksum(realPart, checkDigit);
                    break;
                } else if ((str.startsWith("58") || str.startsWith("56")) && strLen == 16) {
                    // For 16-char codes starting 58 or 56, the check digit is at index 7 and the
                    // body is chars 0-6 plus 8-15.
                    String checkDigit = str.substring(strLen - 9, strLen - 8);
                    String substring = str.substring(0, strLen - 9);
                    String substring2 = str.substring(strLen - 8);
                    String realPart = substring + substring2;
                    status = verifyChecksum(realPart, checkDigit);
                    break;
                } else if (str.startsWith("55")) {
                    if (strLen == 16) {
                        String checkDigit = str.substring(strLen - 7, strLen - 6);
                        String substring = str.substring(0, strLen - 7);
                        String substring2 = str.substring(strLen - 6);
                        String realPart = substring + substring2;
                        status = verifyChecksum(realPart, checkDigit);
                        break;
                    } else if (strLen == 15) {
                        String checkDigit = str.substring(strLen - 6, strLen - 5);
                        String substring = str.substring(0, strLen - 6);
                        String substring2 = str.substring(strLen - 5);
                        String realPart = substring + substring2;
                        status = verifyChecksum(realPart, checkDigit);
                        break;
                    }
                } else {
                    // Any other matched rule is accepted on prefix and length alone, without a
                    // check digit.
                    status = true;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * 按 Luhn 算法验证条码的校验码
     */
    private static boolean verifyChecksum(String realPart, String checkDigit) {
        boolean checksum = false;
        // checkDigit is already one character, so code is the body with the check digit appended
        // as its rightmost digit.
        String code = realPart + checkDigit.substring(0, 1);
        int plus = 0;
        int count = 0;
        // Walks from the right. The check digit (count 0) is added as is, and every second digit
        // after it is doubled, less 9 when above 9. Example: body "12" with check "5" gives 5 +
        // 2*2 + 1 = 10, a multiple of 10, so it passes.
        for (int i = code.length() - 1; i >= 0; i--) {
            String digit = code.substring(i, i + 1);
            int num = 0;
            try {
                // A letter anywhere in the body or the check digit throws here, so a code that
                // reaches a Luhn branch with letters in those positions fails.
                num = Integer.valueOf(digit);
            } catch (Exception e) {
                Log.e("Q9ValiUtil", "checkElectronBillCode failed:", e);
                return false;
            }
            if (count % 2 != 0) {
                num = num * 2;
                if (num > 9) {
                    num = num - 9;
                }
            }
            count++;
            plus += num;
        }
        if (plus % 10 != 0) {
            checksum = false;
        } else {
            checksum = true;
        }
        return checksum;
    }

    /**
     * isValid tries entries in this order. In every entry, the length of the third argument plus
     * the fourth equals the fifth; for example, "0000" has 4 chars and 4 + 9 = 13. Prefixes that
     * overlap, such as 6 with 61, 639 and 649, are told apart by that total.
     */
    private static ArrayList<Q9Rule> buildRules() {
        ArrayList<Q9Rule> rules = new ArrayList<>();
        //根据字符串长度准确筛选条码
        rules.add(new Q9Rule("001", "四联单", "0000", 9, 13, "普通"));
        rules.add(new Q9Rule("002", "五联单", "000", 10, 13, "普通"));
        rules.add(new Q9Rule("003", "三联单", "C0000", 8, 13, "普通"));
        rules.add(new Q9Rule("004", "代收", "D000", 9, 13, "代收货款"));
        rules.add(new Q9Rule("006", "到付面单", "B000", 9, 13, "到付"));
        rules.add(new Q9Rule("007", "物料部发货面单", "0000000", 6, 13, "普通"));
        rules.add(new Q9Rule("010", "广东五联单2", "02", 11, 13, "普通"));
        rules.add(new Q9Rule("011", "广东五联单1", "02000", 8, 13, "普通"));
        rules.add(new Q9Rule("013", "发货标签", "10", 10, 12, "普通"));
        rules.add(new Q9Rule("073", "封箱标签", "11", 10, 12, "普通"));
        rules.add(new Q9Rule("075", "O2O寄件", "12", 8, 10, "普通"));
        rules.add(new Q9Rule("014", "VIP面单", "A000", 9, 13, "普通"));
        rules.add(new Q9Rule("015", "特种面单", "BXA0", 9, 13, "保价单"));
        rules.add(new Q9Rule("016", "广东子母单", "Z0000", 8, 13, "普通"));
        rules.add(new Q9Rule("017", "广东回单", "HD00000", 6, 13, "回单"));
        rules.add(new Q9Rule("018", "淘宝面单", "E000", 9, 13, "普通"));
        rules.add(new Q9Rule("019", "回单专用", "HD", 11, 13, "回单"));
        rules.add(new Q9Rule("020", "中心发车单", "FC", 11, 13, "普通"));
        rules.add(new Q9Rule("021", "TEST", "TEST", 9, 13, "普通"));
        rules.add(new Q9Rule("022", "班车封扣", "Q", 8, 9, "普通"));
        rules.add(new Q9Rule("023", "四联单(128码)", "21", 10, 12, "普通"));
        rules.add(new Q9Rule("024", "五联单(128码)", "22", 10, 12, "普通"));
        rules.add(new Q9Rule("025", "三联单(128码)", "23", 10, 12, "普通"));
        rules.add(new Q9Rule("026", "代收(128码)", "24", 10, 12, "代收货款"));
        rules.add(new Q9Rule("027", "到付面单(128码)", "25", 10, 12, "到付"));
        rules.add(new Q9Rule("028", "物料部发货面单(128码)", "26", 10, 12, "普通"));
        rules.add(new Q9Rule("029", "广东五联单2(128码)", "27", 10, 12, "普通"));
        rules.add(new Q9Rule("030", "广东五联单1(128码)", "28", 10, 12, "普通"));
        rules.add(new Q9Rule("032", "发货标签(128码)", "30", 10, 12, "普通"));
        rules.add(new Q9Rule("033", "VIP(128码)", "31", 10, 12, "普通"));
        rules.add(new Q9Rule("034", "特种面单(128码)", "32", 10, 12, "保价单"));
        rules.add(new Q9Rule("035", "广东子母单(128码)", "33", 10, 12, "普通"));
        rules.add(new Q9Rule("036", "广东回单(128码)", "34", 10, 12, "回单"));
        rules.add(new Q9Rule("037", "淘宝专用(128码)", "35", 10, 12, "普通"));
        rules.add(new Q9Rule("038", "回单专用(128码)", "360", 9, 12, "回单"));
        rules.add(new Q9Rule("039", "中心发车单(128码)", "37", 10, 12, "普通"));
        rules.add(new Q9Rule("040", "内件信封(128码)", "41", 10, 12, "普通"));
        rules.add(new Q9Rule("041", "班车封口(128码)", "39", 10, 12, "普通"));
        rules.add(new Q9Rule("042", "内件", "HTKY", 9, 13, "普通"));
        rules.add(new Q9Rule("043", "广东回单2", "GDHD", 9, 13, "回单"));
        rules.add(new Q9Rule("044", "北京代收货款", "K8", 11, 13, "代收货款"));
        rules.add(new Q9Rule("045", "物料发放面单", "HTWL", 9, 13, "普通"));
        rules.add(new Q9Rule("046", "大包单", "40", 10, 12, "大包单"));
        rules.add(new Q9Rule("047", "分拨包签", "42", 10, 12, "大包单"));
        rules.add(new Q9Rule("050", "电子面单(50)", "50", 12, 14, "普通"));
        rules.add(new Q9Rule("051", "电子面单(51)", "51", 12, 14, "普通"));
        rules.add(new Q9Rule("052", "直营点部面单", "61", 10, 12, "普通"));
        rules.add(new Q9Rule("060", "特大包", "43", 10, 12, "大包单"));
        rules.add(new Q9Rule("063", "回单专用(主单)", "63", 10, 12, "普通"));
        rules.add(new Q9Rule("070", "菜鸟电子面单(70)", "70", 12, 14, "普通"));
        rules.add(new Q9Rule("071", "菜鸟电子面单(71)", "71", 12, 14, "普通"));
        rules.add(new Q9Rule("369", "供应链回单专用(返单)", "369", 9, 12, "回单"));
        rules.add(new Q9Rule("639", "供应链回单专用(主单)", "639", 9, 12, "普通"));
        rules.add(new Q9Rule("649", "供应链专用面单", "649", 9, 12, "普通"));
        rules.add(new Q9Rule("552", "16位拼多多电子面单", "55", 14, 16, "普通"));
        rules.add(new Q9Rule("55", "15位电子面单(55)", "55", 13, 15, "普通"));
        rules.add(new Q9Rule("56", "电子面单(56)", "56", 14, 16, "普通"));
        rules.add(new Q9Rule("58", "电子面单(58)", "58", 14, 16, "普通"));
        rules.add(new Q9Rule("60", "京东电子面单", "6", 13, 14, "普通"));
        return rules;
    }
}
