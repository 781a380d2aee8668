package com.sydelix.logistics.socket.protocal.order;

import java.io.Serializable;

public class PrintCancelOrder implements Serializable {
	/**
	 * Has no fields; serialized, it is only the class with id 1.
	 */
	private static final long serialVersionUID = 1L;
}
