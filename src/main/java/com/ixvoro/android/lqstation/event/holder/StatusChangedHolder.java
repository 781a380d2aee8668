package com.ixvoro.android.lqstation.event.holder;

/**
 * Posted by the waybill list when its status tab changed after a count event.
 */
public class StatusChangedHolder {
}
