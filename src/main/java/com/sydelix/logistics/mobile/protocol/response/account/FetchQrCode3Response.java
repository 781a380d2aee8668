/*
 * Response holding weixinTag and weixinName together with two lists, one of PrinterMapping and one
 * of Printer. Every field starts null. Each getter returns the stored reference, so a caller that
 * modifies a returned list modifies the response too.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.PrinterMapping;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class FetchQrCode3Response extends BestResponse {

    private String weixinTag;
    private String weixinName;
    /**
     * Unlike FetchQrCode2Response, which carries one mapping, this form carries several and adds a
     * separate list of printers.
     */
    private List<PrinterMapping> printerMappingList;
    private List<Printer> printerList;

    public List<PrinterMapping> getPrinterMappingList() {
        return printerMappingList;
    }

    public void setPrinterMappingList(List<PrinterMapping> printerMappingList) {
        this.printerMappingList = printerMappingList;
    }

    public List<Printer> getPrinterList() {
        return printerList;
    }

    public void setPrinterList(List<Printer> printerList) {
        this.printerList = printerList;
    }

    public String getWeixinTag() {
        return weixinTag;
    }

    public void setWeixinTag(String weixinTag) {
        this.weixinTag = weixinTag;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }
}
