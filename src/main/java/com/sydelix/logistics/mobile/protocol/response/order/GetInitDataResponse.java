/*
 * Response holding a default sender Address, a default receiver Address and a list of strings for
 * the express list. All three start null and have plain getters and setters.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class GetInitDataResponse extends BestResponse{

	//默认的寄件人
	private Address defaultSender;
	
	//默认收件人
	private Address defaultReceiver;	
	
	// 物流公司列表
	private List<String> expressList;

	/**
	 * The getter returns the stored list itself, so changes a caller makes to it show up in this
	 * response.
	 */
	public List<String> getExpressList() {
		return expressList;
	}

	public void setExpressList(List<String> expressList) {
		this.expressList = expressList;
	}

	public Address getDefaultSender()
	{
		return defaultSender;
	}

	public void setDefaultSender(Address defaultSender)
	{
		this.defaultSender = defaultSender;
	}

	public Address getDefaultReceiver()
	{
		return defaultReceiver;
	}

	public void setDefaultReceiver(Address defaultReceiver)
	{
		this.defaultReceiver = defaultReceiver;
	}
	
}
