/*
 * Status report payload describing a client's wired and wireless network cards, whether a printer
 * is attached, the printer brand and the state of each installed template.
 */
package com.sydelix.logistics.socket.protocal.heart;

import com.sydelix.logistics.socket.protocal.BaseResponse;

import java.util.List;

public class StatusReportResponse extends BaseResponse {

	private static final long serialVersionUID = -5082834268318850491L;

	// 有线网卡
	private String networkLan;

	// 无线网卡
	private String networkWlan;

	// 是否有打印机
	private boolean hasPrinter;

	// 打印品牌
	private String printerMarker;

	// 模板状态
	private List<VelocityReport> velocityList;

	public String getNetworkLan() {
		return networkLan;
	}

	public void setNetworkLan(String networkLan) {
		this.networkLan = networkLan;
	}

	public String getNetworkWlan() {
		return networkWlan;
	}

	public void setNetworkWlan(String networkWlan) {
		this.networkWlan = networkWlan;
	}

	/**
	 * Jackson's bean naming turns isHasPrinter into the JSON property hasPrinter.
	 */
	public boolean isHasPrinter() {
		return hasPrinter;
	}

	public void setHasPrinter(boolean hasPrinter) {
		this.hasPrinter = hasPrinter;
	}

	public String getPrinterMarker() {
		return printerMarker;
	}

	public void setPrinterMarker(String printerMarker) {
		this.printerMarker = printerMarker;
	}

	/**
	 * Unlike the list fields in the other payloads, this list starts null, so callers must check
	 * it before iterating.
	 */
	public List<VelocityReport> getVelocityList() {
		return velocityList;
	}

	public void setVelocityList(List<VelocityReport> velocityList) {
		this.velocityList = velocityList;
	}

}
