package com.ixvoro.android.bslog.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.ixvoro.android.bslog.core.thread.LogThread;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The log service's tests: the manager is one for the process, and the log thread of each init (with its flush
 * timer) outlives the test that started it.
 */
public final class BSLogTestSupport {
    private BSLogTestSupport() {
    }

    /** Stops the log thread of the manager that an earlier test started, and drops the manager: no other test's timer uploads this test's rows. */
    public static void reset() throws Exception {
        // This reads the private singleton field by name, so renaming it in BSLogManager makes
        // this throw NoSuchFieldException.
        Field instance = BSLogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        BSLogManager manager = (BSLogManager) instance.get(null);
        if (manager != null) {
            Handler handler = handler(manager);
            if (handler != null) {
                // Quitting the looper ends the log thread together with any flush messages it
                // still holds.
                handler.getLooper().quit();
            }
            // With the field cleared, the next test's init does not find this manager.
            instance.set(null, null);
        }
    }

    /** Adds logs once the log thread is up (until then the manager drops them), and returns when the thread has stored them. */
    public static void add(BSLogManager manager, Runnable add) throws Exception {
        Handler handler = handler(manager);
        assertNotNull("the log thread is not up", handler);
        add.run();
        CountDownLatch handled = new CountDownLatch(1);
        // The handler runs messages in order, so once this marker runs, everything add posted
        // before it has been handled.
        handler.post(handled::countDown);
        assertTrue("the log thread did not store the logs", handled.await(10, TimeUnit.SECONDS));
    }

    /** The log thread's handler, once the thread has made it; null when there is no log thread. */
    private static Handler handler(BSLogManager manager) throws Exception {
        Field field = BSLogManager.class.getDeclaredField("logThread");
        field.setAccessible(true);
        LogThread thread = (LogThread) field.get(manager);
        // This waits up to 500 x 10 ms = 5 s for the thread to create its handler; if it never
        // does, the result is null.
        for (int i = 0; thread != null && thread.getHandler() == null && i < 500; i++) {
            Thread.sleep(10);
        }
        return thread == null ? null : thread.getHandler();
    }

    /** A call off the main thread, where Room reads the database. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // A failure inside the call comes back wrapped in an ExecutionException.
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }
}
