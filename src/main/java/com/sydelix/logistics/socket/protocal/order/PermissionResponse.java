/*
 * Response payload for a permission query, carrying the value in an int, boolean or string field,
 * with valueType giving the value's data type.
 */
package com.sydelix.logistics.socket.protocal.order;

import com.sydelix.logistics.socket.protocal.BaseResponse;

public class PermissionResponse extends BaseResponse {

	private static final long serialVersionUID = 7170878286930144461L;

	// 整型
	private int permInt;

	// 判断权限
	private boolean permBoolean;

	// 字符串
	private String permString;

	// 权限值数据类型
	private int valueType;

	/**
	 * Primitive fields default to 0 and false, so an unset value cannot be told apart from a real
	 * zero or a denial.
	 */
	public int getPermInt() {
		return permInt;
	}

	public void setPermInt(int permInt) {
		this.permInt = permInt;
	}

	public String getPermString() {
		return permString;
	}

	public void setPermString(String permString) {
		this.permString = permString;
	}

	public boolean isPermBoolean() {
		return permBoolean;
	}

	public void setPermBoolean(boolean permBoolean) {
		this.permBoolean = permBoolean;
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

}
