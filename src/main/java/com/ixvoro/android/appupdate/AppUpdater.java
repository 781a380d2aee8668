/*
 * Checks a remote service for a newer build of the running app, downloads it as either a binary
 * patch applied to the installed APK or a full APK into app-private storage, verifies the result,
 * and offers to install it. One shared instance runs every network, file and patch step in order
 * on a single background thread. Listener callbacks and dialogs are posted to the main thread
 * through a Handler created during init. The status field tracks the cycle from idle through
 * checking and downloading, and it keeps checkUpdate, startDownload and register from starting a
 * second cycle. Init must finish before a check does anything, and a check must store updateInfo
 * before downloading, naming the APK file or installing can work.
 */
package com.ixvoro.android.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.bsdiff.BsDiffJNI;
import com.ixvoro.android.bsdiff.FileDigest;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUpdater {
    /**
     * Lazily created shared instance. It is volatile so that the double-checked locking in
     * getInstance publishes a fully built object.
     */
    private static volatile AppUpdater sInstance = null;
    /**
     * Lifecycle values held in status. CHECKING and DOWNLOADING mark a running cycle, and the
     * other values record how the last check or download ended.
     */
    private final static int STATUS_IDIE = -1;
    private final static int STATUS_CHECKING = 1;
    private final static int STATUS_CHECHED_NULL = 2;
    private final static int STATUS_CHECHED_EXCEPTION = 3;
    private final static int STATUS_DOWNLOADING = 4;
    private final static int STATUS_DOWNLOADED = 5;
    private final static int STATUS_DOWNLOAD_EXCEPTION = 6;
    /**
     * Identity of the installed build, filled by loadAppInfo and sent with every check and
     * download request.
     */
    private String packageName;
    private int versionCode;

    /**
     * Set true only at the end of a successful loadAppInfo, and queryUpdate refuses to run until
     * then.
     */
    private boolean initialized;
    /**
     * Gates all output from log and logError.
     */
    private boolean debugEnabled;
    /**
     * MD5 hex of the installed APK found at apkSourceDir, reported to the server. apkSourceDir is
     * also the old file fed to bspatch.
     */
    private String apkMd5;
    private String apkSourceDir;
    /**
     * Optional value sent as siteCode; a null value is sent as an empty string.
     */
    private String siteCode;
    private String appLabel;
    private int iconRes;

    /**
     * Single-thread executor, so init, check and download tasks run one at a time in submission
     * order, and a check queued after init sees its results.
     */
    private Executor executor;
    /**
     * Receives the cycle callbacks, each delivered on the main thread. Every posted task reads
     * this field again, so a listener replaced or cleared in the meantime is respected.
     */
    private UpdateListener listener;
    /**
     * Result of the last successful check, null until then. Downloading, file naming and
     * installing all read it.
     */
    private UpdateInfo updateInfo;
    /**
     * Application context, so the singleton keeps no activity reachable.
     */
    private Context context;
    /**
     * CRC32 of ANDROID_ID, or 0 when unavailable, sent as eight hex digits.
     */
    private int deviceIdHash;
    // With the stand-in server set ("lqstation.server"), its address followed by the default's path.
    private String baseUrl = System.getProperty("lqstation.server") == null ? "http://www.auto-update-apk.com/check/"
            : System.getProperty("lqstation.server").replaceAll("/$", "") + "/check/";
    /**
     * These paths are appended to baseUrl directly, so a base URL passed to setBaseUrl must end
     * with a slash.
     */
    private String checkPath = "v1/ApkCheckUpdateService/ApkCheckUpdate";
    private String downloadPath = "v1/ApkCheckUpdateService/ApkDownloadUpdateFile";
    /**
     * Activities waiting for an update dialog, held weakly so a destroyed activity can be
     * collected. Entries are pruned in register and removed once a dialog is shown.
     */
    private ArrayList<WeakReference<Activity>> activities;
    /**
     * Set by reset to stop a running copy and to suppress dialogs; cleared when the next check
     * starts.
     */
    private boolean destroyed;
    /**
     * Main-thread handler created in loadAppInfo. runOnMainThread needs it whenever it is called
     * off the main thread.
     */
    private Handler handler;
    private int status = STATUS_IDIE;

    /**
     * Package-private, so callers go through getInstance.
     */
    AppUpdater() {
        this.executor = Executors.newSingleThreadExecutor();
        this.activities = new ArrayList<>();
    }

    /**
     * The unsynchronized read skips the lock once the instance exists. The second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static AppUpdater getInstance() {
        if (sInstance == null) {
            synchronized (AppUpdater.class) {
                if (sInstance == null) {
                    sInstance = new AppUpdater();
                }
            }
        }

        return sInstance;
    }

    protected Executor getExecutor() {
        return executor;
    }

    /**
     * Queues loadAppInfo on the update executor instead of running it inline, which keeps package
     * lookups and APK hashing off the calling thread and ensures any check queued later runs after
     * it.
     */
    protected static void init(final Context context) {
        AppUpdater.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppUpdater.getInstance().loadAppInfo(context);
            }
        });
    }


    /**
     * Gathers the package identity, the installed APK path and its MD5, and the main-thread
     * handler. Any exception leaves initialized false, so later checks just log and return.
     */
    private void loadAppInfo(Context context) {
        try {
            this.context = context.getApplicationContext();
            this.deviceIdHash = computeDeviceId(this.context);
            this.packageName = this.context.getPackageName();
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            this.versionCode = packageInfo.versionCode;

            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            if (applicationInfo.icon != 0) {
                iconRes = applicationInfo.icon;
            } else {
                iconRes = android.R.drawable.ic_popup_reminder;
            }
            if (applicationInfo.labelRes > 0) {
                appLabel = this.context.getString(applicationInfo.labelRes);
            } else {
                appLabel = "Acme";
            }
            apkSourceDir = applicationInfo.sourceDir;
            // Hashes the whole installed APK file before init is marked done.
            apkMd5 = FileDigest.md5Hex(apkSourceDir);

            this.handler = new Handler(this.context.getMainLooper());
            // Set last, so a partly failed init is never treated as ready.
            this.initialized = true;
        } catch (Exception e) {
            logError(e, new Object[]{"init exception "});
        }
    }

    /**
     * Returns the CRC32 of the ANDROID_ID bytes truncated to int, or 0 when the id is missing,
     * empty or unreadable. For example, a CRC of 0xFFFFFFFF becomes -1, which %08x later prints as
     * ffffffff, and 255 prints as 000000ff.
     */
    private int computeDeviceId(final Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() > 0) {
                byte[] bytes = androidId.getBytes(Charset.defaultCharset());
                CRC32 crc32 = new CRC32();
                crc32.update(bytes, 0, bytes.length);
                return (int) crc32.getValue();
            }
        } catch (Exception e) {
            logError(e, new Object[]{"device id exception "});
        }
        return 0;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }


    /**
     * The destroyed flag ends any copy loop after its current read and blocks dialogs. Registered
     * activities are dropped, and status returns to idle so a new check can be queued.
     */
    public void reset() {
        this.destroyed = true;
        for (WeakReference<Activity> it : this.activities) {
            if (it != null) {
                it.clear();
            }
        }
        this.activities.clear();
        this.status = STATUS_IDIE;
    }

    public AppUpdater setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdater setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public AppUpdater setSiteCode(String siteCode) {
        this.siteCode = siteCode;
        return this;
    }

    /**
     * Wraps a value in double quotes for the check form, so 42 is sent as "42" including the
     * quotes. A null value becomes an empty string without quotes.
     */
    private String quote(final Object data) {
        return data == null ? "" : new StringBuffer().append('"').append(data).append('"').toString();
    }

    private void log(final Object... data) {
        logError(null, data);
    }

    /**
     * When debugEnabled is set, walks the current stack and logs at info level under the first
     * frame that is not native, not in Thread and not in this class, which is the caller's
     * location. The message is the throwable's stack trace, empty for null, followed by the data
     * array.
     */
    private void logError(final Throwable e, final Object... data) {
        if (debugEnabled) {
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            for (StackTraceElement trace : traces) {
                if (!trace.isNativeMethod() && !trace.getClassName().equals(Thread.class.getName()) && !trace.getClassName().equals(AppUpdater.class.getName())) {
                    Log.i(trace.toString(), Log.getStackTraceString(e) + Arrays.toString(data));
                    break;
                }
            }
        }
    }

    /**
     * Queues one check unless a check or download is marked running. Throws at once when no base
     * URL is set.
     */
    public void checkUpdate() {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("The ApiUrl can not  be  null! ");
        }
        if (status != STATUS_CHECKING && status != STATUS_DOWNLOADING) {
            executor.execute(checkTask);
        }
    }

    /**
     * Shared task object, so each queued check runs queryUpdate on the executor thread.
     */
    final Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            queryUpdate();
        }
    };

    /**
     * Posts the package, version, SDK level, installed APK MD5, device id and site code as a form,
     * parses the JSON reply into updateInfo, and reports the outcome. Returns true only when a
     * reply was parsed. Transport errors, a non-JSON body and any other throwable go to
     * notifyCheckError. Status ends as CHECHED_NULL on success or CHECHED_EXCEPTION on error, and
     * register relies on that.
     */
    private boolean queryUpdate() {
        try {
            // Leaves status idle, so a later checkUpdate is not blocked while init is still
            // pending or has failed.
            if (!initialized) {
                log(new Object[]{"app update  is initializing"});
                this.status = STATUS_IDIE;
                return false;
            }
            // Also clears destroyed, so an earlier reset does not stop this new cycle.
            notifyChecking();
            OkHttpClient client = new OkHttpClient.Builder()
                    //设置连接超时时间
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Every value passes through quote, so the server receives numbers as quoted text and
            // parameters as an empty string.
            RequestBody requestBody = new FormBody.Builder()
                    .add("packageName", quote(packageName))
                    .add("revision", quote(versionCode))
                    .add("sdkint", quote(Build.VERSION.SDK_INT))
                    .add("clientApkMd5", quote(apkMd5))
                    .add("deviceId", quote(String.format("%08x", deviceIdHash)))
                    .add("parameters", quote(null))
                    .add("siteCode", quote(this.siteCode)).build();

            Request request = new Request.Builder()
                    .url(baseUrl + checkPath)
                    .post(requestBody).build();
            Call call = client.newCall(request);
            Response response = call.execute();
            String resContent = response.body().string();
            log(resContent);
            this.updateInfo = UpdateInfo.parse(resContent);
            if (this.updateInfo != null) {
                // Reported even when hasUpdate is false, because a parsed reply with no update
                // still counts as a successful check.
                notifyCheckResult(this.updateInfo.hasUpdate);
                return true;
            }
            notifyCheckError("App update check response data error " + resContent, null);
        } catch (Throwable e) {
            notifyCheckError("App update check exception", e);
        }
        return false;
    }

    /**
     * Queues a download only after a check found an update, and only while no download is marked
     * running.
     */
    public void startDownload() {
        if (this.updateInfo == null || !this.updateInfo.hasUpdate || this.status == STATUS_DOWNLOADING) {
            return;
        }
        executor.execute(downloadTask);
    }

    final Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            downloadUpdate();
        }
    };

    /**
     * Tries the ver=2 URL first and accepts a patch or a full APK by content type. It then falls
     * back to ver=1, which is accepted only as a full APK. Any failure of the ver=2 attempt,
     * including an exception while handling its body, falls through to ver=1. Returns true after
     * notifyDownloadComplete; otherwise it reports a download error with the last content type or
     * the exception.
     */
    private boolean downloadUpdate() {
        try {
            notifyDownloading();
            // Connect timeout is 60 s, while reads and writes may each stall up to 300 s before
            // the call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    //设置连接超时时间
                    .connectTimeout(60, TimeUnit.SECONDS)
                    //设置读取超时
                    .readTimeout(300, TimeUnit.SECONDS)
                    //设置写的超时
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build();
            // The same installed APK MD5 is sent as both md5 and apkmd5, and siteCode falls back
            // to an empty string. SystemVersion joins the SDK level and the release, for example
            // 30,11.
            Uri downloadUri = Uri.parse(this.baseUrl + this.downloadPath).buildUpon()
                    .appendQueryParameter("pkgname", packageName)
                    .appendQueryParameter("revision", String.valueOf(versionCode))
                    .appendQueryParameter("md5", this.apkMd5) //请求设备的安装 MD5
                    .appendQueryParameter("id", String.format("%08x", deviceIdHash))
                    .appendQueryParameter("apkmd5", apkMd5) //本地设备的APK 文件MD5
                    .appendQueryParameter("SystemVersion", Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                    .appendQueryParameter("siteCode", this.siteCode == null ? "" : this.siteCode)
                    .build();
            // Rebuilds from the finished URI to add ver=2 as the last query parameter, leaving
            // downloadUri unchanged for the ver=1 request below.
            String baseUrlVer2 = Uri.parse(downloadUri.toString()).buildUpon().appendQueryParameter("ver", String.valueOf(2)).build().toString();
            {
                Request request = new Request.Builder().url(baseUrlVer2).build();
                Response response = client.newCall(request).execute();
                try {
                    // contentType() may be null when the server sends no type. The resulting
                    // exception is caught here, and the ver=1 request follows.
                    String mimeType = response.body().contentType().toString();
                    log("ver:2 ", mimeType);
                    // A patch reply counts only when downloadPatch also verifies the rebuilt APK.
                    // If it fails, the APK type test below cannot match the same type, so control
                    // moves on to ver=1.
                    if ("application/x-patch".equalsIgnoreCase(mimeType) && downloadPatch(response)) {
                        notifyDownloadComplete();
                        return true;
                    }
                    if ("application/vnd.android.package-archive".equalsIgnoreCase(mimeType) && downloadApk(response)) {
                        notifyDownloadComplete();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String baseUrlVer1 = Uri.parse(downloadUri.toString()).buildUpon().appendQueryParameter("ver", String.valueOf(1)).build().toString();
            {
                Request request = new Request.Builder()
                        .url(baseUrlVer1)
                        .build();
                Response response = client.newCall(request).execute();
                // Here a missing content type throws to the outer catch and is reported as a
                // download exception.
                String mimeType = response.body().contentType().toString();
                log("ver:1 ", mimeType);
                if ("application/vnd.android.package-archive".equalsIgnoreCase(mimeType) && downloadApk(response)) {
                    notifyDownloadComplete();
                    return true;
                }
                // Reached for a wrong content type, and also when downloadApk rejected an APK
                // body.
                notifyDownloadError("App download fail content type "+mimeType,null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyDownloadError("App download exception ", e);
        }
        return false;
    }

    /**
     * Saves the body to the private APK file named from updateInfo. The file is accepted only if
     * its MD5 equals apkFileMd5, its package name and signatures match the installed app, and it
     * can be made readable and executable for all users. Each failed step deletes the file and
     * returns false, while copy and file errors propagate to downloadUpdate.
     */
    private boolean downloadApk(Response response) throws Exception {
        log(new Object[]{"start download apk file"});
        if (!copyStream(response.body(), context.openFileOutput(this.getApkFileName(), 0))) {
            log(new Object[]{"download apk file fail"});
            return false;
        }
        File apkFile = context.getFileStreamPath(this.getApkFileName());
        //下载的
        String apkFileMd5 = FileDigest.md5Hex(apkFile.getAbsolutePath());
        if (!this.updateInfo.apkFileMd5.equalsIgnoreCase(apkFileMd5)) {
            context.deleteFile(getApkFileName());
            log("check  apk file md5 fail", updateInfo.apkFileMd5, apkFileMd5);
            return false;
        }
        if (!matchesInstalledPackage(apkFile)) {
            context.deleteFile(getApkFileName());
            log(new Object[]{"check apk file signature fail"});
            return false;
        }
        // 赋予文件可执行和可读的权限
        if (!apkFile.setExecutable(true, false) || !apkFile.setReadable(true, false)) {
            context.deleteFile(getApkFileName());
            log(new Object[]{"set apk file executable or readable fail"});
            return false;
        }
        return true;
    }

    /**
     * Saves the patch under patchFileName, checks its MD5, then runs bspatch with the installed
     * APK as the old file to write the new APK file. The rebuilt APK must match apkFileMd5 and the
     * installed package and signatures before the patch file is deleted and the APK permissions
     * are set. Any throwable is logged and returns false, so downloadUpdate can try the next
     * option.
     */
    private boolean downloadPatch(Response response) {
        try {
            log(new Object[]{"start download patch file"});
            if (!copyStream(response.body(), context.openFileOutput(updateInfo.patchFileName, 0))) {
                log(new Object[]{"download patch file fail"});
                return false;
            }

            File patchFile = this.context.getFileStreamPath(updateInfo.patchFileName);

            String patchFileMd5 = FileDigest.md5Hex(patchFile.getAbsolutePath());
            if (!this.updateInfo.patchFileMd5.equalsIgnoreCase(patchFileMd5)) {
                log("check patch file md5 fail", updateInfo.patchFileMd5, patchFileMd5);
                if (!patchFile.delete()) {
                    log(new Object[]{"patch file delete fail"});
                }
                return false;
            }

            File newApkFile = context.getFileStreamPath(this.getApkFileName());

            // Argument order is old file, new file, patch file, and 0 means the new APK was
            // written.
            int patchResult = new BsDiffJNI().bspatch(this.apkSourceDir, newApkFile.getAbsolutePath(), patchFile.getAbsolutePath());
            if (patchResult != 0) {
                log(new Object[]{"patch origion apk fail:" + patchResult});
                if (!patchFile.delete()) {
                    log(new Object[]{"patch file delete fail"});
                }
                return false;
            }

            String newApkFileMd5 = FileDigest.md5Hex(newApkFile.getAbsolutePath());
            if (!newApkFileMd5.equalsIgnoreCase(this.updateInfo.apkFileMd5)) {
                log("check new apk  file md5 fail", updateInfo.apkFileMd5, newApkFileMd5);
                if (!patchFile.delete() && !newApkFile.delete()) {
                    log(new Object[]{"patch file delete fail"});
                }
                return false;
            }
            if (!matchesInstalledPackage(newApkFile)) {
                log(new Object[]{"check new apk file signature fail"});
                if (!patchFile.delete() && !newApkFile.delete()) {
                    log(new Object[]{"patch file delete fail"});
                }
                return false;
            }
            if (!patchFile.delete()) {
                log(new Object[]{"patch file delete fail"});
            }
            // 赋予文件可执行和可读的权限
            if (newApkFile.setExecutable(true, false) && newApkFile.setReadable(true, false)) {
            }else{
                context.deleteFile(getApkFileName());
                log(new Object[]{"set apk file executable or readable fail"});
                return false;
            }
        }catch(Throwable e){
            logError(e,new Object[]{"download diff apk fail "});
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the archive parses with at least one signature, its package name
     * equals ours, and its signature array equals the installed one element by element in the same
     * order. Any exception gives false.
     */
    private boolean matchesInstalledPackage(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return packageName.equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Throwable e) {
            logError(e, new Object[]{"check apk signature exception "});
            return false;
        }
    }

    /**
     * Copies the body to the file in 8 KB reads and reports a whole percent each time it changes.
     * For example, with an 819200-byte body the first 8192-byte read gives 8192*100/819200 = 1, so
     * onProgress(1) is posted once. The loop stops at end of stream or when reset sets destroyed.
     * If the length is known and the byte count differs from it, the file named by getApkFileName
     * is deleted and false is returned. Both streams are closed in every case.
     */
    private boolean copyStream(ResponseBody body, FileOutputStream fileOutputStream) throws  Exception {
        InputStream is = null;
        BufferedOutputStream bos = null;
        try {
            is = body.byteStream();
            bos = new BufferedOutputStream(fileOutputStream);
            final byte buf[] = new byte[8192];
            long downloaded = 0;
            long progress = 0;
            final long total = body.contentLength();
            for (;;) {
                if (destroyed) {
                    break;
                }
                final int count = is.read(buf);
                if (count > 0) {
                    downloaded += count;
                    bos.write(buf, 0, count);
                    long newProgress = (long)((double)downloaded * 100d / total);
                    if (progress != newProgress) {
                        notifyProgress(newProgress);
                        progress = newProgress;
                    }
                    continue;
                }
                break;
            }
            bos.flush();
            if(total > 0 && (downloaded == 0 || downloaded != total)){
                context.deleteFile(getApkFileName());
                return false;
            }
            return true;
        }  finally {
            closeQuietly(is);
            closeQuietly(bos);
        }
    }

    /**
     * Swallows any close failure, so the finally block in copyStream still closes the second
     * stream when the first close throws.
     */
    private void closeQuietly(final Closeable stream) {
        if(stream == null) return;
        try {
            stream.close();
        } catch (final Throwable e) {
        }
    }

    /**
     * Runs inline on the main thread and otherwise posts to the handler, so every callback arrives
     * on the main thread. This needs the handler that only a successful loadAppInfo creates.
     */
    private final void runOnMainThread(final Runnable runnable) {
        if(Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(runnable);
        }else{
            runnable.run();
        }
    }

    /**
     * Each notify method sets status first on the calling thread and then posts the callback. This
     * one also clears destroyed for the new cycle.
     */
    private void notifyChecking() {
        status = STATUS_CHECKING;
        destroyed = false;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onCheckStart();
                    }
                }
            });
        }
    }
    private void notifyCheckError(final String message, final Throwable e) {
        logError(e, message);
        status = STATUS_CHECHED_EXCEPTION;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onCheckError(message, e);
                    }
                }
            });
        }
    }
    /**
     * Sets CHECHED_NULL for any parsed reply, with or without an update, and register treats that
     * value as a successful check.
     */
    private void notifyCheckResult(final boolean hasUpdate) {
        status = STATUS_CHECHED_NULL;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onCheckResult(hasUpdate);
                    }
                }
            });
        }
    }
    private void notifyDownloading() {
        status = STATUS_DOWNLOADING;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onDownloadStart();
                    }
                }
            });
        }
    }
    /**
     * Values of 100 or more are dropped here. 100 is sent only by notifyDownloadComplete, right
     * before onDownloadComplete.
     */
    private void notifyProgress(final long percent) {
        if (listener != null && percent < 100) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onProgress(percent);
                    }
                }
            });
        }
    }
    private void notifyDownloadError(final String message, final Throwable e) {
        logError(e, message);
        status = STATUS_DOWNLOAD_EXCEPTION;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onDownloadError(message, e);
                    }
                }
            });
        }
    }
    private void notifyDownloadComplete(){
        status = STATUS_DOWNLOADED;
        if (listener != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UpdateListener listener = AppUpdater.this.listener;
                    if (listener != null) {
                        listener.onProgress(100L);
                        listener.onDownloadComplete();
                    }
                }
            });
        }
    }
    public boolean isChecking() {
        return this.status == STATUS_CHECKING;
    }

    public boolean isDownloading() {
        return this.status == STATUS_DOWNLOADING;
    }
    /**
     * Returns null when no check has succeeded, init has not run, or the file is absent. Otherwise
     * it returns a URI whose form depends on the platform level, as chosen by FileProviderUtil.
     */
    public Uri getApkUri() {
        if (updateInfo == null || (context == null)) {
            return null;
        }
        File apkFile = context.getFileStreamPath(this.getApkFileName());
        if (!apkFile.exists()) {
            return null;
        }
        return FileProviderUtil.getFileUri(context, apkFile);
    }

    /**
     * Adds .apk when the server name lacks it, so app-2 becomes app-2.apk while app.apk is kept.
     * updateInfo must not be null.
     */
    private String getApkFileName(){
        return  updateInfo.apkFileName.endsWith(".apk")?updateInfo.apkFileName:updateInfo.apkFileName + ".apk";
    }
    public boolean hasUpdate() {
        if(this.updateInfo == null){
            return false;
        }
        return updateInfo.hasUpdate;
    }

    /**
     * True only when a check result exists and the private APK file is present with an MD5 equal,
     * ignoring case, to apkFileMd5. Any error gives false.
     */
    public boolean isApkDownloaded() {
        try {
            if(this.updateInfo == null){
                return false;
            }
            File apkFile = this.context.getFileStreamPath(this.getApkFileName());
            if (apkFile.exists()){
                String apkFileMd5 = FileDigest.md5Hex(apkFile.getAbsolutePath());
                return this.updateInfo.apkFileMd5.equalsIgnoreCase(apkFileMd5);
            }
            return false;
        } catch (Throwable e) {
            logError(e, new Object[]{"is app downloaded exception" });
        }
        return false;
    }

    /**
     * Shows the prompt with the update description on a new line when one is present. A forced
     * update makes the dialog non-cancelable and omits the negative button. The positive button
     * opens the installer on getApkUri with read and write URI grants. Nothing is shown after
     * reset or for a finishing activity.
     */
    private void showUpdateDialog(final Activity activity) {
        if(updateInfo == null ||
                activity == null ||
                activity.isFinishing() || destroyed){
            return ;
        }
        StringBuilder message = new StringBuilder();
        message.append("检测到新版本，是否更新？");
        if(!TextUtils.isEmpty(updateInfo.description)){
            message.append('\n').append(updateInfo.description);
        }
        boolean forceUpdate = updateInfo.forceUpdate;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(!forceUpdate)
                .setMessage(message)
        .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(getApkUri(),
                        "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(installIntent);
            }
        });
        if(!forceUpdate) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
    /**
     * Adds the activity once, compared by identity, after pruning collected references. Unless a
     * check or download is marked running, it then queues one task that checks, downloads when
     * needed, and shows the dialog.
     */
    public void register(final Activity activity) {
        boolean exists = false;
        Iterator<WeakReference<Activity>> it = this.activities.iterator();
        while (it.hasNext()){
            WeakReference<Activity> reference= it.next();
            if (reference == null || reference.get() == null){
                it.remove();
                continue;
            }
            if( reference.get() == activity){
                exists = true;
                break;
            }
        }
        if (!exists){
            this.activities.add(new WeakReference<Activity>(activity));
        }
        if (isChecking() || isDownloading()){
            //正在检查或下载
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // If the reply parsed and a matching APK is already on disk, skips downloading and
                // shows the dialog right away.
                if (AppUpdater.this.queryUpdate() && AppUpdater.this.isApkDownloaded()){
                    AppUpdater.this.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each live, non-finishing activity gets one dialog and is removed,
                            // and dead entries are removed too. The list ends empty, so another
                            // dialog needs a new register call.
                            Iterator<WeakReference<Activity>> iterator = AppUpdater.this.activities.iterator();
                            while (iterator.hasNext()) {
                                WeakReference<Activity> wr = iterator.next();
                                if (wr != null && wr.get() != null && !wr.get().isFinishing()) {
                                    AppUpdater.this.showUpdateDialog(wr.get());
                                    wr.clear();
                                    iterator.remove();
                                } else {
                                    iterator.remove();
                                }
                            }
                        }
                    });
                } else {
                    // The download runs inline on this executor thread. The dialog is shown only
                    // if the file then passes the MD5 check again.
                    if (AppUpdater.this.status == AppUpdater.STATUS_CHECHED_NULL && AppUpdater.this.hasUpdate()) {
                        if (AppUpdater.this.downloadUpdate() && AppUpdater.this.isApkDownloaded()) {
                            AppUpdater.this.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Iterator<WeakReference<Activity>> iterator = AppUpdater.this.activities.iterator();
                                    while (iterator.hasNext()) {
                                        WeakReference<Activity> wr = iterator.next();
                                        if (wr != null && wr.get() != null && !wr.get().isFinishing()) {
                                            AppUpdater.this.showUpdateDialog(wr.get());
                                            wr.clear();
                                            iterator.remove();
                                        } else {
                                            iterator.remove();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
