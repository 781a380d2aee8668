/*
 * Coordinates uploads. upload() saves each job through a single database thread and puts it on a
 * job deque, and one submit thread drains that deque into a fixed pool of UploadWorker callables.
 * All database work runs in submission order on dbQueue in DatabaseThread, which starts on demand
 * and at init also loads stored jobs back into the deque. The uploading flag, set by startUpload
 * and cleared by stopUpload, pauses or resumes the submit thread. Workers share one STS token
 * guarded by stsLock, which is fetched over HTTP from the config's STS URL and turned into OSS
 * clients by createOssClient.
 */
package com.ixvoro.android.bithive.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.common.BitHiveUtils;
import com.ixvoro.android.bithive.common.LogSwitch;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.task.CleanupOldRecordsTask;
import com.ixvoro.android.bithive.db.task.DatabaseTask;
import com.ixvoro.android.bithive.db.task.QueryTargetsTask;
import com.ixvoro.android.bithive.db.task.SaveJobTask;
import com.ixvoro.android.bithive.db.task.UpdateJobResultTask;
import com.ixvoro.android.bithive.exception.MaxErrorRetryException;
import com.ixvoro.android.bithive.exception.ShutdownException;
import com.ixvoro.android.bithive.exception.StsServerException;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传调度器，是上传的主类。
 */
public final class UploadScheduler {
    private BitHiveConfig config;
    private final Context context;
    private final Handler mainHandler;
    private boolean shutdown = false;
    private ExecutorService uploadPool;

    private ThreadPoolExecutor syncPool;
    private final BitHiveDatabase database;
    private Thread dbThread;
    /**
     * FIFO of database work taken only by DatabaseThread, which keeps writes in the order they
     * were queued.
     */
    private final BlockingQueue<DatabaseTask> dbQueue;
    /**
     * A deque so that new jobs can go to the front while reloaded jobs are appended at the back.
     * takeFirst in the submit thread blocks while it is empty.
     */
    private final BlockingDeque<com.ixvoro.android.bithive.model.UploadTask> jobQueue;
    /**
     * Numbers the Temp_N.zip names and starts at 0 for each scheduler, so leftover files from an
     * earlier run are stepped over in createTempZipPath.
     */
    private AtomicInteger tempFileCounter = new AtomicInteger(0);
    private boolean uploading = false;
    private Thread submitThread;
    private NetworkMonitor networkMonitor;

    private TokenResponse stsToken = null;
    private boolean requestingStsToken = false;
    private final Object stsLock = new Object();


