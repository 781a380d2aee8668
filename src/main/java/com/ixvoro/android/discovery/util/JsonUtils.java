package com.ixvoro.android.discovery.util;

import com.google.gson.Gson;

/**
 * 在界面之间以 JSON 传递对象
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // A missing extra gives null instead of an exception, and callers check for that.
        return json == null ? null : gson.fromJson(json, type);
    }
}
