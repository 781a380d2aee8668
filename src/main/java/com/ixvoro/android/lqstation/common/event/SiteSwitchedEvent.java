package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Posted when the user switched to another site; the main screen starts again for it.
 */
public class SiteSwitchedEvent extends ModelHolders.RestartEvent {
}
