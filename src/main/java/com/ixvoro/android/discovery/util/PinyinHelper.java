package com.ixvoro.android.discovery.util;

import java.util.ArrayList;

public class PinyinHelper {

    public static String toPinyin(String text) {
        ArrayList<PinyinTokenizer.Token> list = PinyinTokenizer.getInstance().tokenize(text);
        StringBuilder result = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (PinyinTokenizer.Token item : list) {
                // PINYIN tokens are written in their target form; all others keep their source
                // text, and the result is upper-cased.
                if (PinyinTokenizer.Token.PINYIN == item.type) result.append(item.target);
                else result.append(item.source);
            }
        }
        // Upper-casing uses the default locale.
        return result.toString().toUpperCase();
    }
}
