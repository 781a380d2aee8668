/*
 * Sets up the BSLog uploader and turns app activity (network requests, scan counts, scanned bill
 * codes, OCR results, floating user-message views) into tagged LogEntry records queued on the
 * shared BSLogManager. init configures the manager; the log methods only add entries, and the
 * manager batches and flushes them. Every log method reads the current UserInfo from
 * SessionManager and drops the record when it is null, and sets the entry message to the session
 * userId.
 */
package com.ixvoro.android.lqstation.base.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.bslog.core.LogEntry;
import com.ixvoro.android.bslog.core.credentials.HttpCredentialsRequester;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.OCRLog;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BsLogUploader {

    /**
     * These three finals read BaseConfig.debug once, when this class loads; calling setDebug
     * afterwards does not switch the project key, token URL or flush interval. Debug gives a flush
     * interval of 60000, otherwise 180000.
     */
    private static final String appKey = BaseConfig.debug ? "YOUR_LOG_PROJECT_DEV" : "YOUR_LOG_PROJECT";
    private static final String stsUrl = BaseConfig.debug ? "http://sts.log.example:8010/sts/common/regist"
            : "https://sts.log.example/sts/common/regist";
    private static final int uploadTimeout = BaseConfig.debug ? 60000 : 180000;

    public static void init(Context context, HttpCredentialsRequester logConfig) {

        //配置上传时Token策略
        try {
            // Builds a token requester from the session's service site code and token. If the
            // session has no user info, dereferencing it throws, the NullPointerException is
            // caught, and the logConfig passed in is used unchanged.
            logConfig = new HttpCredentialsRequester(
                    stsUrl,
                    appKey,
                    SessionManager.getInstance().getUserInfo().serviceSiteCode,
                    SessionManager.getInstance().getToken()
            );

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // The manager gets the context first; initUploader and the flush settings below then
        // configure that same instance.
        BSLogManager.getInstance().init(context);
        //设置域名和key
        BSLogManager.getInstance().initUploader("cn-hangzhou.log.aliyuncs.com", appKey, logConfig);

        BSLogManager.getInstance().setFlushInterval(uploadTimeout);
        // At most 100 entries go into one upload batch.
        BSLogManager.getInstance().setMaxBatchSize(100);

        // 版本号不超过152时，处理旧数据库中遗留的日志
        if (SpConfig.getInstance().getAppVersionCode() <= 152) {
            // Reads every stored log item on an io thread and, if any exist, asks the manager to
            // upload; errors only print a stack trace, so init never fails because of this step.
            // Example: a stored version code of 152 runs it, 153 skips it.
            try {
                Observable.fromCallable((Callable<List>) () -> loadPendingLogs())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe((Action1<List>) pendingLogList -> {
                            uploadPendingLogs(pendingLogList);
                        }, (Action1<Throwable>) throwable -> throwable.printStackTrace());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Verbose logging is switched on only in debug, after the uploader is configured.
        if (BaseConfig.debug) {
            //开启打印
            BSLogManager.getInstance().setLogDebug(true);
            BSLogManager.getInstance().setUploadDebug(true);
        }
    }

    private static List loadPendingLogs() throws Exception {
        return BSLogManager.getInstance().getDb().getBSLogItemDao().getAll();
    }

    private static void uploadPendingLogs(List pendingLogList) {
        // upload() sends the manager's own queue; the loaded list only decides whether to call it.
        if (!CollectionUtils.isEmpty(pendingLogList)) {
            BSLogManager.getInstance().upload();
        }
    }

    public static void logNetMonitor(NetMonitorModel netMonitorModel) {
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null) {
            return;
        }

        // Copies each field of the monitor model into extras, turning numeric fields into strings,
        // and adds user and device fields.
        LogEntry entry = new LogEntry();
        entry.tag = "netmonitorstore";
        entry.message = info.userId;
        entry.addExtra("host", netMonitorModel.host);
        entry.addExtra("url", netMonitorModel.url);
        entry.addExtra("path", netMonitorModel.path);
        entry.addExtra("protocol", netMonitorModel.protocol);
        entry.addExtra("method", netMonitorModel.method);
        entry.addExtra("clientIp", netMonitorModel.clientIp);
        entry.addExtra("serverIp", netMonitorModel.serverIp);
        entry.addExtra("status", String.valueOf(netMonitorModel.status));
        entry.addExtra("requestTime", Long.toString(netMonitorModel.requestTime));
        entry.addExtra("responseTime", Long.toString(netMonitorModel.responseTime));
        entry.addExtra("requestLength", Long.toString(netMonitorModel.requestLength));
        entry.addExtra("responseLength", Long.toString(netMonitorModel.responseLength));
        entry.addExtra("costTime", String.valueOf(netMonitorModel.costTime));
        entry.addExtra("sequence", netMonitorModel.sequence);
        entry.addExtra("userId", info.userId);
        entry.addExtra("userCode", info.userCode);
        entry.addExtra("device", Build.FINGERPRINT);
        entry.addExtra("ver", "Android-1");
        entry.addExtra("system", "Android");

        BSLogManager.getInstance().addLog(entry);
    }

    public static void logScan(String source, int scanCount, String scanTime) {
        // Scans with an empty source or a count of zero are skipped with a debug log; a negative
        // count still passes this check.
        if (TextUtils.isEmpty(source) || scanCount == 0) {
            Logger.info("LaiquBSLog", "onLogScanEvent event is null");
            return;
        }
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.tag = "scanlogstore";
        entry.message = info.userId;
        entry.addExtra("scanCount", String.valueOf(scanCount));
        entry.addExtra("scanTime", String.valueOf(scanTime));
        entry.addExtra("source", source);
        entry.addExtra("userId", info.userId);
        entry.addExtra("userCode", info.userCode);
        entry.addExtra("device", Build.FINGERPRINT);
        entry.addExtra("ver", "Android-1");
        entry.addExtra("system", "Android");
        BSLogManager.getInstance().addLog(entry);
    }

    public static void logBillCode(String source, String billCode, String scanTime) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(billCode)) {
            Logger.info("LaiquBSLog", "onLogBillCodeEvent event is null");
            return;
        }
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.tag = "scanbillcodelogstore";
        entry.message = info.userId;
        entry.addExtra("billCode", billCode);
        // Each call records one bill code, so scanCount is fixed at 1.
        entry.addExtra("scanCount", String.valueOf(1));
        entry.addExtra("scanTime", String.valueOf(scanTime));
        entry.addExtra("source", source);
        entry.addExtra("userId", info.userId);
        entry.addExtra("userCode", info.userCode);
        entry.addExtra("device", Build.FINGERPRINT);
        entry.addExtra("ver", "Android-1");
        entry.addExtra("system", "Android");
        BSLogManager.getInstance().addLog(entry);
    }

    public static void logOcr(List<OCRLog> logs) {
        if (CollectionUtils.isEmpty(logs)) {
            return;
        }
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null) {
            return;
        }

        // One entry per OCR record, all added in a single addLogs call. userId, device and
        // appVersion come from each record, not the session; the session user only fills the
        // message.
        List<LogEntry> entries = new ArrayList<>();

        for (OCRLog log : logs) {
            LogEntry entry = new LogEntry();
            entry.tag = "ocrlogstore";
            entry.message = info.userId;
            entry.addExtra("billCode", log.billCode);
            entry.addExtra("companyName", log.companyName);
            entry.addExtra("ocrMobile", log.ocrMobile);
            entry.addExtra("modifyMobile", log.modifyMobile);
            entry.addExtra("decodeCount", String.valueOf(log.decodeCount));
            entry.addExtra("decodeTime", String.valueOf(log.decodeTime));
            entry.addExtra("createTime", String.valueOf(log.createTime));
            entry.addExtra("isModified", log.isModified);
            entry.addExtra("device", log.device);
            entry.addExtra("appVersion", log.appVersion);
            entry.addExtra("userId", log.userId);
            entry.addExtra("sequence", log.sequence);
            entry.addExtra("system", "Android");
            entries.add(entry);
        }
        BSLogManager.getInstance().addLogs(entries);
    }

    public static void logFloatUserMsg(String userMobileCode, String billCode, String userName, String userAddress, String stayTime) {
        // Unlike the scan methods, no argument is checked; only a missing session user stops the
        // record, and this tag carries no system extra.
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        LogEntry entry = new LogEntry();
        entry.tag = "floatusermsgstore";
        entry.message = info.userId;
        entry.addExtra("billCode", billCode);
        entry.addExtra("mobile", userMobileCode);
        entry.addExtra("name", userName);
        entry.addExtra("address", userAddress);
        entry.addExtra("stayTime", stayTime);
        entry.addExtra("device", Build.FINGERPRINT);
        entry.addExtra("ver", "Android-1");
        BSLogManager.getInstance().addLog(entry);
    }
}
