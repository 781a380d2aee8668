package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PrintOrderResponse;
import java.util.List;

/**
 * Prints the orders whose ids are in list, on the printer named by machineCode; OneKeyPrintRequest
 * selects orders by filter instead.
 */
public class PrintOrderRequest extends BestRequest<PrintOrderResponse> {
    private String machineCode;
    /**
     * Stored by reference, with the ids in the caller's order. check() accepts a null or empty
     * list.
     */
    private List<Long> list;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public List<Long> getList() {
        return list;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }

    @Override
    public Class<PrintOrderResponse> getResponseClass() {
        return PrintOrderResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "printOrder.do";
    }
}
