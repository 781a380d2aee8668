/*
 * Immutable description of one upload: its local files, remote object key, whether to zip them,
 * timeouts, retries and callback data. Callers create it through Builder, which checks the files
 * and the key. UploadTask rebuilds one from a restored record through the package-private
 * constructor.
 */
package com.ixvoro.android.bithive.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArraySet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UploadOptions {

  private final String objectKey;
  private final boolean multipart;
  private final boolean autoMergeDisabled;
  private final List<String> files;
  private final int requestTimeout;
  private final int retryCount;
  private final boolean keepLocal;
  private final String callbackTag;
  private final List<Long> pushMessageIds;

  private UploadOptions(Builder builder) {
    // Copies the builder's sets into lists, so later builder changes do not reach this instance
    // and duplicate paths are already gone.
    files = new ArrayList<>(builder.files);
    objectKey = builder.objectKey;
    multipart = builder.multipart;
    autoMergeDisabled = builder.autoMergeDisabled;
    requestTimeout = builder.requestTimeout;
    retryCount = builder.retryCount;
    keepLocal = builder.keepLocal;
    callbackTag = builder.callbackTag;
    pushMessageIds = new ArrayList<>(builder.pushMessageIds);
  }

  UploadOptions(UploadTask task) {
    // Shares the task's lists rather than copying them.
    files = task.getFiles();
    objectKey = task.getObjectKey();
    multipart = task.isMultipart();
    autoMergeDisabled = task.isAutoMergeDisabled();
    requestTimeout = task.getRequestTimeout();
    retryCount = task.getRetryCount();
    keepLocal = task.isKeepLocal();
    callbackTag = task.getCallbackTag();
    pushMessageIds = task.getPushMessageIds();
  }

  public String getObjectKey() {
    return objectKey;
  }

  public boolean isMultipart() {
    return multipart;
  }

  public boolean isAutoMergeDisabled() {
    return autoMergeDisabled;
  }

  public List<String> getFiles() {
    return files;
  }

  public int getRequestTimeout() {
    return requestTimeout;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public boolean isKeepLocal() {
    return keepLocal;
  }

  public String getCallbackTag() {
    return callbackTag;
  }

  public List<Long> getPushMessageIds() {
    return pushMessageIds;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj instanceof UploadOptions) {
      // Equality looks only at the object key, so two options for different files with the same
      // key are equal.
      return TextUtils.equals(objectKey, ((UploadOptions) obj).objectKey);
    }
    return false;
  }

  public static final class Builder {

    /**
     * Sets drop a file that is added twice. ArraySet is used on API 23 and later and HashSet
     * before that, and list order follows the set's iteration order.
     */
    final Set<String> files;
    final Set<Long> pushMessageIds;
    String objectKey;
    String callbackTag;
    /**
     * -1 means unset; UploadTask then falls back to the config's connect timeout and retry count.
     */
    int requestTimeout = -1, retryCount = -1;
    boolean multipart = false;
    boolean keepLocal = false;
    boolean autoMergeDisabled = false;

    public Builder() {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        files = new ArraySet<>();
        pushMessageIds = new ArraySet<>();
      } else {
        files = new HashSet<>();
        pushMessageIds = new HashSet<>();
      }
    }

    public Builder addFile(File file) {
      if (file == null) {
        throw new NullPointerException("File is null.");
      }
      // Paths are checked when they are added, not when the upload runs.
      if (!file.exists()) {
        throw new IllegalArgumentException("File is not exists");
      }
      if (!file.isFile()) {
        throw new IllegalArgumentException("Target is not a file");
      }
      files.add(file.getPath());
      return this;
    }

    public Builder setObjectKey(String objectKey) {
      // Fires only if setAutoMergeDisabled(true) was called first; build rejects an empty key in
      // every case anyway.
      if (TextUtils.isEmpty(objectKey) && autoMergeDisabled) {
        throw new IllegalStateException("Object key haven't set while auto merge disabled.");
      }
      this.objectKey = objectKey;
      return this;
    }

    public Builder setMultipart(boolean multipart) {
      this.multipart = multipart;
      return this;
    }

    public Builder setKeepLocal(boolean keepLocal) {
      this.keepLocal = keepLocal;
      return this;
    }

    public Builder setAutoMergeDisabled(boolean disabled) {
      this.autoMergeDisabled = disabled;
      return this;
    }

    /**
     * 构建上传参数
     *
     * @return 上传参数
     */
    @Deprecated
    public UploadOptions buildLegacy() {
      return build();
    }

    public UploadOptions build() {
      if (files.isEmpty()) {
        throw new IllegalStateException("Upload targets is not empty.");
      }
      // More than one file forces multipart even after setMultipart(false); example: two files
      // give multipart true.
      if (files.size() > 1) {
        multipart = true;
      }
      if (TextUtils.isEmpty(objectKey)) {
        throw new IllegalStateException("Object key haven't set.");
      }
      return new UploadOptions(this);
    }
  }
}
