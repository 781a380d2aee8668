/*
 * Request payload naming the printer maker to configure; as a BaseRequest it can travel as
 * MessageHead request JSON.
 */
package com.sydelix.logistics.socket.protocal.config;

import com.sydelix.logistics.socket.protocal.BaseRequest;

public class PrinterMakerRequest extends BaseRequest {

	private static final long serialVersionUID = 8526340223157528711L;

	private String printerMaker;

	public String getPrinterMaker() {
		return printerMaker;
	}

	public void setPrinterMaker(String printerMaker) {
		this.printerMaker = printerMaker;
	}

}
