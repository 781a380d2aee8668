package com.ixvoro.android.lqstation.common.event;

/**
 * Posted when the user's mobile number was changed.
 */
public class MobileChangedEvent extends UserInfoChangedEvent {
}
