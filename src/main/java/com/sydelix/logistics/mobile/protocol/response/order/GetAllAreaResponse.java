package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.Area;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * Areas in list; null, not empty, when list is absent.
 */
public class GetAllAreaResponse extends BestResponse {
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }
}
