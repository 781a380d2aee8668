package com.ixvoro.android.lqstation.event.bus;

import com.ixvoro.android.lqstation.common.event.HomeRefreshEvent;

/**
 * Posted when notices were sent to the parcels waiting for one.
 */
public class SmsSentEvent extends HomeRefreshEvent {
}
