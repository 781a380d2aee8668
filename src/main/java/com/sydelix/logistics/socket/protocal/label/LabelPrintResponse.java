/*
 * Response payload returning express order info for printed labels, using the same
 * ExpressOrderInfo type as PrintResponse.
 */
package com.sydelix.logistics.socket.protocal.label;

import com.sydelix.logistics.socket.protocal.BaseResponse;
import com.sydelix.logistics.socket.protocal.order.ExpressOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class LabelPrintResponse extends BaseResponse {

	private static final long serialVersionUID = 3735476363392082723L;

	/**
	 * Empty by default, so a response built without orders still has a non-null list.
	 */
	private List<ExpressOrderInfo> orderInfoList = new ArrayList<>();

	public List<ExpressOrderInfo> getOrderInfoList() {
		return orderInfoList;
	}

	public void setOrderInfoList(List<ExpressOrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

}
