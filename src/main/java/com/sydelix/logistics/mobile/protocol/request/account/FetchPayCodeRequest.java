/*
 * Request with no fields, typed to FetchPayCodeResponse, that targets fetchPaycode.do; its check
 * never throws, so any instance is accepted.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchPayCodeResponse;

public class FetchPayCodeRequest extends BestRequest<FetchPayCodeResponse> {

	@Override
	public Class<FetchPayCodeResponse> getResponseClass() {
		return FetchPayCodeResponse.class;
	}
	/**
	 * There is nothing to validate, so the body is empty.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "fetchPaycode.do";
	}

}
