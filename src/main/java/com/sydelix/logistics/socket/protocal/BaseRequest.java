package com.sydelix.logistics.socket.protocal;

import java.io.Serializable;

/**
 * Base of the requests that a MessageHead carries as JSON.
 */
public abstract class BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
