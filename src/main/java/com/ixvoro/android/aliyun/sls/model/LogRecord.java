package com.ixvoro.android.aliyun.sls.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log: its time in seconds and its key-value contents.
 */
public class LogRecord {
    private final Map<String, Object> contents = new LinkedHashMap<>();

    public LogRecord() {
        // Seconds since the epoch in an int, which holds at most 2^31−1.
        setTime((int) (System.currentTimeMillis() / 1000));
    }

    public void setTime(int seconds) {
        contents.put("__time__", seconds);
    }

    public void putContent(String key, String value) {
        // A key of "__time__" replaces the log's time.
        contents.put(key, value);
    }

    /**
     * Package-private, so only LogGroup reads the map.
     */
    Map<String, Object> getContents() {
        return contents;
    }
}
