/*
 * Bundles search keywords with a printer machine code and a print flag for the globalSearch.do
 * call, typed to GlobalSearchResponse. All three fields are set independently, and none has a
 * default.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GlobalSearchResponse;

public class GlobalSearchRequest extends BestRequest<GlobalSearchResponse> {

    private String machineCode;
    /**
     * Boxed Boolean, so besides true and false it has a third state, null, which is what an unset
     * request holds.
     */
    private Boolean needPrint;
    /**
     * Kept as a single string, and no splitting into terms happens here.
     */
    private String keywords;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public Boolean getNeedPrint() {
        return needPrint;
    }

    public void setNeedPrint(Boolean needPrint) {
        this.needPrint = needPrint;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public Class<GlobalSearchResponse> getResponseClass() {
        return GlobalSearchResponse.class;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "globalSearch.do";
    }
}
