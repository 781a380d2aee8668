/*
 * Serializable profile that carries the user id and token together with the cloud platform's
 * domain, user name and password, so one object can be stored or passed in serialized form. Each
 * setter stores its argument unchecked, and any field that is not set stays null.
 */
package com.sydelix.mobile.module.bean;

import java.io.Serializable;

public class LaiquUserProfile implements Serializable {

	private static final long serialVersionUID = 3196296151816054421L;
	private String laiQuUserId;
	private String laiQuToken;
	private String spDomain;//云平台domain
	private String spUserName;
	private String spPassword;
	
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
	/**
	 * Exposes the fixed serialVersionUID; changing that constant makes profiles serialized earlier
	 * fail to deserialize.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
