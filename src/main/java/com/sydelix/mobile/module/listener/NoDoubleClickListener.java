package com.sydelix.mobile.module.listener;

import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow within a second, so a
 * double tap does not send an order or a print twice.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: a click exactly 1000 ms after the last accepted one is dropped, and
        // dropped clicks do not restart the wait.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
