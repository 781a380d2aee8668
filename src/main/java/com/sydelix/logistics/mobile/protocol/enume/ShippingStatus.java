/*
 * Shipping states, each pairing a stored value with a display label; getEnum maps a value string
 * back to its constant.
 */
package com.sydelix.logistics.mobile.protocol.enume;

public enum ShippingStatus {
	DRAFT("DRAFT","待审核"), 
	NEEDDELIVERYCODE("NEEDDELIVERYCODE","待绑定百世快单"), 
	BOUND("BOUND","百世快单（已绑）"), 
	/**
	 * Has the same label as DRAFT, so only the value tells the two apart.
	 */
	NEWDRAFT("NEWDRAFT","待审核"), 
	ERROR("ERROR","获取流转信息错误"), 
	NOMESSAGE("NOMESSAGE","无流转信息"), 
	TRANSIT("TRANSIT","流转中"), 
	SIGNED("SIGNED","已签收"), 
	SIGNFAIL("SIGNFAIL","异常"), 
	NOTSHIPPED("NOTSHIPPED","无发运"), 
	ALL("ALL","全部");
	
	private String value;
	private String name;
	
	private ShippingStatus(String value, String name) {
		this.value = value;
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Returns null for null or unknown values instead of throwing.
	 */
	public static  ShippingStatus getEnum(String value){
		for(ShippingStatus item:values()){
			if(value!=null&&item.getValue().equals(value)){
				return item;
			}
		}
		return null;
	}

	
}
