/*
 * Checked exception carrying an ErrorCode plus a separate message, optionally wrapping a cause.
 */
package com.sydelix.logistics.mobile.protocol.exception;

public class ApiException extends Exception {
	private static final long serialVersionUID = -238091758285157331L;
	private ErrorCode errCode;
	private	String errMsg;
	
	public ApiException(ErrorCode errCode,String errMsg) {
		// The message joins code and text with a colon; for example, TOKEN_ERROR with "expired"
		// gives "TOKEN_ERROR:expired".
		super(errCode+":"+errMsg);
		this.errCode=errCode;
		this.errMsg = errMsg;
	}
	public ApiException(Exception e,ErrorCode errCode,String errMsg) {
		super(errCode+":"+errMsg,e);
		this.errCode=errCode;
		this.errMsg = errMsg;
	}
	
	

	public ErrorCode getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}

	
	
}
