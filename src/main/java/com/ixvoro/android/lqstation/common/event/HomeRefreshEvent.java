package com.ixvoro.android.lqstation.common.event;

/**
 * Asks the home page to refresh its badge of parcels waiting for a notice.
 */
public class HomeRefreshEvent {
}
