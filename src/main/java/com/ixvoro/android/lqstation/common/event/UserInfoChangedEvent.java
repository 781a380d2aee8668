package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Tells the pages showing the user that the user's information changed.
 */
public class UserInfoChangedEvent extends ModelHolders.UserInfoChangedEvent {
}
