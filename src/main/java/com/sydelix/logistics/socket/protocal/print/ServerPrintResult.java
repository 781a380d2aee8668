package com.sydelix.logistics.socket.protocal.print;

import java.io.Serializable;

public class ServerPrintResult implements Serializable {
	/**
	 * Has no fields; serialized, it holds just the class with id 1.
	 */
	private static final long serialVersionUID = 1L;
}
