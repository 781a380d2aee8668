/*
 * Envelope for one socket message. The action type says what the message is, the sequence number
 * and machine code identify it, and the request and response bodies are kept as JSON strings. The
 * typed helpers convert payload objects to and from that JSON through JacksonUtil. A sender calls
 * putRequestObj or putResponseObj, and the receiver reads with findRequestObj or findResponseObj,
 * passing the class that matches the action type.
 */
package com.sydelix.logistics.socket.protocal;

import com.sydelix.logistics.socket.protocal.util.JacksonUtil;

import java.io.Serializable;

public class MessageHead implements Serializable {

	private static final long serialVersionUID = 1801409161617527391L;

	private ActionType actionType;

	/**
	 * Boxed, so a head with no sequence number holds null here, not 0.
	 */
	private Long seqNo;

	private String machineCode;

	/**
	 * Holds JSON text, and both setRequest and putRequestObj write this field, so a later call
	 * replaces an earlier one.
	 */
	private String request;

	private String response;

	/**
	 * Parses the stored request JSON into clazz; the result on null or mismatched JSON is whatever
	 * JacksonUtil.formJson returns.
	 */
	public <T extends BaseRequest> T findRequestObj(Class<T> clazz) {
		return JacksonUtil.formJson(clazz, this.request);
	}

	public <T extends BaseRequest> void putRequestObj(T request) {
		this.request = JacksonUtil.toJson(request);
	}

	public <T extends BaseResponse> T findResponseObj(Class<T> clazz) {
		return JacksonUtil.formJson(clazz, this.response);
	}

	public <T extends BaseResponse> void putResponseObj(T response) {
		this.response = JacksonUtil.toJson(response);
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public Long getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(Long seqNo) {
		this.seqNo = seqNo;
	}

}
