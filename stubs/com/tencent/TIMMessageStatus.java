/* Stand-in for the messaging SDK (not served): message states. */
package com.tencent;

public enum TIMMessageStatus { Sending, SendSucc, SendFail, HasDeleted }
