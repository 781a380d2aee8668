/*
 * Response wrapping one list of PrinterMapping, which is null until setList is called. The getter
 * returns the same list object that was set.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.PrinterMapping;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class FetchQrCodeResponse extends BestResponse {
    private List<PrinterMapping> list;

    public List<PrinterMapping> getList() {
        return list;
    }

    public void setList(List<PrinterMapping> list) {
        this.list = list;
    }
}
