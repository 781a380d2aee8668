package com.sydelix.logistics.mobile.protocol.response.stamp;

import com.sydelix.logistics.mobile.protocol.entity.StampRangeVO;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

public class GetStampRangeListResponse2 extends BestResponse {
    private List<StampRangeVO> list;
    /**
     * A Long, so null when absent; GetOrderNextPageResponse's totle is an int and reads 0 instead.
     */
    private Long total;

    public List<StampRangeVO> getList() {
        return list;
    }

    public void setList(List<StampRangeVO> list) {
        this.list = list;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
