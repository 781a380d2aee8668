package com.ixvoro.android.lqstation.common.event;

import com.ixvoro.android.lqstation.event.ModelHolders;

/**
 * Tells the home page that the site changed, so it shows the site's name again.
 */
public class SiteUpdateEvent extends ModelHolders.SiteChangedEvent {
}
