/*
 * Serializable data holder for one printer mapping: an id, the order source, two machine codes, a
 * QR code URL and a machine name. Each field is read and written through plain accessors with no
 * validation or defaults, so every field starts null.
 */
package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

public class PrinterMapping implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized instances still be read after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -2021813363894904121L;
	private Long id;
	private String orderSource;//源单来源
	private String machineCode;// 批量打印源编码
	private String refMachineCode;// 直接打印源编码
	private String qrcodeUrl;//可跳转码
	private String machineName;//机型

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getOrderSource() {
		return orderSource;
	}
	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
	public String getMachineCode() {
		return machineCode;
	}
	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}
	public String getRefMachineCode() {
		return refMachineCode;
	}
	public void setRefMachineCode(String refMachineCode) {
		this.refMachineCode = refMachineCode;
	}
	public String getQrcodeUrl() {
		return qrcodeUrl;
	}
	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}
	public String getMachineName() {
		return machineName;
	}
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

}
