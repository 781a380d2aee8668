/*
 * Holds a free-text address and a flag for the parseAddress.do call, which is answered with
 * ParseAddressResponse.
 */
package com.sydelix.logistics.mobile.protocol.request.address;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.address.ParseAddressResponse;

public class ParseAddressRequest extends BestRequest<ParseAddressResponse> {
    private String fullAddress;
    /**
     * Boxed and preset to true, so an unset request carries true. setHasInfo(null) is allowed, and
     * getHasInfo then returns null, which throws NullPointerException if a caller unboxes it to
     * boolean.
     */
    private Boolean hasInfo = true;

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public Boolean getHasInfo() {
        return hasInfo;
    }

    public void setHasInfo(Boolean hasInfo) {
        this.hasInfo = hasInfo;
    }

    

    @Override
    public Class<ParseAddressResponse> getResponseClass() {
        return ParseAddressResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "parseAddress.do";
    }
}
