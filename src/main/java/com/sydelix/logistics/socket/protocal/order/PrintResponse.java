/*
 * Response payload returning express order info for the orders a print request handled.
 */
package com.sydelix.logistics.socket.protocal.order;

import com.sydelix.logistics.socket.protocal.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PrintResponse extends BaseResponse {

	private static final long serialVersionUID = 782496452384298988L;

	/**
	 * Empty by default, as in LabelPrintResponse, so a reply with no orders still holds a list.
	 */
	private List<ExpressOrderInfo> orderInfoList = new ArrayList<>();

	public List<ExpressOrderInfo> getOrderInfoList() {
		return orderInfoList;
	}

	public void setOrderInfoList(List<ExpressOrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

}
