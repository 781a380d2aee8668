package com.ixvoro.android.lqstation.base;

import android.app.Application;
import android.content.Context;

import com.android.identity.DeviceUuid;
import com.ixvoro.android.bslog.core.credentials.HttpCredentialsRequester;
import com.ixvoro.android.lqstation.base.log.BsLogUploader;
import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netstate.NetState;

/**
 * Static holder for the debug flag, log tag and application context, shared by the logging and
 * upload helpers.
 */
public class BaseConfig {
    /**
     * 是否显示log
     */
    public static volatile boolean debug = true;

    public static void setDebug(boolean debug) {
        BaseConfig.debug = debug;
    }

    public static String tag;

    public static void setTag(String tag) {
        BaseConfig.tag = tag;
    }

    private static Context context;

    private static HttpCredentialsRequester logConfig;


    //region 初始化相关函数
    /**
     * 第三方 SDK 初始化
     */
    public static void init(Context c) {
        // Stored first so getContext2 works for anything the following SDK inits reach back into.
        context = c;

        NetState.init(c, BaseConfig::onNetStateChanged);
        // The cast requires an Application instance here; passing an Activity context throws
        // ClassCastException.
        NetMonitor.init((Application) c);
        DeviceUuid.prefetchUuid(c);
    }

    /**
     * 初始化bslog
     */
    public static void initLogger() {
        // Must run after init, since it reads the stored context; logConfig is never assigned in
        // this class, so null is passed.
        BsLogUploader.init(context, logConfig);
    }

    private static void onNetStateChanged(String state) {
    }
    //endregion

    //region Getters & Setters

    /***
     * 获取全局上下文
     * @return 应用上下文
     */
    public static Context getContext2() {
        // Reading before init fails fast here, which also breaks static initializers such as
        // OssUploader.ocrImageDir.
        if (context == null) {
            throw new NullPointerException("not invoke init(Context c) before getContext() ");
        }
        return context;
    }
    //endregion

}
