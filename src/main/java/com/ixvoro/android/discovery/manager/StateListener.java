package com.ixvoro.android.discovery.manager;

/**
 * Notified whether the discovery conversations have unread messages.
 */
public interface StateListener {
    void onChange(boolean hasUnread);
}
