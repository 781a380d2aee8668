package com.ixvoro.android.lqstation.common.event;

/**
 * Tells the lists of intercept tags that the tags changed.
 */
public class InterceptTagChangedEvent {
}
