/*
 * Turns a string into a number by reading each character as a digit in base 93, using the
 * characters from '!' through '}'. The first character is the least significant digit.
 */
package com.ixvoro.android.lqstation.base.util;

public class CharBaseConverter {
    private String alphabet;


    public CharBaseConverter(){
        alphabet = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}";
    }

    public long encode(String number) {
        char[] chars = number.toCharArray();
        int i = 0;
        long result = 0;
        for (char ch : chars) {
            if (alphabet.contains(Character.valueOf(ch).toString())) {
                // Characters outside the alphabet are skipped and do not advance the place value.
                // For example, "!\"" gives 0·1 + 1·93 = 93.
                result += (long) alphabet.indexOf(ch) * (long) Math.pow(alphabet.length(), i);
                i++;
            }
        }
        return result;
    }
}
