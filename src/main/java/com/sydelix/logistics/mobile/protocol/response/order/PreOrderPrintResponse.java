package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;
import java.util.List;

/**
 * Carries a PrintAccount and a list of Printer, each null when left out. The list's key is
 * printerList, not list.
 */
public class PreOrderPrintResponse extends BestResponse {
    private PrintAccount account;
    private List<Printer> printerList;

    public PrintAccount getAccount() {
        return account;
    }

    public void setAccount(PrintAccount account) {
        this.account = account;
    }

    public List<Printer> getPrinterList() {
        return printerList;
    }

    public void setPrinterList(List<Printer> printerList) {
        this.printerList = printerList;
    }
}
