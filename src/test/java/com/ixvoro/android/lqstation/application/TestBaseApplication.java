package com.ixvoro.android.lqstation.application;

import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The manifest's BaseApplication as the tests get it (Robolectric takes a "Test" class beside the manifest's
 * application when the test classes hold one). Each test has a new Application in one process: the router starts
 * again with this one and no screens, as in a new process, and the test begins once the start's background steps have run, so
 * that they don't overwrite what the test sets up. The app's own steps stay as they are.
 */
public class TestBaseApplication extends BaseApplication {
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Thread startThread;

    @Override
    public void onCreate() {
        try {
            Field init = BestRoute.class.getDeclaredField("init");
            init.setAccessible(true);
            init.set(null, false);
            ActivityStack.getInstance().getActivities().clear();
            super.onCreate();
            if (!started.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the start's background steps did not run");
            }
            startThread.join();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initBitHive() {
        // runs on the start's background thread
        startThread = Thread.currentThread();
        started.countDown();
        super.initBitHive();
    }
}
