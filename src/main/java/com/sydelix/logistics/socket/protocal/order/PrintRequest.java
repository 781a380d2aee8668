/*
 * Request payload for printing orders, holding the user's machine code, the order source, a list
 * of orders, and flags for printing directly and for draft review.
 */
package com.sydelix.logistics.socket.protocal.order;

import com.sydelix.logistics.socket.protocal.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PrintRequest extends BaseRequest {

	private static final long serialVersionUID = -1361949507551757777L;

	// 用户机器码
	private String machineCode;

	// 订单来源
	private String orderSource;

	// 是否直接打印
	private boolean print;

	// 是否草稿审核
	private boolean draft = false;

	/**
	 * Empty list by default, so callers can add orders without creating a list first.
	 */
	private List<RequestOrder> orderList = new ArrayList<>();

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public List<RequestOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<RequestOrder> orderList) {
		this.orderList = orderList;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	/**
	 * print is a primitive that starts false and draft is set to false explicitly, so both stay
	 * false unless the sender sets them.
	 */
	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public boolean isDraft() {
		return draft;
	}

	public void setDraft(boolean draft) {
		this.draft = draft;
	}

}
