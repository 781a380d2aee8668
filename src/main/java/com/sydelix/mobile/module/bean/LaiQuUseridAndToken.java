/*
 * Pairs the user id and token obtained from a user name and password with the profile later
 * fetched using them. Each setter stores its value as given, so the profile stays null until it is
 * set.
 */
package com.sydelix.mobile.module.bean;

public class LaiQuUseridAndToken {
	private String laiQuUserId;//根据用户名，密码获得userId
	private String laiQuToken;//根据用户名，密码获得token
	private LaiquUserProfile laiquUserProfile;//根据userid，token获得云平台帐户，pwd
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
	public LaiquUserProfile getLaiquUserProfile() {
		return laiquUserProfile;
	}
	public void setLaiquUserProfile(LaiquUserProfile laiquUserProfile) {
		this.laiquUserProfile = laiquUserProfile;
	}
}
