/*
 * Request for fetchQrcode3.do, typed to FetchQrCode3Response, with a single needPrinterStatus
 * flag; check never throws.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.FetchQrCode3Response;

public class FetchQrCode3Request extends BestRequest<FetchQrCode3Response> {
	/**
	 * Starts as false rather than null. The setter takes any Boolean, including null, and check
	 * does not reject it.
	 */
	private Boolean needPrinterStatus=false;

	@Override
	public Class<FetchQrCode3Response> getResponseClass() {
		return FetchQrCode3Response.class;
	}

	public Boolean getNeedPrinterStatus() {
		return needPrinterStatus;
	}

	public void setNeedPrinterStatus(Boolean needPrinterStatus) {
		this.needPrinterStatus = needPrinterStatus;
	}

	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "fetchQrcode3.do";
	}

	
}
