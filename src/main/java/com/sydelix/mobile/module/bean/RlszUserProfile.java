/*
 * Serializable holder of one user's id, code, site code, machine code, name and phone, all as
 * Strings. Each getter returns its field as last set and each setter stores its argument
 * unchecked, so unset fields stay null.
 */
package com.sydelix.mobile.module.bean;

import java.io.Serializable;

/**
 * 如来神掌相关
 *
 */
public class RlszUserProfile implements Serializable {

	/**
	 * Fixed serialization version: a serialized instance only deserializes against a class with
	 * the same value, so changing it breaks objects stored before.
	 */
	private static final long serialVersionUID = -1L;
	private String rlszUserId;
	private String rlszUserCode;
	private String rlszUserSiteCode;
	private String machineCode;
	private String rlszUserName;
	private String rlszUserPhone;
	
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
	public String getMachineCode() {
		return machineCode;
	}
	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}
	public String getRlszUserName() {
		return rlszUserName;
	}
	public void setRlszUserName(String rlszUserName) {
		this.rlszUserName = rlszUserName;
	}
	public String getRlszUserPhone() {
		return rlszUserPhone;
	}
	public void setRlszUserPhone(String rlszUserPhone) {
		this.rlszUserPhone = rlszUserPhone;
	}
	
	
}
