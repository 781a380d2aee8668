/*
 * Request with no fields, typed to FetchQrCode4Response, that targets fetchQrcode4.do; check has
 * no body, so every instance passes.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode4Response;

public class FetchQrCode4Request extends BestRequest<FetchQrCode4Response> {

	@Override
	public Class<FetchQrCode4Response> getResponseClass() {
		return FetchQrCode4Response.class;
	}
	/**
	 * Empty because the request has no fields to check.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "fetchQrcode4.do";
	}

}
