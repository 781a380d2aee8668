/*
 * Request with no fields for getWxFocusNumber.do, typed to GetWxFocusNumberResponse; the Full
 * variant targets a separate method name.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetWxFocusNumberResponse;

public class GetWxFocusNumberRequest extends BestRequest<GetWxFocusNumberResponse> {
	

	@Override
	public Class<GetWxFocusNumberResponse> getResponseClass() {
		return GetWxFocusNumberResponse.class;
	}

	/**
	 * The check is empty because there is no input to validate, so every instance passes as built.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "getWxFocusNumber.do";
	}

}
