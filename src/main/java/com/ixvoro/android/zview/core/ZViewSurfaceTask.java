/*
 * A Runnable that passes the view given at construction to the static
 * ZViewSurfaceView.triggerAutoFocus each time it runs.
 */
package com.ixvoro.android.zview.core;

public class ZViewSurfaceTask implements Runnable {
    public final ZViewSurfaceView surfaceView;

    public ZViewSurfaceTask(ZViewSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        ZViewSurfaceView.triggerAutoFocus(surfaceView);
    }
}
