/*
 * Reads a string from a JSONObject, returning null when the key is missing or holds JSON null,
 * rather than optString's fallback text.
 */
package com.sydelix.mobile.module.common;

import org.json.JSONObject;

/**
 * json读取工具
 */
public class JsonUtil {
   public static String optString(JSONObject object,String key) {
       // isNull is true both for an absent key and for JSONObject.NULL, so both cases return null
       // here; a present non-string value, such as a number, is returned as its string form.
       if (object.isNull(key)) {
            return null;
        } else {
            return object.optString(key, null);
        }
    }

}
