/*
 * Request payload for a label print job, holding the user's machine code, the order source and the
 * list of label orders to print.
 */
package com.sydelix.logistics.socket.protocal.label;

import com.sydelix.logistics.socket.protocal.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class LabelPrintRequest extends BaseRequest {

	private static final long serialVersionUID = -1361949507551757777L;

	// 用户机器码
	private String machineCode;

	// 订单来源
	private String orderSource;

	/**
	 * Defaults to an empty list, so a request with no orders serializes an empty array instead of
	 * null.
	 */
	private List<LabelRequestOrder> orderList = new ArrayList<>();

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public List<LabelRequestOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<LabelRequestOrder> orderList) {
		this.orderList = orderList;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
}
