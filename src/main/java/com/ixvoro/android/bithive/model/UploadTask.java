/*
 * Runtime form of one upload job, built either from fresh UploadOptions plus BitHiveConfig
 * defaults, or from a stored JobRecord with its FileTargets. It holds the app and user identity,
 * the resolved timeout and retry values, a weakly held listener, and the path of any zip it
 * produced. zipFiles picks the file to send, and deleteResultFile removes only what zipFiles
 * created.
 */
package com.ixvoro.android.bithive.model;

import android.text.TextUtils;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.common.BitHiveUtils;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 上传任务
 */
public final class UploadTask {

  /**
   * 0 until setTaskId assigns the stored id; restored tasks take it from the record.
   */
  private long taskId = 0;

  private String appId;
  private String userId;
  private String token;

  private String objectKey;
  private boolean multipart;
  private List<String> files;
  private int requestTimeout;
  private int retryCount;
  private String resultPath;
  /**
   * Held weakly so a pending task does not keep the caller's listener alive; getListener returns
   * null once the listener has been collected.
   */
  private WeakReference<UploadListener> listener;
  private boolean resumed;
  private UploadOptions options;
  private boolean keepLocal;
  private boolean autoMergeDisabled;
  private String callbackTag;
  private List<Long> pushMessageIds;

  public UploadTask(UploadOptions options, boolean resumed, UploadListener listener, BitHiveConfig config) {
    appId = config.getAppId();
    userId = config.getUser();
    token = config.getToken();
    this.resumed = resumed;
    // 通过上传参数构建上传任务
    if (options != null) {
      // With null options only the identity fields and resumed are set, and the rest keep Java
      // defaults.
      this.objectKey = options.getObjectKey();
      this.files = options.getFiles();
      this.multipart = options.isMultipart();
      // -1 in the options means unset; example: -1 with a config connect timeout of 15000 gives
      // 15000, while 0 stays 0.
      this.requestTimeout = options.getRequestTimeout() > -1 ? options.getRequestTimeout() : config.getConnectTimeout();
      this.retryCount = options.getRetryCount() > -1 ? options.getRetryCount() : config.getMaxErrorRetry();
      this.listener = listener != null ? new WeakReference<>(listener) : null;
      this.keepLocal = options.isKeepLocal();
      this.autoMergeDisabled = options.isAutoMergeDisabled();
      this.callbackTag = options.getCallbackTag();
      this.pushMessageIds = options.getPushMessageIds();
      this.options = options;
    }
  }

  public UploadTask(JobRecord record, List<FileTarget> targets) {
    taskId = record.id;
    appId = record.appId;
    userId = record.userId;
    // The token is not kept in the record, so restored tasks get an empty one.
    token = "";
    objectKey = record.jobObjectKey;
    files = new ArrayList<>();
    for (FileTarget target : targets) {
      files.add(target.path);
    }
    multipart = record.zipEnabled;
    requestTimeout = record.requestTimeout;
    retryCount = record.requestMaxErrorRetry;
    resumed = false;
    listener = null;
    keepLocal = record.deleteAfterSuccess != null && record.deleteAfterSuccess == 1;
    autoMergeDisabled = record.autoMerge != null && record.autoMerge == 1;
    callbackTag = record.tag;
    pushMessageIds = new ArrayList<>();
    // A malformed messageIds string keeps the ids read before the bad entry, or none if the array
    // itself fails to parse.
    if (record.messageIds != null) {
      try {
        JSONArray array = new JSONArray(record.messageIds);
        for (int idx = 0; idx < array.length(); idx++) {
          pushMessageIds.add(array.getLong(idx));
        }
      } catch (JSONException e) {
        // ignored.
      }
    }
    // Built last so it sees every field filled in above.
    options = new UploadOptions(this);
  }

  /**
   * 获取当前任务对应的任务 id
   *
   * @return 任务 id
   */
  public long getTaskId() {
    return taskId;
  }

  /**
   * 赋值当前任务对应的任务 id
   *
   * @param taskId 需要赋值的任务 id
   */
  public void setTaskId(long taskId) {
    this.taskId = taskId;
  }

  public String getAppId() {
    return appId;
  }

  public String getUserId() {
    return userId;
  }

  public String getObjectKey() {
    return objectKey;
  }

  /**
   * 获取当前上传目标
   *
   * @return 上传目标，不可为空
   */
  public List<String> getFiles() {
    return files;
  }

  /**
   * 获取当前上传配置中的 isMultipart
   *
   * @return 为 true 表示将多个文件压缩为单个文件再上传
   */
  public boolean isMultipart() {
    return multipart;
  }

  /**
   * 获取当前上传配置中的请求超时时间
   *
   * @return 请求超时时间
   */
  public int getRequestTimeout() {
    return requestTimeout;
  }

  /**
   * 获取当前上传配置中的错误重试次数
   *
   * @return 错误重试次数
   */
  public int getRetryCount() {
    return retryCount;
  }

  public UploadListener getListener() {
    return listener != null ? listener.get() : null;
  }

  /**
   * 获取此任务是否正在恢复上传任务状态
   *
   * @return 为 true 表示正在恢复任务上传状态
   */
  public boolean isResumed() {
    return resumed;
  }

  public UploadOptions getOptions() {
    return options;
  }

  public boolean isKeepLocal() {
    return keepLocal;
  }

  public boolean isAutoMergeDisabled() {
    return autoMergeDisabled;
  }

  public String getCallbackTag() {
    return callbackTag;
  }

  public List<Long> getPushMessageIds() {
    return pushMessageIds;
  }

  public String zipFiles(String dstPath) throws ZipException {
    String path;
    // Reads multipart from options, which hold the same value as the field.
    if (options.isMultipart()) {
      File dstFile = new File(dstPath);
      // Zips every listed file into dstPath and remembers the archive as resultPath.
      BitHiveUtils.compressFiles(options.getFiles().toArray(new String[0]), dstPath);
      resultPath = dstFile.getPath();
      path = resultPath;
    } else {
      // Without zipping, the first listed file is sent as is, and resultPath is cleared so
      // deleteResultFile never removes a source file.
      resultPath = "";
      path = options.getFiles().get(0);
    }
    return path;
  }

  public void deleteResultFile() {
    // Does nothing unless the last zipFiles call produced an archive.
    if (!TextUtils.isEmpty(resultPath)) {
      BitHiveUtils.deleteFile(resultPath);
    }
  }
}
