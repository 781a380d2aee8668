/*
 * Describes one installed template by its name, version and the carrier it serves;
 * StatusReportResponse holds a list of these.
 */
package com.sydelix.logistics.socket.protocal.heart;

import java.io.Serializable;

public class VelocityReport implements Serializable {

	private static final long serialVersionUID = -4567985606538443357L;

	// 模板名称
	private String velocityName;

	// 版本号
	private String versionCode;

	// 所服务的快递公司
	private String carrierCode;

	public String getVelocityName() {
		return velocityName;
	}

	public void setVelocityName(String velocityName) {
		this.velocityName = velocityName;
	}

	/**
	 * The version is kept as a string and returned exactly as stored, not as a number.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

}
