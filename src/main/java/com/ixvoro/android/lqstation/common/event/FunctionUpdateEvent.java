package com.ixvoro.android.lqstation.common.event;

/**
 * Tells the home page that the home functions changed, so it reloads its two panels.
 */
public class FunctionUpdateEvent {
}
