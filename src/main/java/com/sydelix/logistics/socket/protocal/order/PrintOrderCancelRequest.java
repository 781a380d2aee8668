/*
 * Request payload listing print orders to cancel.
 */
package com.sydelix.logistics.socket.protocal.order;

import com.sydelix.logistics.socket.protocal.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderCancelRequest extends BaseRequest {

	/**
	 * Starts as an empty list; adding orders through the getter changes this request's own list.
	 */
	private List<PrintCancelOrder> orderCancelList = new ArrayList<>();

	public List<PrintCancelOrder> getOrderCancelList() {
		return orderCancelList;
	}

	public void setOrderCancelList(List<PrintCancelOrder> orderCancelList) {
		this.orderCancelList = orderCancelList;
	}

}
