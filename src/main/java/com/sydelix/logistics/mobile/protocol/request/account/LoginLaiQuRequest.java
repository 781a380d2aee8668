/*
 * Login request for loginLaiQu.do, typed to LoginLaiQuResponse. It carries a LaiQu user id and
 * token, three sp-prefixed strings for domain, user name and password, and an isBindRequest flag.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginLaiQuResponse;

public class LoginLaiQuRequest extends BestRequest<LoginLaiQuResponse> {
	/**
	 * Paired with laiQuToken; LogoutLaiQuRequest carries the same two fields.
	 */
	private String laiQuUserId;
	private String laiQuToken;
	private String spDomain;
	private String spUserName;
	/**
	 * Held as a plain String on the same object that the inherited getData hands to JsonUtil.
	 */
	private String spPassword;	
	/**
	 * A boxed Boolean with no default, so it can be true, false or null; check does not require it
	 * to be set.
	 */
	private Boolean isBindRequest;
	

	@Override
	public Class<LoginLaiQuResponse> getResponseClass() {
		return LoginLaiQuResponse.class;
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



	public String getSpDomain() {
		return spDomain;
	}



	public void setSpDomain(String spDomain) {
		this.spDomain = spDomain;
	}



	public String getSpUserName() {
		return spUserName;
	}



	public void setSpUserName(String spUserName) {
		this.spUserName = spUserName;
	}



	public String getSpPassword() {
		return spPassword;
	}



	public void setSpPassword(String spPassword) {
		this.spPassword = spPassword;
	}



	public Boolean getIsBindRequest() {
		return isBindRequest;
	}



	public void setIsBindRequest(Boolean isBindRequest) {
		this.isBindRequest = isBindRequest;
	}



	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "loginLaiQu.do";
	}

}
