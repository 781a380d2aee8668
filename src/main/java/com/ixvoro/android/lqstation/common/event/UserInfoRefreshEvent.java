package com.ixvoro.android.lqstation.common.event;

/**
 * Posted when the user's information was changed on the server, so the pages read it again.
 */
public class UserInfoRefreshEvent extends UserInfoChangedEvent {
}
