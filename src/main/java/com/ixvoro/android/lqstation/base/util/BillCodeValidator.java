/*
 * Answers yes-or-no questions about bill numbers and other entered strings, mostly by regular
 * expression, and keeps no state between calls. hasSequentialRun finds runs of four or more
 * letters or digits and passes each one to isSequentialString, which compares neighbouring char
 * codes taken from toIntList. Only isAlphanumericCode depends on outside state, the SpConfig
 * special-check switch.
 */
package com.ixvoro.android.lqstation.base.util;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillCodeValidator {

    /**
     * 是否结构化的单号正则
     */
    private static final String structuredCodeRegex = "^((([0-9a-zA-Z]+)-){3}).+";
    /**
     * 字母、数字、-的组合正则
     */
    private static final String alphanumericWithHyphenRegex = "^[-a-zA-Z0-9]+$";
    /**
     * 字母和数字的正则
     */
    private static final String alphanumericRegex = "^[a-z0-9A-Z]+$";

    /**
     * 结构化订单检测
     *
     * @param billCode
     * @return
     */
    public static boolean isStructuredCode(String billCode) {
        // The pattern needs three alphanumeric segments, each ending in a hyphen, followed by any
        // further text: "AB-12-CD-9" matches, "AB-12-9" does not.
        if (TextUtils.isEmpty(structuredCodeRegex)) {
            // 正则不存在不过滤
            return false;
        }
        // 直接在字符串上调用 matches 方法
        return billCode.matches(structuredCodeRegex);
    }


    /**
     * 字母、数字、-的组合正则
     *
     * @param expressNo
     * @return
     */
    public static boolean isAlphanumericCode(String expressNo) {
        // 从系统中获取特殊单号过滤的正则表达式
        String alphanumericRegex = SpConfig.getInstance().isBillCodeSpecialCheckSwitch()
                ? alphanumericWithHyphenRegex : BillCodeValidator.alphanumericRegex;
        // 编译正则表达式
        return expressNo.matches(alphanumericRegex);
    }

    /**
     * 单号校验包含Q9验证等
     */
    public static boolean checkBillCode(String billCode) {
        // Q9Validator.isValid runs twice, once for the log and once for the result.
        Logger.debug("CheckUtil", "billCode Check: " + Q9Validator.isValid(billCode));
        return Q9Validator.isValid(billCode);
    }

    /**
     * 是否特殊运单号
     */
    public static boolean isSpecialWaybill(String number) {
        // Only digits are accepted: 50, 51, 70 or 71 plus 12 digits (14 in all), or 56 or 58 plus
        // 14 digits, or 552 plus 13 digits (16 in all). A null number lands in the catch and gives
        // false.
        try {
            // define the regular expression
            String regex = "^((50|51)[0-9]{12})$|^(70|71)[0-9]{12}$|^((56|58)[0-9]{14})$|^((552)[0-9]{13})$";

            // compile the regex
            Pattern pattern = Pattern.compile(regex);

            // match the number against the regex
            Matcher matcher = pattern.matcher(number);

            // return whether the number matches the regex
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 是否包含中文字符
     *
     * @param input
     * @return
     */
    public static boolean containsChinese(String input) {
        // One character from U+4E00 to U+9FA5 anywhere in the input is enough, so "AB中12" is true.
        Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");  // 中文字符范围
        Matcher matcher = chinesePattern.matcher(input);
        return matcher.find();  // 如果找到匹配的中文字符，返回 true
    }

    /**
     * 是否有效的手机号
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isValidMobile(String phoneNumber) {
        try {
            return StringUtil2.isPhoneNumber(phoneNumber);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 是否指定长度的数字
     */
    public static boolean isDigitsOfLength(String number, int length) {
        try {
            // Length 6 gives \d{6}, so "123456" matches and "12345" does not. A null number or a
            // pattern that cannot compile returns false.
            String regex = "\\d{" + length + "}";
            // 编译正则表达式
            Pattern pattern = Pattern.compile(regex);
            // 进行匹配
            Matcher matcher = pattern.matcher(number);
            // 返回是否匹配
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否有超过3个连续的相同字符
     *
     * @param s
     * @return
     */
    public static boolean hasRepeatedChars(String s) {
        // \1{3,} needs at least three more copies of the captured character, so four must appear
        // in a row: "aaaa" is true, while "aaa" and "aAAA" are false.
        String regex = "([\\d]|[a-z]|[A-Z])\\1{3,}";
        Matcher matcher = Pattern.compile(regex).matcher(s);
        return matcher.find();
    }

    /**
     * 是否含有连续递增或递减的字母或数字序列
     *
     * @param str
     * @return
     */
    public static boolean hasSequentialRun(String str) {
        boolean hasSequentialRun = false;
        // 定义一个正则表达式，用于匹配字符串中的连续字母或数字序列
        Pattern pattern = Pattern.compile("([a-zA-Z]{4,})|([\\d]{4,})");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            // 获取匹配的连续字符序列
            String sequence = matcher.group();
            // 对匹配到的连续字符序列进行递增或递减的判断
            hasSequentialRun = isSequentialString(sequence);
            // Without the break, a later run that is not sequential would overwrite a true result.
            if (hasSequentialRun) {
                break;
            }
        }
        return hasSequentialRun;
    }


    /**
     * Returns true once three one-step moves in the same direction line up, which takes four
     * characters. "1234" and "dcba" are true, while "1232" rises twice and then falls, restarting
     * the count at 1, and is false.
     */
    public static boolean isSequentialString(String s) {
        // 将字符串转换为数字列表
        List<Integer> numbers = toIntList(s);
        int n = numbers.size();
        if (n <= 1) {
            // 字符串为空或只有一个字符，直接返回false
            return false;
        }

        int lastOperation = -1; // -1: 无操作，0: 递减，1: 递增
        int currentCount = 0;
        for (int i = 0; i < numbers.size() - 1; i++) {
            int currentOperation = -1;
            // 判断当前字符是否是递增或递减
            if (numbers.get(i) == numbers.get(i + 1) - 1) {
                currentOperation = 1; // 递增
            } else if (numbers.get(i) == numbers.get(i + 1) + 1) {
                currentOperation = 0; // 递减
            }

            // 如果操作类型发生变化或者当前字符不与前一个字符递减，重置计数器
            if (currentOperation == -1) {
                currentCount = 0;
            } else {
                if (currentOperation == lastOperation || lastOperation == -1) {
                    currentCount++;
                } else {
                    currentCount = 1;
                }
            }

            lastOperation = currentOperation;

            // 已连续3次递增或递减
            if (currentCount == 3) {
                break;
            }
        }
        return currentCount >= 3;
    }

    /**
     * 将字符串转换为数字列表，方便比较
     */
    public static List<Integer> toIntList(String s) {
        // Each char becomes its UTF-16 value, so '1' is 49 and 'a' is 97.
        char[] chars = s.toCharArray();
        List<Integer> numbers = new ArrayList<>();
        for (char c : chars) {
            numbers.add((int) c);
        }
        return numbers;
    }


    /**
     * 是否字母
     *
     * @param c
     * @return
     */
    public static boolean isLetter(int c) {
        return (c >= 65 && c <= 90) || (c >= 97 && c <= 122); // 判断字母
    }


    /**
     * 是否数字
     *
     * @param c
     * @return
     */
    public static boolean isDigit(int c) {
        return (c >= 48 && c <= 57); // 判断数字
    }

    /**
     * 是否不是大写字母
     *
     * @param c
     * @return
     */
    public static boolean isNotUppercase(int c) {
        // Returns true for digits, lowercase letters and symbols as well.
        return !(c >= 65 && c <= 90);
    }
}
