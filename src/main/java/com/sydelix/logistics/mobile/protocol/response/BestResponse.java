package com.sydelix.logistics.mobile.protocol.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sydelix.logistics.mobile.protocol.exception.ErrorCode;

/**
 * Base of every API answer: whether the call succeeded, and on failure its ErrorCode and message.
 * body keeps the raw text that the answer was read from.
 */
public class BestResponse {
	/**
	 * Primitive, so an answer without a success field reads as failed.
	 */
	private boolean success;
	private ErrorCode errorCode;
	private String errorMsg;
	private String body;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Ignored by Jackson both ways: body is never read from the JSON nor written into it, only set
	 * through setBody.
	 */
	@JsonIgnore
	public String getBody() {
		return body;
	}

	@JsonIgnore
	public void setBody(String body) {
		this.body = body;
	}
}
