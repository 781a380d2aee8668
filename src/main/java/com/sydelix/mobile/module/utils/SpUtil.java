package com.sydelix.mobile.module.utils;

import android.content.Context;

import com.sydelix.mobile.module.common.Constants;

/**
 * String settings in the module's preference file.
 */
public class SpUtil {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is written.
        context.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
