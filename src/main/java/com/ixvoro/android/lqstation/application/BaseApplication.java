/*
 * Sets up application-wide state and third-party libraries once per process. onCreate keeps the
 * application in a static context field for getContext, assigns two footer text fields, registers
 * activity lifecycle callbacks, and then runs most init steps in sequence on the main thread:
 * crash handling, routing, base config, analytics, discovery, float manager, IVR, keep-alive and
 * speech. Barcode/OpenCV, BitHive, InitWuliulaile and local config setup run afterwards on one
 * background thread, which onCreate does not wait for. MultiDex is installed in attachBaseContext,
 * which runs before onCreate. A static block sets the default refresh header and footer creators
 * for every SmartRefreshLayout.
 */
package com.ixvoro.android.lqstation.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixvoro.android.alive.AliveManager;
import com.ixvoro.android.bithive.BitHive;
import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bscan.core.BarcodeScannerConfig;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.floatlibrary.FloatManager;
import com.ixvoro.android.lqstation.ActivityLifecycleHandler;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.CrashHandler;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppTool;
import com.ixvoro.android.lqstation.ui.crash.CrashActivity;
import com.ixvoro.android.lqstation.ui.ivr.IvrManager;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.speech.SpeechManager;
import com.crashlytics.android.Crashlytics;
import com.scwang.smartrefresh.header.DeliveryHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sydelix.mobile.module.app.InitWuliulaile;

import io.fabric.sdk.android.Fabric;

import org.joda.time.DateTime;

public class BaseApplication extends Application {
    /**
     * Null until onCreate assigns it, so getContext returns null if called before that point.
     */
    private static Context context;

    public static BluetoothSppTool bluetoothSppTool;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so getContext returns the application from here on.
        context = this;
        // Both ClassicsFooter fields are static, so these string resources apply to every footer
        // built after this line.
        ClassicsFooter.g = getString(R.string.footer_no_more_data);
        ClassicsFooter.c = getString(R.string.footer_load_more_data);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        // The crash listener is registered before the other libraries initialize.
        initCrashHandler();
        initBestRoute();
        initBaseContext();
        initAnalysis();
        initDiscovery();
        initFloatManager();
        initBestIvr();
        // The keep-alive job scheduling runs only below API 26 (Android O); on O and above it is
        // skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            initBestAlive();
        }
        initBstts();
        // These four steps run in order on a single thread that nobody joins, so onCreate can
        // return and activities can start before OpenCV, BitHive or the local config switch are
        // ready.
        new Thread(() -> {
            initBScan();
            initBitHive();
            init56laile();
            initLocalConfig();
        }).start();


    }

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are loadable by the
        // time onCreate touches the library classes.
        MultiDex.install(this);
    }

    private void initCrashHandler() {
        // The listener runs outside any activity, so FLAG_ACTIVITY_NEW_TASK is required to start
        // an activity from the application context. CLEAR_TASK removes the existing task's
        // activities so the crash screen is the only one left.
        CrashHandler.getInstance().setCrashListener(() -> {
            Intent intent = new Intent();
            intent.setClass(this, CrashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    private void initBestRoute() {
        BestRoute.init(this);
    }

    private void initBScan() {
        // Loads OpenCV from the native libraries packaged with the app; this must happen before
        // BarcodeScannerConfig sets up OpenCV.
        org.opencv.android.OpenCVLoader.initDebug();
        BarcodeScannerConfig.initOpenCv(this);
    }

    private void initBestIvr() {
        IvrManager.init(this);
    }

    private void initBstts() {
        SpeechManager.getInstance().init(this,
                "YOUR_APP_ID",
                "YOUR_API_KEY",
                "YOUR_SECRET_KEY");
    }

    private void initBaseContext() {
        // Debug mode and the tag are set before BaseConfig.init, so init sees these values rather
        // than defaults.
        BaseConfig.setDebug(false);
        BaseConfig.setTag("/login/LoginActivity");
        BaseConfig.init(this);
    }

    private void initAnalysis() {
        // An exception from Fabric or Analytics is only logged by message. onCreate then carries
        // on with the remaining init steps.
        try {
            Fabric.with(this, new Crashlytics.Builder().build());
            Analytics.logAppCreate();
        } catch (Exception e) {
            Logger.error("initAnalysis error", e.getMessage());
        }
    }

    public void initBitHive() {
        // The isPrepared check lets this public method be called again without preparing BitHive
        // twice. The merge prefix is "pic/" plus year, month and day from Joda's "YYYYMMdd"
        // pattern, taken once when prepare runs. It therefore keeps that day's value for as long
        // as the process lives. The batch size is 30.
        if (!BitHive.getInstance().isPrepared()) {
            BitHive.getInstance().prepare(this,
                    new BitHiveConfig.Builder()
                            .setAppId("YOUR_BITHIVE_APP_ID")
                            .setMergePrefix(String.format("pic/%s", DateTime.now().toString("YYYYMMdd")))
                            .setBatchSize(30)
                            .build());
        }
    }

    public void init56laile() {
        InitWuliulaile.getInstance().init(this, StatusMapper.wxAppId());
    }

    private void initDiscovery() {
        DiscoveryManager.getInstance().init(this, R.drawable.ic_launcher2, false);
    }

    private void initFloatManager() {
        FloatManager.init(this);
    }

    private void initBestAlive() {
        AliveManager.getInstance()
                .initialize(this)
                .setLogEnabled(false)
                .scheduleJobs();
    }

    /**
     * 初始化本地配置
     */
    private void initLocalConfig() {
        // The switch is turned on only when the stored version code is below 1 and a user session
        // exists. The inner check skips the write when the switch is already on.
        if (SpConfig.getInstance().getAppVersionCode() < 1 && SessionManager.getInstance().getUserInfo() != null) {
            if (!SpConfig.getInstance().isOtherExpPhoneSwitch()) {
                SpConfig.getInstance().setOtherExpPhoneSwitch(true);
            }
        }
    }

    static {
        // The static block runs when the class loads, so these creators become the defaults for
        // every SmartRefreshLayout built in the process. A drag rate of 0.3 moves the header about
        // 30 px for a 100 px finger drag. The rebound eases in and out over 500 ms.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setEnableHeaderTranslationContent(true);
            layout.setEnableAutoLoadMore(true);
            layout.setDragRate(0.3f);
            layout.setReboundInterpolator(new AccelerateDecelerateInterpolator());
            layout.setReboundDuration(500);
            return new DeliveryHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Every default footer gets the load-more drawable through c and the value 24.0
            // through a.
            return new ClassicsFooter(context).c(R.drawable.icon_load_more).a(24.0F);
        });
    }

}
