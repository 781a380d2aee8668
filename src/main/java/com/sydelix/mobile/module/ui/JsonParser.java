package com.sydelix.mobile.module.ui;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写结果解析：一段听写结果JSON（ws为词列表，每个词的cw候选中取第一个w）拼成文字。
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used. On a parse error, the text built
                // up to that point is returned, and it may be empty.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
