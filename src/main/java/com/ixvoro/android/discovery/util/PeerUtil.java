package com.ixvoro.android.discovery.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 会话对方（发现号）相关的转换
 */
public class PeerUtil {
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The menu of a discovery account is requested by the account's id as the app id. */
    public static String toRequest(String peer) {
        // null gives "", and surrounding spaces are trimmed, so " a " and "a" share one stored
        // menu.
        return peer == null ? "" : peer.trim();
    }

    public static <T> T fromJson(String json, TypeReference<T> type) throws IOException {
        return mapper.readValue(json, type);
    }
}
