/*
 * Request with no fields for fetchQrcode.do, typed to FetchQrCodeResponse; its check is empty, so
 * no instance is ever rejected.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCodeResponse;

public class FetchQrCodeRequest extends BestRequest<FetchQrCodeResponse> {

	@Override
	public Class<FetchQrCodeResponse> getResponseClass() {
		return FetchQrCodeResponse.class;
	}
	/**
	 * There is no input here, so there is nothing for check to reject.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "fetchQrcode.do";
	}

}
