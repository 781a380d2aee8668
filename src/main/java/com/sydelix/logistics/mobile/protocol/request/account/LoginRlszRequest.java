/*
 * Login request for loginRlsz.do, typed to LoginRlszResponse. It holds a user id, code, site code,
 * mobile and name, plus a refMachineCode and an isBindRequest flag, each settable on its own.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.LoginRlszResponse;

public class LoginRlszRequest extends BestRequest<LoginRlszResponse> {
	private String rlszUserId;
	private String rlszUserCode;
	private String rlszUserSiteCode;
	/**
	 * Shares its field name with PrinterMapping.refMachineCode; nothing here checks the value
	 * against a mapping.
	 */
	private String refMachineCode;
	private String rlszUserMobile;
	/**
	 * A boxed Boolean with no default, so it may be null as well as true or false.
	 */
	private Boolean isBindRequest;
	private String rlszUserName;

	@Override
	public Class<LoginRlszResponse> getResponseClass() {
		return LoginRlszResponse.class;
	}
	
	/**
	 * The mobile number is carried alongside the other rlsz fields but has no counterpart on
	 * GetPrintersBySiteRequest.
	 */
	public String getRlszUserMobile() {
		return rlszUserMobile;
	}

	public void setRlszUserMobile(String rlszUserMobile) {
		this.rlszUserMobile = rlszUserMobile;
	}

	public String getRlszUserId() {
		return rlszUserId;
	}
	public void setRlszUserId(String rlszUserId) {
		this.rlszUserId = rlszUserId;
	}	
	
	public String getRlszUserCode() {
		return rlszUserCode;
	}
	public void setRlszUserCode(String rlszUserCode) {
		this.rlszUserCode = rlszUserCode;
	}
	public String getRlszUserSiteCode() {
		return rlszUserSiteCode;
	}
	public void setRlszUserSiteCode(String rlszUserSiteCode) {
		this.rlszUserSiteCode = rlszUserSiteCode;
	}

	public String getRefMachineCode() {
		return refMachineCode;
	}
	public void setRefMachineCode(String refMachineCode) {
		this.refMachineCode = refMachineCode;
	}
	public Boolean getIsBindRequest() {
		return isBindRequest;
	}
	public void setIsBindRequest(Boolean isBindRequest) {
		this.isBindRequest = isBindRequest;
	}

	public String getRlszUserName() {
		return rlszUserName;
	}

	public void setRlszUserName(String rlszUserName) {
		this.rlszUserName = rlszUserName;
	}

	/**
	 * Accepts every instance; no field, rlszUserId included, is checked for null or format here.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "loginRlsz.do";
	}

}
