package com.ixvoro.android.lqstation.event.bus;

/**
 * Posted when notices were sent, so the send records are read again.
 */
public class SendRecordRefreshEvent {
}
