/*
 * Field-less request naming the getPrinter.do call and GetPrinterResponse as its result. It takes
 * no machine code or other input, unlike the print requests, which carry one.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetPrinterResponse;

public class GetPrinterRequest extends BestRequest<GetPrinterResponse> {
    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "getPrinter.do";
    }

    @Override
    public Class<GetPrinterResponse> getResponseClass() {
        return GetPrinterResponse.class;
    }
}
