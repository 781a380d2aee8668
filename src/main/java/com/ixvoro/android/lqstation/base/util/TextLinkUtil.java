package com.ixvoro.android.lqstation.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextLinkUtil {
    public static void linkify(TextView textView, final OnLinkClickListener listener) {
        textView.setMovementMethod(SafeLinkMovementMethod.getInstance());

        CharSequence currentText = textView.getText();
        // Spannable text is changed in place, so the view's text is not replaced.
        if (currentText instanceof Spannable) {
            applyLinkSpans((Spannable) currentText, listener);
            return;
        }
        SpannableString spannable = SpannableString.valueOf(currentText);
        textView.setText(spannable);
        applyLinkSpans(spannable, listener);
    }

    public static void applyLinkSpans(final Spannable text, final OnLinkClickListener listener) {
        //解析网址、电话、邮箱等消息
        Linkify.addLinks(text, Linkify.MAP_ADDRESSES | Linkify.EMAIL_ADDRESSES
                | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        //解析自定义协议bestapp
        Pattern pattern = Pattern.compile("bestapp://\\S*");
        Linkify.addLinks(text, pattern, "bestapp://");

        int end = text.length();
        // Picks up every URLSpan in the text, including ones present before Linkify ran, so all of
        // them get LinkSpan handling.
        Object[] objects = text.getSpans(0, end, URLSpan.class);
        for(Object object: objects) {
            int start = text.getSpanStart(object);
            end = text.getSpanEnd(object);
            String url = ((URLSpan)object).getURL();
            // Each URLSpan is swapped out so that clicks go through LinkSpan.onClick instead of
            // URLSpan's default handling.
            text.removeSpan(object);
            text.setSpan(new LinkSpan(url, listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文字颜色
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#4a90e2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    private static class LinkSpan extends ClickableSpan {

        private String url;
        private OnLinkClickListener listener;

        LinkSpan(String url, OnLinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            boolean isSupportedUrl = false;
            String[] schemes = {"http://", "https://", "bestapp://"};
            for (int i = 0; i < schemes.length; i++) {
                if (url.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
                    isSupportedUrl = true;
                    break;
                }
            }

            // Without a listener, even supported links fall through to the system intent.
            if (listener != null && isSupportedUrl) {
                listener.onLinkClick(url);
                return;
            }
            Uri uri = Uri.parse(url);
            Context context = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Tags the intent with this app's package name, the same extra URLSpan sets when it
            // opens a link.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the link, the click only logs a warning.
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the paint's link color with an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }
    }
}
