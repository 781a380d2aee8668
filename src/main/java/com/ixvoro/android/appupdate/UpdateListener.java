/*
 * Callbacks for the check and download cycle, each of which AppUpdater delivers on the main
 * thread.
 */
package com.ixvoro.android.appupdate;

public interface UpdateListener {

    void onCheckStart();

    void onCheckResult(boolean hasUpdate);

    void onCheckError(String message, Throwable e);

    void onDownloadStart();

    //@param percent 0-100
    void onProgress(long percent);

    void onDownloadComplete();

    void onDownloadError(String message, Throwable e);
}
