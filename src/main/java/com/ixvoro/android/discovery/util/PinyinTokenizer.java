package com.ixvoro.android.discovery.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 把文字切分为拼音单元：汉字为 PINYIN（target 为其拼音），其余字符连成 LATIN 单元。
 */
public class PinyinTokenizer {
    private static final PinyinTokenizer instance = new PinyinTokenizer();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private PinyinTokenizer() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinTokenizer getInstance() {
        return instance;
    }

    /**
     * For example, "A中b" gives LATIN "A", PINYIN "中" with target "ZHONG", and LATIN "b". For LATIN
     * tokens the target equals the source.
     */
    public ArrayList<Token> tokenize(String text) {
        ArrayList<Token> tokens = new ArrayList<>();
        // null gives an empty list.
        if (text == null) return tokens;
        StringBuilder latin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error is treated like a character without a reading, so the character
                // joins the LATIN run.
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                // The pending LATIN run is closed first so the tokens stay in text order.
                if (latin.length() > 0) {
                    tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                    latin.setLength(0);
                }
                // A character with several readings keeps only the first.
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), readings[0]));
            } else {
                latin.append(c);
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
