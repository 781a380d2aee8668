package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PrinterTestResponse;

/**
 * Carries only machineCode, for the server action printerTest.do; the answer is read as
 * PrinterTestResponse.
 */
public class PrinterTestRequest extends BestRequest<PrinterTestResponse> {
    private String machineCode;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    @Override
    public Class<PrinterTestResponse> getResponseClass() {
        return PrinterTestResponse.class;
    }

    /**
     * check() accepts any machineCode, null included.
     */
    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "printerTest.do";
    }
}
