package com.ixvoro.android.number;

/**
 * NumberSdk under the name that some screens use, with post for runOnUiThread.
 */
public class UiHandler extends NumberSdk {

    /**
     * Same as runOnUiThread: inline on the main thread, else posted.
     */
    public static void post(Runnable task) {
        runOnUiThread(task);
    }
}
