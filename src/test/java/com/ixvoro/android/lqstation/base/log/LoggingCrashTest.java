package com.ixvoro.android.lqstation.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixvoro.android.bithive.BitHive;
import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.bslog.core.BSLogTestSupport;
import com.ixvoro.android.bslog.core.db.BSLogItem;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.LibsEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoggingCrashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Reset both before and after each test, so that no test sees log work left by another.
        BSLogTestSupport.reset();
        // Cleared as in StationDatabaseTest, so each singleton reads the freshly signed-in user.
        for (Class<?> type : new Class<?>[]{DaoSessionProvider.class, SpConfig.class, SessionManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getName().equals("session")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BaseConfig.init(app);
        UserInfo user = new UserInfo();
        user.userId = "U1";
        user.userCode = "u1";
        user.serviceSiteCode = "S1";
        SessionManager.getInstance().setUserInfo(user);
    }

    @After
    public void stopTheLogThread() throws Exception {
        BSLogTestSupport.reset();
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndReachesTheCrashListener() throws Exception {
        // The default handler is put back in finally, so whatever the crash handler installed does
        // not reach later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        boolean debug = BaseConfig.debug;
        boolean[] crashed = new boolean[1];
        // The logger writes only in debug mode, a setting that stays from test to test.
        BaseConfig.setDebug(true);
        try {
            CrashHandler.getInstance().setCrashListener(() -> crashed[0] = true);
            // Thrown on another thread, the exception goes to the default uncaught handler instead
            // of failing the test. join() returns only after that handler has run on the worker.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            worker.start();
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(crashed[0]);
        // The logged line has the form "threadName: exception", as in "worker:
        // java.lang.IllegalStateException: boom".
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.contains("worker: java.lang.IllegalStateException: boom"));

        BaseConfig.setDebug(false);
        // Cleared so that only the two calls below count. Of these, only the one made in debug
        // mode is logged, formatted as "shown 2".
        ShadowLog.clear();
        Logger.error("Tag", "hidden %d", 1);
        BaseConfig.setDebug(true);
        Logger.error("Tag", "shown %d", 2);
        BaseConfig.setDebug(debug);
        assertEquals(1, ShadowLog.getLogsForTag("Tag").size());
        assertEquals("shown 2", ShadowLog.getLogsForTag("Tag").get(0).msg);

        // crash reports carry the signed-in user; events go to analytics
        Analytics.setCrashUser();
        assertEquals("user userId：U1", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
        Analytics.logEvent("Scan", "bill");
        assertEquals("Scan{EventName=bill}", ShadowLog.getLogsForTag("Answers").get(0).msg);
    }

    @Test
    public void scansGoToTheLogServiceStore() throws Exception {
        StubServer.start();
        // The init uploads, on the io scheduler, the rows that an older version left: here that runs within the
        // init, off the main thread as Room needs, so that it is over before the scan is stored.
        Func1<Scheduler, Scheduler> io = RxJavaHooks.getOnIOScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            BSLogTestSupport.offMain(() -> {
                BsLogUploader.init(app, null);
                return null;
            });
        } finally {
            // Restored in finally, so later tests get the real io scheduler even if init throws.
            RxJavaHooks.setOnIOScheduler(io);
        }
        BSLogManager manager = BSLogManager.getInstance();
        BSLogTestSupport.add(manager, () -> BsLogUploader.logBillCode("scan", "B100", "1700000000000"));
        // The read also runs off the main thread.
        List<BSLogItem> stored = BSLogTestSupport.offMain(() -> manager.getDb().getBSLogItemDao().getAll());
        assertEquals("scanbillcodelogstore", stored.get(0).store);
        assertTrue(stored.get(0).data.contains("B100"));
        assertEquals("U1", stored.get(0).userid);
    }

    @Test
    public void theDatabaseFilesGoToTheObjectStoreThroughBitHive() throws Exception {
        StubServer server = StubServer.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // BitHive sees a connected Wi-Fi network during the upload.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BitHive.getInstance().prepare(app, new BitHiveConfig.Builder().setAppId("station-app").setMergePrefix("pic/20240101").setBatchSize(30).build());
        // Opens the DAO session first, so the database exists before it is uploaded.
        DaoSessionProvider.getSession();

        OssUploader.uploadDatabase(false);
        String key = null;
        // Polls for up to 200 × 50 ms = 10 s. Each round idles the main looper so that callbacks
        // posted there run. The loop stops at the first key under /dbFile/U1/.
        for (int i = 0; i < 200 && key == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (String stored : LibsEndpoints.objects(server).keySet()) {
                if (stored.contains("/dbFile/U1/")) {
                    key = stored;
                }
            }
        }
        // The message shows "null" when no key arrived.
        assertTrue(String.valueOf(key), key != null && key.endsWith(".zip"));
    }
}
