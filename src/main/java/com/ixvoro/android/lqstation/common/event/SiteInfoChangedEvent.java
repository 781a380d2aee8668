package com.ixvoro.android.lqstation.common.event;

/**
 * Posted when the site's information was saved; the site pages read it again.
 */
public class SiteInfoChangedEvent extends SiteUpdateEvent {
}
