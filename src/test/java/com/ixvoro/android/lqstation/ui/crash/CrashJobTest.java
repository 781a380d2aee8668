package com.ixvoro.android.lqstation.ui.crash;

import static com.ixvoro.android.lqstation.StartTestSupport.launch;
import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static com.ixvoro.android.lqstation.StartTestSupport.start;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.ixvoro.android.lqstation.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: an exception that nothing catches while a screen is open opens the crash screen, which starts the app again. */
@RunWith(RobolectricTestRunner.class)
public class CrashJobTest {

    @After
    public void stop() throws Exception {
        StartTestSupport.stop();
    }

    @Test
    public void aCrashOpensTheCrashScreenThatStartsTheAppAgain() throws Exception {
        start();
        launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The exception is thrown off the main thread, so it reaches the default
        // uncaught-exception handler. join makes sure that handler has run before the crash screen
        // is looked for.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();

        CrashActivity crash = (CrashActivity) openNext(CrashActivity.class);
        crash.findViewById(R.id.btn_reopen).performClick();
        openNext(SplashActivity.class);
        // After starting the splash screen, the crash screen finishes itself.
        assertTrue(crash.isFinishing());
    }
}
