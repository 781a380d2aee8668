/*
 * Response wrapping one list of StatusCount entries. The list is null until setList is called and
 * is handed back as the same object.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.StatusCount;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

/**
 * 各种状态的统计返回值
 */
public class GetStatusCountResponse extends BestResponse {

    //统计的list
    private List<StatusCount> list;

    public List<StatusCount> getList() {
        return list;
    }

    public void setList(List<StatusCount> list) {
        this.list = list;
    }
}
