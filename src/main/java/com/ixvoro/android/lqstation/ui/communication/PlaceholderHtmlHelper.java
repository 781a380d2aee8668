/*
 * Renders message text into a TextView or EditText with placeholders shown as blue display text.
 * setHighlightedText escapes the raw string as HTML and turns escaped newlines back into <br>.
 * highlightPlaceholders then swaps each ${letters} token whose key is in the keyword map stored in
 * SpConfig for a colored font tag, and Html.fromHtml parses the result.
 */
package com.ixvoro.android.lqstation.ui.communication;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderHtmlHelper {

    /**
     * 将文本中的占位符渲染为蓝色字体
     */
    public static void setHighlightedText(View view, String s){
        // Null or empty input leaves the view's current text unchanged.
        if (TextUtils.isEmpty(s))
            return;
        // EditText is itself a TextView, so both branches set the same text; any other View is
        // ignored.
        if (view instanceof EditText) {
            ((EditText) view).setText(Html.fromHtml(highlightPlaceholders(Html.escapeHtml(s).replace("&#10;", "<br>"))));
        }else if (view instanceof TextView){
            ((TextView) view).setText(Html.fromHtml(highlightPlaceholders(Html.escapeHtml(s).replace("&#10;", "<br>"))));
        }
    }

    private static String highlightPlaceholders(String existMessage) {

        StringBuilder builder = new StringBuilder(existMessage);
        Map<String, String> map = JsonUtils.fromJson(SpConfig.getInstance().getKeywordRelationship(), new TypeReference<Map<String, String>>() {});
        if (map == null) {
            // With no stored map, the escaped text is returned unchanged, so placeholders show as
            // literal ${...}.
            return existMessage;
        }

        // 1. 匹配所有占位符 ${xxxx}
        Pattern pattern = Pattern.compile("\\$\\{[a-zA-Z]*\\}");
        Matcher matcher = pattern.matcher(existMessage);

        // 2. 遍历所有占位符，将有对应文字的替换成 <font color='#4A90E2'> 对应文字 </font>，用于在界面上显示
        while (matcher.find()) {
            String expHolder = matcher.group();
            String exp = expHolder.substring(2, expHolder.length() - 1);
            if (map.containsKey(exp)) {
                // Matching runs on the unchanged input while edits go into builder, so the token's
                // position is looked up again; tokens already replaced are gone, so a repeated
                // token hits its next remaining copy. Example: ${name} with name mapped to 姓名
                // becomes <font color='#4A90E2'>姓名</font>.
                int start = builder.indexOf(expHolder);
                builder.replace(start, start + expHolder.length(), "<font color='#4A90E2'>" + map.get(exp) + "</font>");
            }
        }
        return builder.toString();
    }
}
