package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Posted when the sites bound to the user changed.
 */
public class BindSiteChangedEvent extends ModelHolders.SiteChangedEvent {
}
