package com.sydelix.logistics.socket.protocal.label;

import java.io.Serializable;

public class LabelRequestOrder implements Serializable {
	/**
	 * Has no fields; serialized, it carries only the class and id 1.
	 */
	private static final long serialVersionUID = 1L;
}
