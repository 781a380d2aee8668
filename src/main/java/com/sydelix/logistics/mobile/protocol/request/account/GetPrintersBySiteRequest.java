/*
 * Request for getPrintersBySite.do, typed to GetPrintersBySiteResponse. It carries a user id,
 * code, site code and name in fields with the rlsz prefix.
 */
package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPrintersBySiteResponse;

public class GetPrintersBySiteRequest extends BestRequest<GetPrintersBySiteResponse> {
	/**
	 * All four fields start null and are independent of one another; the same four names also
	 * appear on LoginRlszRequest.
	 */
	private String rlszUserId;
	private String rlszUserCode;
	private String rlszUserSiteCode;
	private String rlszUserName;

	@Override
	public Class<GetPrintersBySiteResponse> getResponseClass() {
		return GetPrintersBySiteResponse.class;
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
	public String getRlszUserName() {
		return rlszUserName;
	}
	public void setRlszUserName(String rlszUserName) {
		this.rlszUserName = rlszUserName;
	}
	
	/**
	 * No validation is done: a request with any or all of these fields null passes check
	 * unchanged.
	 */
	@Override
	public void check() throws ApiException {		
	}
	@Override
	public String getApiMethodName() {
		return "getPrintersBySite.do";
	}

}
