package com.sydelix.logistics.socket.protocal;

import java.io.Serializable;

/**
 * Base of the responses that a MessageHead carries as JSON: whether the action succeeded, and if
 * not, an ErrorMap code and its description.
 */
public abstract class BaseResponse implements Serializable {
	/**
	 * Fixed at 1, so serialized forms stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts true, unlike BestResponse.success: a response counts as succeeded unless
	 * setSuccess(false) is called.
	 */
	private boolean success = true;
	private String errorCode;
	private String errorDesc;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
