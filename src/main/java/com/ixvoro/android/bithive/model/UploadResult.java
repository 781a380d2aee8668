/*
 * Outcome of one upload, created only through the success and failure factories.
 */
package com.ixvoro.android.bithive.model;

public class UploadResult {

  private boolean success;
  private String errorMessage;
  private String resultPath;

  public static UploadResult success(String remotePath) {
    UploadResult success = new UploadResult();
    success.success = true;
    // Success carries an empty error message and failure an empty path, so the unused getter never
    // returns null.
    success.errorMessage = "";
    success.resultPath = remotePath;
    return success;
  }

  public static UploadResult failure(String errorMessage) {
    UploadResult failure = new UploadResult();
    failure.success = false;
    failure.errorMessage = errorMessage;
    failure.resultPath = "";
    return failure;
  }

  private UploadResult() {
  }

  public boolean isSuccess() {
    return success;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getResultPath() {
    return resultPath;
  }
}
