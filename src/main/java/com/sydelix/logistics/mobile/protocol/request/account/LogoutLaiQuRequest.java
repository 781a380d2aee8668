/*
 * Logout request for logoutLaiQu.do, typed to LogoutLaiQuResponse, carrying the LaiQu user id and
 * token.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LogoutLaiQuResponse;

public class LogoutLaiQuRequest extends BestRequest<LogoutLaiQuResponse> {
	/**
	 * Both fields mirror the pair on LoginLaiQuRequest and start null; check does not verify that
	 * either is set.
	 */
	private String laiQuUserId;
	private String laiQuToken;
	

	@Override
	public Class<LogoutLaiQuResponse> getResponseClass() {
		return LogoutLaiQuResponse.class;
	}

	

	public String getLaiQuUserId() {
		return laiQuUserId;
	}



	public void setLaiQuUserId(String laiQuUserId) {
		this.laiQuUserId = laiQuUserId;
	}



	public String getLaiQuToken() {
		return laiQuToken;
	}



	public void setLaiQuToken(String laiQuToken) {
		this.laiQuToken = laiQuToken;
	}



	/**
	 * The body is empty, so a request without an id or token still passes check.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "logoutLaiQu.do";
	}

}
