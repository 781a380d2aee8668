/*
 * Turns an id into a randomized text token and back. paramEncode writes the encoded TITLE, then
 * the id, then the encoded TAIL. paramDecode checks and strips TITLE first and TAIL second, so the
 * last decode sees only the id's characters; it returns -1 when either check fails. Each encode
 * draws fresh random offsets, so one id gives a different string on each call.
 */
package com.sydelix.mobile.module.common;

import java.util.Random;

public class ParamUtil {

    public static final String token = "GTftOAEreoF9QxaNdC6RIjY5DS0bz3Ww2ckMX1g4sHLZqluVUmiPvJy8Bhnp7K";
    private static final int TITLE = 2213;
    private static final int TITLE_LENGTH = ("" + TITLE).length() * 2;
    private static final int TAIL = 3341;
    private static final int TAIL_LENGTH = ("" + TAIL).length() * 2;

    public static long paramDecode(String param) {
        StringBuilder sb = new StringBuilder(param);
        try {
            checkTitle(sb);
            checkTail(sb);
            return decode(sb, 0, sb.length() - 1);
        }
        catch (ParamWrongException e) {
            // Only a failed check gives -1; input shorter than the two check blocks throws from
            // charAt instead.
            return -1;
        }
    }

    public static String paramEncode(long id) {
        StringBuilder sb = new StringBuilder();
        addTitle(sb);
        encode(id, sb);
        addTail(sb);
        return sb.toString();
    }

    // 自定义进制
    private static void encode(long id, StringBuilder sb) {
        // Digits go out least significant first, two characters each: token[d + num] then
        // token[num], with num in 0..51. For d = 5 and num = 10 it writes the characters at 15 and
        // 10. An id of 0 writes nothing.
        Random random = new Random();
        for (; id != 0; id /= 10) {
            int index = (int)(id % 10);
            int num = random.nextInt(52);
            sb.append(token.charAt(index + num));
            sb.append(token.charAt(num));
        }
    }

    private static long decode(StringBuilder sb, int start, int stop) {
        long id = 0;
        // stop is the index of the last character. Pair k adds its index difference times 10^k, so
        // 15 - 10 = 5 at pair 1 adds 50.
        for (int i = start; i < stop; i += 2) {
            id += (token.indexOf(sb.charAt(i)) - token.indexOf(sb.charAt(i + 1))) * Math.pow(10, (i - start) / 2);
        }
        return id;
    }

    // 前置校验码
    private static void addTitle(StringBuilder sb) {
        encode(TITLE, sb);
    }

    // 前置校验码
    private static void checkTitle(StringBuilder sb) throws ParamWrongException {
        // TITLE_LENGTH is 8, four digits at two characters each, so characters 0 to 7 are checked.
        if (decode(sb, 0, TITLE_LENGTH - 1) != TITLE) {
            throw new ParamWrongException("参数前置检查未通过");
        }
        sb.delete(0, TITLE_LENGTH);
    }

    // 后置校验码
    private static void checkTail(StringBuilder sb) throws ParamWrongException {
        if (decode(sb, sb.length() - TAIL_LENGTH, sb.length() - 1) != TAIL) {
            throw new ParamWrongException("参数后置检查未通过");
        }
        sb.delete(sb.length() - TAIL_LENGTH, sb.length());
    }

    // 后置校验码
    private static void addTail(StringBuilder sb) {
        encode(TAIL, sb);
    }

    public static void main(String[] args) throws ParamWrongException {
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            int id = 1585 + i;
            String paramEncode = paramEncode(id);
            long paramDecode = paramDecode(paramEncode);
            System.out.println(id + ", " + paramEncode + ", " + paramDecode);
        }
        long t2 = System.currentTimeMillis();
        System.out.println(t2 - t1);
    }

    public static class ParamWrongException extends Exception {
        private static final long serialVersionUID = 1L;

        public ParamWrongException(String msg) {
            super(msg);
        }
    }

}
