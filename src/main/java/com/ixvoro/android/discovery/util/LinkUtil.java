package com.ixvoro.android.discovery.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文本中的网址变为可点击的链接
 */
public class LinkUtil {

    public interface LinkListener {
        void onLinkClick(String url);
    }

    public static void handleLinks(TextView textView, final LinkListener listener) {
        CharSequence text = textView.getText();
        // The spannable starts as a copy of the current text, and the links are laid over it.
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClick(url.contains("://") ? url : "http://" + url);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // The view's text is replaced only when at least one link was found.
        if (found) {
            textView.setText(spannable);
        }
    }
}
