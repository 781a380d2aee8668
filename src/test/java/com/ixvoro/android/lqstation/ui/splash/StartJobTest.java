package com.ixvoro.android.lqstation.ui.splash;

import static com.ixvoro.android.lqstation.StartTestSupport.launch;
import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.bithive.BitHive;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.application.BaseApplication;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.sydelix.mobile.module.common.Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** Job 1: the app starts (BaseApplication and its inits), the launcher's splash shows, and without a session it goes to sign in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @BeforeClass
    public static void server() {
        // The stub server is started once for the whole class, before any test.
        StubServer.start();
    }

    @After
    public void stop() throws Exception {
        // Stops what StartTestSupport.start began, so the next test starts afresh.
        StartTestSupport.stop();
    }

    @Test
    public void theAppStartsAndTheSplashGoesToSignIn() throws Exception {
        StartTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app's static context is the same application object Robolectric created.
        assertSame(app, BaseApplication.getContext());
        // the background steps: the uploader and the print module are set up
        assertTrue(BitHive.getInstance().isPrepared());
        // The print module's setup stores the app id in shared preferences under "WeCatAPPID".
        assertEquals(StatusMapper.wxAppId(), Util.getStringPreferences("WeCatAPPID", app));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash, or a real start would open another
        // screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = launch(SplashActivity.class, launcher);
        // the lifecycle handler gave the screen its layout
        assertNotNull(splash.findViewById(R.id.ivPicture));
        // the splash fades in for a second, then routes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no session started, the splash routes to sign-in.
        openNext(LoginActivity.class);
    }
}
