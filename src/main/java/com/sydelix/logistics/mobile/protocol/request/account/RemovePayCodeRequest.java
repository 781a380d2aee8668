/*
 * Request with no fields, typed to RemovePayCodeResponse, for removePaycode.do; check never
 * throws.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.RemovePayCodeResponse;

public class RemovePayCodeRequest extends BestRequest<RemovePayCodeResponse> {

	@Override
	public Class<RemovePayCodeResponse> getResponseClass() {
		return RemovePayCodeResponse.class;
	}
	/**
	 * There is nothing to validate, so any instance passes.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "removePaycode.do";
	}

}
