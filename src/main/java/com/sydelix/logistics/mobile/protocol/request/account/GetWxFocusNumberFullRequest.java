/*
 * Request with no fields, typed to GetWxFocusNumberFullResponse, whose check never throws.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetWxFocusNumberFullResponse;

public class GetWxFocusNumberFullRequest extends BestRequest<GetWxFocusNumberFullResponse> {
	

	@Override
	public Class<GetWxFocusNumberFullResponse> getResponseClass() {
		return GetWxFocusNumberFullResponse.class;
	}

	@Override
	public void check() throws ApiException {		
	}
	/**
	 * The method string puts Full before Number, getWxFocusFullNumber.do, so its word order
	 * differs from the class name.
	 */
	@Override
	public String getApiMethodName() {
		return "getWxFocusFullNumber.do";
	}

}
