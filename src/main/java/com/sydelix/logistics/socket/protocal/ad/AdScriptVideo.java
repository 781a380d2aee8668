package com.sydelix.logistics.socket.protocal.ad;

import java.io.Serializable;

public class AdScriptVideo implements Serializable {
	/**
	 * Has no fields; its serialized form is just the class with id 1.
	 */
	private static final long serialVersionUID = 1L;
}
