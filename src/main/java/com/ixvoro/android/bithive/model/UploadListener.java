/*
 * Callbacks for one upload, each given the options that started it; the result tells success or
 * failure.
 */
package com.ixvoro.android.bithive.model;

public interface UploadListener {

  void onStart(UploadOptions options);

  void onProgress(UploadOptions options, long currentSize, long totalSize);

  void onSuccess(UploadOptions options, UploadResult result);

  void onFailure(UploadOptions options, UploadResult result);
}
