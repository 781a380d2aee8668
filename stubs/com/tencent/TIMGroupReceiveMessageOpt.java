/* Stand-in for the messaging SDK (not served): a group's message option. */
package com.tencent;

public enum TIMGroupReceiveMessageOpt { ReceiveAndNotify, NotReceive, ReceiveNotNotify }
