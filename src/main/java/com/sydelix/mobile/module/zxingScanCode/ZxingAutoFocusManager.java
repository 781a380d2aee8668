/*
 * Keeps a camera refocusing in a loop. start calls camera.autoFocus with this object as the
 * callback. onAutoFocus forwards the result to the optional callback and, when useAutoFocus is
 * set, queues an AutoFocusTask that sleeps one second on the AsyncTask thread pool and then calls
 * start again. stop sets stopped, which is never cleared, then cancels the pending task and the
 * camera's focus, so start does nothing afterwards. The methods are synchronized on the instance
 * because the background task calls start from a pool thread.
 */
package com.sydelix.mobile.module.zxingScanCode;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 自动聚焦功能
 */
final class ZxingAutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = "ZxingAutoFocusManager";

    private static final long AUTO_FOCUS_INTERVAL_MS = 1000L;

    private boolean stopped;
    private boolean focusing;
    /**
     * With false, start still focuses once, but no follow-up cycle is queued.
     */
    private boolean useAutoFocus=true;
    private final Camera camera;
    private AsyncTask<?,?,?> outstandingTask;
    private Camera.AutoFocusCallback focusCallback;

    ZxingAutoFocusManager(Camera camera,boolean useAutoFocus, Camera.AutoFocusCallback focusCallback) {
        this.useAutoFocus=useAutoFocus;
        this.camera = camera;
        this.focusCallback=focusCallback;
    }

    ZxingAutoFocusManager(Camera camera, Camera.AutoFocusCallback focusCallback) {
        this(camera,true, focusCallback);
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if(focusCallback!=null){
            focusCallback.onAutoFocus(success, camera);
        }
        focusing = false;
        autoFocusAgainLater();
    }

    private synchronized void autoFocusAgainLater() {
        // At most one pending task exists. If the executor rejects it, the failure is logged and
        // the cycle ends until start is called again.
        if (!stopped&&useAutoFocus&& outstandingTask == null) {
            AutoFocusTask newTask = new AutoFocusTask();
            try {
                newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                outstandingTask = newTask;
            } catch (Exception re) {
                Log.w(TAG, "Could not request auto focus", re);
            }
        }
    }

    synchronized void start() {
        cancelOutstandingTask();
        outstandingTask = null;
        // cancelOutstandingTask has just cleared focusing, so only stopped decides whether a new
        // focus request is made.
        if (!stopped && !focusing) {
            try {
                camera.autoFocus(this);
                focusing = true;
            } catch (Exception re) {
                Log.w(TAG, "Unexpected exception while focusing", re);
                // Try again later to keep cycle going
                autoFocusAgainLater();
            }
        }
    }

    private synchronized void cancelOutstandingTask() {
        focusing = false;
        if (outstandingTask != null) {
            if (outstandingTask.getStatus() != AsyncTask.Status.FINISHED) {
                outstandingTask.cancel(true);
            }
            outstandingTask = null;
        }
    }

    synchronized void stop() {
        stopped = true;
        cancelOutstandingTask();
        // Doesn't hurt to call this even if not focusing
        try {
            camera.cancelAutoFocus();
        } catch (Exception re) {
            Log.w(TAG, "Unexpected exception while cancelling focusing", re);
        }
    }

    private final class AutoFocusTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... voids) {
            try {
                Thread.sleep(AUTO_FOCUS_INTERVAL_MS);
            } catch (Exception e) {
                // continue
            }
            start();
            return null;
        }
    }

}
