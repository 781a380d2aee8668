package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import java.util.Map;

/**
 * Each record is a map of string keys to string values, with the keys as sent.
 */
public class GetRecordResponse extends BestResponse {
    private List<Map<String, String>> list;

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }
}
