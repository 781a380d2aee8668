package com.ixvoro.android.route.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.route.log.Logger;

/**
 * Writes the router's log to logcat under a default tag when a call gives none.
 */
public class TaggedLogger implements Logger {
    private final String defaultTag;

    public TaggedLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    @Override
    public void info(String tag, String message) {
        // isEmpty treats null and "" alike, so both get the default tag.
        Log.i(TextUtils.isEmpty(tag) ? defaultTag : tag, message);
    }

    @Override
    public void warning(String tag, String message) {
        Log.w(TextUtils.isEmpty(tag) ? defaultTag : tag, message);
    }
}
