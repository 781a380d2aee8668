package com.ixvoro.android.aliyun.sls.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logs of one request, under a topic and a source, in the JSON form the log service takes.
 */
public class LogGroup {
    private final String topic;
    private final String source;
    private final List<LogRecord> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    /**
     * No limit on count; every log put here goes out in the one request body.
     */
    public void putLog(LogRecord log) {
        logs.add(log);
    }

    public String toJsonString() {
        JSONObject group = new JSONObject();
        // The topic, source and logs go under these reserved key names; a null topic or source is
        // still put as given.
        group.put("__topic__", topic);
        group.put("__source__", source);
        JSONArray array = new JSONArray();
        for (LogRecord log : logs) {
            // One JSON object per log, in putLog order.
            array.add(new JSONObject(log.getContents()));
        }
        group.put("__logs__", array);
        return group.toJSONString();
    }
}
