package com.ixvoro.android.discovery.manager;

/**
 * Notified whenever the discovery login state changes.
 */
public interface StateListener {
    void onChange(boolean isLogin);
}
