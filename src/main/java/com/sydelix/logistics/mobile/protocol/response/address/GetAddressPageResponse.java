package com.sydelix.logistics.mobile.protocol.response.address;

import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * One page of addresses in list; null, not empty, when list is absent.
 */
public class GetAddressPageResponse extends BestResponse {
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }

    public void setList(List<Address> list) {
        this.list = list;
    }
}
