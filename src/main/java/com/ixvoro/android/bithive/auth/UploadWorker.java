/*
 * Runs one upload for either a single job or several jobs merged into one zip. doUpload gets the
 * shared STS token, zips the files to a temp path, picks a timeout and retry count, and starts an
 * asynchronous OSS put with this object as both its progress and completion callback. The SDK
 * callbacks then fan the outcome out to every job: a database record through the scheduler,
 * temp-file cleanup, and listener calls posted to the main thread. Early failures in doUpload go
 * through the same notifyFailure path, and mergedZipPath is the state doUpload hands to the later
 * callbacks.
 */
package com.ixvoro.android.bithive.auth;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.common.BitHiveUtils;
import com.ixvoro.android.bithive.common.LogSwitch;
import com.ixvoro.android.bithive.exception.MaxErrorRetryException;
import com.ixvoro.android.bithive.exception.ShutdownException;
import com.ixvoro.android.bithive.exception.StsServerException;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.lingala.zip4j.exception.ZipException;

/**
 * 执行一次上传（单个任务或合并后的多个任务），并处理OSS的回调
 */
class UploadWorker implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>,
        OSSProgressCallback<PutObjectRequest>, Callable<UploadResult> {

    /**
     * Every job in this list receives every callback from this one upload.
     */
    private List<com.ixvoro.android.bithive.model.UploadTask> jobs;
    private UploadScheduler engine;
    /**
     * Set only for merged uploads, so the callbacks delete only a zip this worker built. Single
     * jobs clean up through deleteResultFile instead.
     */
    private String mergedZipPath;

    @Override
    public UploadResult call() throws Exception {
        // Returns null once the put has started. The real outcome arrives through the OSS
        // callbacks, so callers can't rely on the future's value.
        return doUpload();
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        reportProgress(request, currentSize, totalSize);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        handleSuccess(request, result);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handleFailure(request, clientException, serviceException);
    }

    public UploadWorker(UploadScheduler engine, List<com.ixvoro.android.bithive.model.UploadTask> jobs) {
        this.engine = engine;
        this.jobs = jobs;
    }


    public UploadResult doUpload() {
        try {
            if (engine.isShutdown()) {
                throw new ShutdownException();
            }


            BitHiveConfig config = engine.getConfig();


            // Start callbacks fire before the token and zip steps, so a listener can see onStart
            // followed at once by onFailure.
            notifyStart();

            // May block while another thread refreshes the token. Throws MaxErrorRetryException
            // after the configured attempts.
            TokenResponse stsToken = engine.getStsToken();
            String filePath;
            String objectKey;
            String callbackTag;
            List<Long> pushMessageIds;

            // A single job is zipped by its own zipFiles and keeps its own object key, callback
            // tag and push message ids.
            if (jobs.size() == 1) {
                com.ixvoro.android.bithive.model.UploadTask job = jobs.get(0);
                filePath = job.zipFiles(engine.createTempZipPath());
                objectKey = job.getObjectKey();
                callbackTag = job.getCallbackTag();
                pushMessageIds = job.getPushMessageIds();
            } else {
                // The files of all jobs go into one zip, and the push ids are concatenated in job
                // order, skipping jobs whose ids are null.
                List<String> allFiles = new ArrayList<>();
                pushMessageIds = new ArrayList<>();
                for (com.ixvoro.android.bithive.model.UploadTask job : jobs) {
                    allFiles.addAll(job.getFiles());
                    if (job.getPushMessageIds() != null) {
                        pushMessageIds.addAll(job.getPushMessageIds());
                    }
                }
                String zipFilePath = engine.createTempZipPath();
                BitHiveUtils.compressFiles(allFiles.toArray(new String[0]), zipFilePath);
                mergedZipPath = zipFilePath;
                filePath = mergedZipPath;

                // A merged upload gets a random name: the default prefix gives Merged/<uuid>.zip.
                // It has no callback tag because no single job owns it.
                objectKey = UUID.randomUUID() + ".zip";
                if (!TextUtils.isEmpty(config.getMergePrefix())) {
                    objectKey = config.getMergePrefix() + "/" + objectKey;
                }

                callbackTag = null;
            }

            // The largest non-negative per-job value wins, and -1 means unset. Timeouts of -1,
            // 5000 and 8000 give 8000. If every job has -1, the config value is used.
            int connectionTimeout = -1;
            int maxRetry = -1;
            for (com.ixvoro.android.bithive.model.UploadTask job : jobs) {
                if (job.getRequestTimeout() > -1 && job.getRequestTimeout() > connectionTimeout) {
                    connectionTimeout = job.getRequestTimeout();
                }
                if (job.getRetryCount() > -1 && job.getRetryCount() > maxRetry) {
                    maxRetry = job.getRetryCount();
                }
            }
            if (connectionTimeout == -1) {
                connectionTimeout = config.getConnectTimeout();
            }
            if (maxRetry == -1) {
                maxRetry = config.getMaxErrorRetry();
            }

            OSS ossClient = engine.createOssClient(stsToken, connectionTimeout, maxRetry);

            // The object path is the token's fileStoreDir joined with the key, uploaded into the
            // configured bucket.
            String path = BitHiveUtils.joinPath(stsToken.fileStoreDir, objectKey);
            PutObjectRequest request = new PutObjectRequest(config.getBucket(), path, filePath);
            request.setCRC64(OSSRequest.CRC64Config.YES);
            request.setProgressCallback(this);
            // The server callback goes to the server URL plus /api/ali/uploadCallback and carries
            // the callback tag and push message ids.
            BitHiveUtils.setCallback(
                    request,
                    config.getServerUrl() + "/api/ali/uploadCallback",
                    callbackTag,
                    pushMessageIds);
            // Returns before the put finishes. Progress, success and failure arrive later through
            // this object's callbacks.
            ossClient.asyncPutObject(request, this);


        } catch (ShutdownException | MaxErrorRetryException | StsServerException | IOException | ZipException e) {
            UploadResult result = UploadResult.failure(e.getMessage());
            for (com.ixvoro.android.bithive.model.UploadTask job : jobs) {
                engine.recordFailure(job.getTaskId(), result);
            }
            if (LogSwitch.enabled) {
                e.printStackTrace();
            }
            notifyFailure(result);
            return result;
        } catch (Exception e) {
            UploadResult result = UploadResult.failure(e.getMessage());
            for (com.ixvoro.android.bithive.model.UploadTask job : jobs) {
                engine.recordFailure(job.getTaskId(), result);
            }
            if (LogSwitch.verbose) {
                throw e;
            } else {
                if (LogSwitch.enabled) {
                    e.printStackTrace();
                }
                notifyFailure(result);
            }
            return result;
        }
        return null;
    }


    /**
     * Only jobs whose isResumed() is true and that have a listener get callbacks. runOnMainThread
     * throws ShutdownException if shutdown has happened meanwhile, which also applies to the other
     * notify methods.
     */
    private void notifyStart() {
        for (final com.ixvoro.android.bithive.model.UploadTask job : jobs) {
            final UploadOptions options = job.getOptions();
            BitHiveUtils.logDebug("onUploadStart: jobObjectKey=" + options.getObjectKey());
            final UploadListener listener = job.getListener();
            if (job.isResumed() && listener != null) {
                engine.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(options);
                    }
                });
            }
        }
    }

    /**
     * Every job in a merged upload receives the progress of the whole zip, not of its own files.
     */
    private void notifyProgress(long currentSize, long totalSize) {
        for (final com.ixvoro.android.bithive.model.UploadTask job : jobs) {
            final UploadOptions options = job.getOptions();
            BitHiveUtils.logDebug("onUploadProgress: jobObjectKey=" + options.getObjectKey() +
                    ", currentSize=" + currentSize +
                    ", totalSize=" + totalSize);

            final UploadListener listener = job.getListener();
            if (job.isResumed() && listener != null) {
                engine.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(options,
                                currentSize,
                                totalSize);
                    }
                });
            }
        }
    }

    /**
     * Deletes the merged zip first. Then, for each job, it deletes the job's result file and
     * records success with the one shared result before calling the listener.
     */
    private void notifySuccess(final UploadResult result) {
        if (!TextUtils.isEmpty(mergedZipPath)) {
            BitHiveUtils.deleteFile(mergedZipPath);
        }
        for (final com.ixvoro.android.bithive.model.UploadTask job : jobs) {
            job.deleteResultFile();

            final UploadOptions options = job.getOptions();
            BitHiveUtils.logDebug("onUploadSuccess: jobObjectKey=" + options.getObjectKey() + ", ossObjectKey=" + result.getResultPath());
            engine.recordSuccess(job.getTaskId(), result);

            if (options.isKeepLocal()) {
                for (String file : options.getFiles()) {
                    BitHiveUtils.deleteFile(file);
                }
            }

            final UploadListener listener = job.getListener();
            if (job.isResumed() && listener != null) {
                engine.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(options, result);
                    }
                });
            }
        }
    }

    /**
     * Follows the same order as notifySuccess but leaves the source files alone. options may be
     * null here, which the log line allows for.
     */
    private void notifyFailure(final UploadResult result) {
        if (!TextUtils.isEmpty(mergedZipPath)) {
            BitHiveUtils.deleteFile(mergedZipPath);
        }
        for (final com.ixvoro.android.bithive.model.UploadTask job : jobs) {
            job.deleteResultFile();

            final UploadOptions options = job.getOptions();
            BitHiveUtils.logDebug("onUploadSuccess: jobObjectKey=" + (options != null ? options.getObjectKey() : null) +
                    ", failureReason=" + result.getErrorMessage());
            engine.recordFailure(job.getTaskId(), result);

            final UploadListener listener = job.getListener();
            if (job.isResumed() && listener != null) {
                engine.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(options, result);
                    }
                });
            }
        }
    }

    /**
     * 上传进度回调
     */
    public void reportProgress(PutObjectRequest request, long currentSize, long totalSize) {
        notifyProgress(currentSize, totalSize);
    }

    /**
     * 上传成功后的回调
     */
    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
        // The result path is the request's object key, which is the fileStoreDir-joined path
        // rather than the job's own key.
        notifySuccess(UploadResult.success(request.getObjectKey()));
    }

    /**
     * 上传失败后的回调
     */
    public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // A client error takes precedence over a service error. With neither, the message is
        // empty.
        notifyFailure(UploadResult.failure(clientException != null ? "clientException:" + clientException.getMessage() :
                serviceException != null ? "serviceException:" + serviceException.getMessage() : ""));

    }


}