    /**
     * Keeps the application context rather than the caller's. init then registers the network
     * monitor, builds the pools and queues cleanup and reloading of stored jobs.
     */
    public UploadScheduler(Context context, BitHiveConfig config) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        database = BitHiveDatabase.getInstance(context);
        dbQueue = new LinkedBlockingQueue<>();
        jobQueue = new LinkedBlockingDeque<>();
        init(config);
    }

    BitHiveConfig getConfig() {
        return config;
    }

    /**
     * Creates BitHiveTmp under the app cache dir on first use. If Temp_N.zip already exists it
     * recurses with the next number: with Temp_0 and Temp_1 left over, the first call returns
     * Temp_2. Only the path is returned and no file is created, so paths stay distinct only
     * through the counter.
     */
    String createTempZipPath() throws IOException {
        File cacheDir = new File(context.getCacheDir(), "BitHiveTmp");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                throw new IOException("Can not create cache dir");
            }
        }
        File zipFile = new File(cacheDir, "Temp_" + tempFileCounter.getAndIncrement() + ".zip");
        if (zipFile.exists()) {
            return createTempZipPath();
        }
        BitHiveUtils.logDebug("TempZipPath=" + zipFile.getPath());
        return zipFile.getPath();
    }

    /**
     * Both pools get getThreadCount threads, so a count of zero or less makes the executor
     * constructors throw IllegalArgumentException. syncPool's core threads end after 15 s idle
     * because of allowCoreThreadTimeOut. Cleanup is queued before QueryTargetsTask, and the single
     * database thread runs them in that order.
     */
    private void init(BitHiveConfig config) {
        this.config = config;
        if (stsToken != null) {
            stsToken.token.setExpiration(Long.MAX_VALUE);
        }

        networkMonitor = new NetworkMonitor(this, config);
        networkMonitor.register(context);
        uploadPool = Executors.newFixedThreadPool(config.getThreadCount(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "BitHive-Core");
            }
        });
        syncPool = new ThreadPoolExecutor(
                config.getThreadCount(),
                config.getThreadCount(),
                15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "BitHive-Sync");
                    }
                });
        syncPool.allowCoreThreadTimeOut(true);
        enqueueDbTask(new CleanupOldRecordsTask(database));
        // This task is not run through call(). DatabaseThread loads its results straight into
        // jobQueue.
        enqueueDbTask(new QueryTargetsTask(database, config));
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * 进行文件上传
     *
     * @param options  上传选项
     * @param listener 监听器
     */
    public void upload(UploadOptions options, UploadListener listener) {
        // Null options are dropped with no listener callback.
        if (options == null) {
            return;
        }
        com.ixvoro.android.bithive.model.UploadTask task = new com.ixvoro.android.bithive.model.UploadTask(options, true, listener, config);

        // The job is saved before the shutdown check, so a job submitted after shutdown is still
        // stored.
        enqueueDbTask(new SaveJobTask(database, task));

        if (shutdown) {
            if (listener != null) {
                listener.onFailure(options,
                        UploadResult.failure("BitHive is shutdown."));
            }
            return;
        }

        // atLast is false, so a new job goes ahead of reloaded ones.
        enqueueJob(task, false);
    }

    /**
     * Synchronized on the scheduler. Every enqueue re-checks the network: startUpload when
     * canUpload() is true, otherwise stopUpload, which pauses the submit thread for every queued
     * job and not only this one.
     */
    private synchronized void enqueueJob(com.ixvoro.android.bithive.model.UploadTask task, boolean atLast) {

        if (atLast) {
            if (LogSwitch.verbose) {
                jobQueue.add(task);
            } else {
                jobQueue.offer(task);
            }
        } else {
            if (LogSwitch.verbose) {
                jobQueue.addFirst(task);
            } else {
                jobQueue.offerFirst(task);
            }
        }

        if (networkMonitor.canUpload()) {
            startUpload();
        } else {
            stopUpload();
        }
    }

    /**
     * 执行主线程回调
     *
     * @param runnable 回调
     */
    void runOnMainThread(final Runnable runnable) {
        // Throws ShutdownException if shutdown is already set. The posted runnable checks the flag
        // again, so callbacks queued before shutdown are skipped on the main thread.
        if (shutdown) {
            throw new ShutdownException();
        }
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!shutdown) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Holds stsLock for the whole refresh, HTTP request included, so other callers block on the
     * monitor. It waits only while refreshStsToken returns false. An interrupt is printed and the
     * loop goes on. MaxErrorRetryException leaves through the lock to the caller.
     */
    TokenResponse getStsToken() throws MaxErrorRetryException {
        synchronized (stsLock) {
            while (!refreshStsToken()) {
                try {
                    stsLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return stsToken;
        }
    }

    private boolean refreshStsToken() {
        OSSFederationToken token = stsToken != null ? stsToken.token : null;
        // Expiration is compared in seconds. At 1,699,500 ms the current second is 1699, so an
        // expiration of 1700 is still used and an expiration of 1699 triggers a refresh.
        if (token != null && token.getExpiration() > System.currentTimeMillis() / 1000) {
            // 已有凭证，无需刷新
            return true;
        }
        if (requestingStsToken) {
            // 其他线程正在刷新
            return false;
        }
        requestingStsToken = true;

        // 按配置的次数重试
        BitHiveConfig config = this.config;

        // Makes up to maxRetry requests. With zero or a negative value no request is made, and if
        // no token is held, MaxErrorRetryException is thrown at once.
        int maxRetry = this.config.getMaxErrorRetry();
        int count;
        for (count = 0; count < maxRetry; count++) {
            requestStsToken(config);
            if (stsToken != null) {
                break;
            }
        }
        // Cleared before the possible throw so that a later caller can try again.
        requestingStsToken = false;
        if (stsToken == null && count >= maxRetry) {
            throw new MaxErrorRetryException();
        }
        stsLock.notifyAll();
        return true;
    }

    /**
     * Sends appId, user and token as query parameters to getStsTokenUrl with a fixed 15000 ms
     * connect timeout and parses the UTF-8 body into a TokenResponse. The result is kept only when
     * this.config equals the config passed in. URL and I/O errors are logged and leave stsToken
     * unchanged for the caller's next attempt. Because it is synchronized on the scheduler, it
     * also blocks enqueueJob while the request runs.
     */
    private synchronized void requestStsToken(BitHiveConfig config) {
        BitHiveUtils.logDebug("starting request STS token");
        Map<String, Object> params = new HashMap<>();
        params.put("appId", config.getAppId());
        params.put("user", config.getUser());
        params.put("token", config.getToken());

        try {
            HttpURLConnection conn;
            URL url = new URL(BitHiveUtils.appendQuery(config.getStsTokenUrl(), params));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            String json = BitHiveUtils.readStream(conn.getInputStream(), "utf-8");

            TokenResponse result = new TokenResponse(json);
            BitHiveUtils.logDebug("request STS token success");
            if (this.config.equals(config)) {
                stsToken = result;
            }
        } catch (MalformedURLException e) {
            BitHiveUtils.logError("request STS token failed: ", e);
        } catch (IOException e) {
            BitHiveUtils.logError("request STS token failed: ", e);
        }
    }

    OSS createOssClient(TokenResponse stsToken, int timeout, int maxRetry) {
        if (stsToken == null || !stsToken.isSuccess()) {
            throw new StsServerException();
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.token);
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(timeout);
        clientConfig.setSocketTimeout(timeout);
        clientConfig.setMaxErrorRetry(maxRetry);
        // The Host header that the SDK sends when the endpoint is an IP address (the stand-in server).
        clientConfig.setIpWithHeader(config.getBucket() + "." + java.net.URI.create(config.getEndpoint()).getHost());
        return new OSSClient(context, config.getEndpoint(), credentialProvider, clientConfig);
    }

    /**
     * Status 200 marks success and -1 marks failure in the stored record. Both are stamped with
     * the current time and written later on the database thread.
     */
    void recordSuccess(long taskId, UploadResult result) {
        enqueueDbTask(new UpdateJobResultTask(database, taskId, 200, new Date(), result));
    }

    void recordFailure(long taskId, UploadResult result) {
        enqueueDbTask(new UpdateJobResultTask(database, taskId, -1, new Date(), result));
    }

    /**
     * Starts DatabaseThread lazily and starts a new one whenever the previous one has ended.
     */
    private void enqueueDbTask(DatabaseTask task) {
        dbQueue.add(task);
        if (dbThread == null || !dbThread.isAlive()) {
            dbThread = new DatabaseThread();
            dbThread.start();
        }
    }

    private final class DatabaseThread extends Thread {

        private DatabaseThread() {
            super("BitHive-DatabaseTransaction");
        }

        @Override
        public void run() {
            // Leaves the loop only when shutdown is set and take() has returned, since take blocks
            // on an empty queue. Reloaded jobs are appended without going through enqueueJob, so
            // they don't start the submit thread by themselves. Exceptions are logged per task and
            // the loop continues.
            while (!shutdown) {
                try {
                    DatabaseTask task = dbQueue.take();
                    if (task instanceof QueryTargetsTask) {
                        List<com.ixvoro.android.bithive.model.UploadTask> tasks = ((QueryTargetsTask) task).loadTargets();
                        if (tasks != null) {
                            jobQueue.addAll(tasks);
                        }
                    } else {
                        task.call();
                    }

                } catch (Exception e) {
                    BitHiveUtils.logWarning(e);
                }
            }
        }
    }

    /**
     * Starts a SubmitThread only if none is alive, so repeated calls don't create extra
     * submitters.
     */
    void startUpload() {
        BitHiveUtils.logDebug("start perform Upload");
        uploading = true;
        if (submitThread == null || !submitThread.isAlive()) {
            submitThread = new SubmitThread();
            submitThread.setPriority(Thread.NORM_PRIORITY);
            submitThread.start();
        }
    }

    /**
     * Only clears the flag. The submit thread notices it before its next take, and uploads already
     * in the pool keep running.
     */
    void stopUpload() {
        BitHiveUtils.logDebug("stop perform Upload");
        uploading = false;
    }

    private final class SubmitThread extends Thread {
        private List<com.ixvoro.android.bithive.model.UploadTask> pendingJobs = new ArrayList<>();
        private int pendingFileCount = 0;

        private SubmitThread() {
            super("BitHive-SubmitRequest");
        }

        @Override
        public void run() {
            // While paused it polls uploading every 5 s, so resuming can lag by up to 5 s. Jobs
            // whose isAutoMergeDisabled() returns false go straight to submitSingle. The rest are
            // held in pendingJobs until their file count reaches the batch size.
            while (!shutdown) {
                try {
                    while (!uploading) {
                        Thread.sleep(5000);
                    }
                    com.ixvoro.android.bithive.model.UploadTask task = jobQueue.takeFirst();
                    if (!task.isAutoMergeDisabled()) {
                        submitSingle(task);
                    } else {
                        pendingJobs.add(task);
                        pendingFileCount += task.getFiles().size();
                        if (isBatchReady()) {
                            submitBatch();
                        }
                    }
                } catch (Exception e) {
                    BitHiveUtils.logWarning(e);
                }
            }
        }

        /**
         * Counts files, not jobs. With batchSize 20, jobs of 8, 7 and 6 files are sent together
         * when the third arrives, because 21 ≥ 20.
         */
        private boolean isBatchReady() {
            if (pendingJobs.isEmpty()) {
                return false;
            }
            return pendingFileCount >= config.getBatchSize();
        }

        /**
         * The worker gets a copy of pendingJobs made before the clear, so clearing doesn't empty
         * its list. The counters reset even when shutdown skips the submit, and those jobs then
         * leave this thread.
         */
        private void submitBatch() {
            FutureTask<UploadResult> task = new FutureTask<>(new UploadWorker(UploadScheduler.this, new ArrayList<>(pendingJobs)));
            pendingFileCount = 0;
            pendingJobs.clear();
            if (!shutdown) {
                uploadPool.submit(task);
            }
        }

        private void submitSingle(com.ixvoro.android.bithive.model.UploadTask task) {
            FutureTask<UploadResult> future = new FutureTask<>(new UploadWorker(UploadScheduler.this, Collections.singletonList(task)));
            if (!shutdown) {
                uploadPool.submit(future);
            }
        }
    }
}
