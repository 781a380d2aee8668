package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.PrintRealOrderResponse;
import java.util.List;

/**
 * Request for the server action printRealOrder.do; its answer is read as PrintRealOrderResponse.
 * Keep the action name and the response class in step.
 */
public class PrintRealOrderRequest extends BestRequest<PrintRealOrderResponse> {
    private String machineCode;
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
    public Class<PrintRealOrderResponse> getResponseClass() {
        return PrintRealOrderResponse.class;
    }

    /**
     * check() accepts every state of machineCode and list, null or empty included.
     */
    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "printRealOrder.do";
    }
}
