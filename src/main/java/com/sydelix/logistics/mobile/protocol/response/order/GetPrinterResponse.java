package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * Printers in list plus clientVersionName; each is null when the answer leaves it out.
 */
public class GetPrinterResponse extends BestResponse {
    private List<Printer> list;
    // the newest client version of the printers
    private String clientVersionName;

    public List<Printer> getList() {
        return list;
    }

    public void setList(List<Printer> list) {
        this.list = list;
    }

    public String getClientVersionName() {
        return clientVersionName;
    }

    public void setClientVersionName(String clientVersionName) {
        this.clientVersionName = clientVersionName;
    }
}
