package com.ixvoro.android.lqstation.event.bus;

/**
 * Posted when parcels were taken out, so the waybill lists are read again.
 */
public class WaybillListRefreshEvent {
}
