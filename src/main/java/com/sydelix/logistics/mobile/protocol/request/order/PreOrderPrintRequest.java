/*
 * Carries a logistics provider code, an order source and two string-valued switches for the
 * preOrderPrint.do call, typed to PreOrderPrintResponse. The switches are stored as raw strings.
 * They can be read as is through their getters, or as booleans through the is-methods, which
 * interpret both switches by the same rule.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PreOrderPrintResponse;

public class PreOrderPrintRequest extends BestRequest<PreOrderPrintResponse> {
    private String logisticsProviderCode;
    private String orderSource;
    // 是否检查打印机在线
    private String checkPrinterOnline;
    // 是否检查打印账户
    private String checkPrintAccount;

    @Override
    public Class<PreOrderPrintResponse> getResponseClass() {
        return PreOrderPrintResponse.class;
    }


    public String getLogisticsProviderCode() {
        return logisticsProviderCode;
    }

    public void setLogisticsProviderCode(String logisticsProviderCode) {
        this.logisticsProviderCode = logisticsProviderCode;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public boolean isCheckPrinterOnline() {
        // Null means the switch was never set, and it is treated as off.
        if (checkPrinterOnline == null) {
            return false;
        }
        // Only the exact strings "1" and "true" count as on, compared case-sensitively. For
        // example, "true" gives true, while "TRUE", "yes" or "0" give false.
        return checkPrinterOnline.equals("1") || checkPrinterOnline.equals("true");
    }

    public boolean isCheckPrintAccount() {
        if (checkPrintAccount == null) {
            return false;
        }
        // Applies the same rule as isCheckPrinterOnline to checkPrintAccount. For example, "1"
        // gives true and "Y" gives false.
        return checkPrintAccount.equals("1") || checkPrintAccount.equals("true");
    }

    public String getCheckPrinterOnline() {
        return checkPrinterOnline;
    }

    public void setCheckPrinterOnline(String checkPrinterOnline) {
        this.checkPrinterOnline = checkPrinterOnline;
    }

    public String getCheckPrintAccount() {
        return checkPrintAccount;
    }

    public void setCheckPrintAccount(String checkPrintAccount) {
        this.checkPrintAccount = checkPrintAccount;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "preOrderPrint.do";
    }
}
