/*
 * Wraps a single Address entity as the payload of the saveAddress.do call, with
 * SaveAddressResponse as its result type.
 */
package com.sydelix.logistics.mobile.protocol.request.address;

import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.address.SaveAddressResponse;

public class SaveAddressRequest extends BestRequest<SaveAddressResponse> {
    /**
     * Starts as null, and setInput stores the caller's Address reference as is, so later changes
     * to that object are seen through getInput.
     */
    private Address input;

    public Address getInput() {
        return input;
    }

    public void setInput(Address input) {
        this.input = input;
    }

    @Override
    public Class<SaveAddressResponse> getResponseClass() {
        return SaveAddressResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "saveAddress.do";
    }
}
