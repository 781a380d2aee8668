/*
 * Request with no fields for getPrintAccount.do, typed to GetPrintAccountResponse; check never
 * throws, so every instance is accepted.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPrintAccountResponse;

public class GetPrintAccountRequest extends BestRequest<GetPrintAccountResponse> {

	@Override
	public Class<GetPrintAccountResponse> getResponseClass() {
		return GetPrintAccountResponse.class;
	}
	/**
	 * Empty because the request holds no values that could be invalid.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "getPrintAccount.do";
	}

}
