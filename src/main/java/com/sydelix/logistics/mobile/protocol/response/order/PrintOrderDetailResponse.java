/*
 * Response holding a list of OrderResultInfo and a serverPrintRequest string, with no count or
 * success flag. Both fields are null until set.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.OrderResultInfo;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class PrintOrderDetailResponse extends BestResponse{

	private List<OrderResultInfo> list;

	//服务端请求post的地址
	private String serverPrintRequest;


	/**
	 * The getter returns the stored list itself rather than a copy.
	 */
	public List<OrderResultInfo> getList() {
		return list;
	}

	public void setList(List<OrderResultInfo> list) {
		this.list = list;
	}

	public String getServerPrintRequest() {
		return serverPrintRequest;
	}

	public void setServerPrintRequest(String serverPrintRequest) {
		this.serverPrintRequest = serverPrintRequest;
	}
}
