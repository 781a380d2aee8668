package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * list is null, not empty, when the answer carries no list field.
 */
public class GetPrintersBySiteResponse extends BestResponse {
    private List<Printer> list;

    public List<Printer> getList() {
        return list;
    }

    public void setList(List<Printer> list) {
        this.list = list;
    }
}
