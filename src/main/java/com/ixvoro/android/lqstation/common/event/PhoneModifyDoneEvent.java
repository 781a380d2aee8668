package com.ixvoro.android.lqstation.common.event;

/**
 * Posted when the receivers' phone numbers of the remind list were changed.
 */
public class PhoneModifyDoneEvent {
}
