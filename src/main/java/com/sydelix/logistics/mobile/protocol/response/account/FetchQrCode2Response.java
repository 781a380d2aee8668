/*
 * Response holding weixinTag, weixinName and one PrinterMapping. It has plain getters and setters
 * with no defaults, so each field is null until set.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.PrinterMapping;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class FetchQrCode2Response extends BestResponse {

    private String weixinTag;
    private String weixinName;
    /**
     * This field holds a single mapping, whereas FetchQrCodeResponse and FetchQrCode3Response each
     * carry a list of them.
     */
    private PrinterMapping printerMapping;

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

    public PrinterMapping getPrinterMapping() {
        return printerMapping;
    }

    public void setPrinterMapping(PrinterMapping printerMapping) {
        this.printerMapping = printerMapping;
    }
}
