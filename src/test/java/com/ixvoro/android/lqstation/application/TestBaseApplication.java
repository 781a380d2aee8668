package com.ixvoro.android.lqstation.application;

import android.os.Looper;

import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The manifest's BaseApplication as the tests get it (Robolectric takes a "Test" class beside the manifest's
 * application when the test classes hold one). Each test has a new Application in one process: the router starts
 * again with this one and no screens, as in a new process, and the test begins once the start's background steps have run, so
 * that they don't overwrite what the test sets up. The app's own steps stay as they are. An answer that comes to an
 * earlier test's request after that test ended is dropped, not run on this test's screens (a late sync failure would
 * close them all).
 */
public class TestBaseApplication extends BaseApplication {
    /** The main thread's scheduler of the newest Application. */
    private static volatile Scheduler current;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Thread startThread;

    @Override
    public void onCreate() {
        try {
            // The router's static "init" flag is put back to false so that it starts again with
            // this Application, as it would in a new process.
            Field init = BestRoute.class.getDeclaredField("init");
            init.setAccessible(true);
            init.set(null, false);
            // Screens left by an earlier test would otherwise still count as open for this one.
            ActivityStack.getInstance().getActivities().clear();
            Scheduler main = new OneTestMainThread();
            // Set before super.onCreate(), so that anything the start posts goes to this test's
            // main thread. From here on, work still queued by an earlier test's scheduler is
            // dropped when it comes due.
            current = main;
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> main);
            super.onCreate();
            // Fails after 60 seconds if initBitHive() never runs, rather than letting the test
            // race the start.
            if (!started.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the start's background steps did not run");
            }
            // Waits until the background thread has run all of the start's steps, not only up to
            // initBitHive(). startThread is written before countDown(), so it is set by the time
            // await() returns.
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

    /** The main thread, for one test: once a newer Application has started, what is handed to it is dropped. */
    private static final class OneTestMainThread extends Scheduler {
        private final Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public Worker createWorker() {
            // Every task goes through one underlying worker, so disposing this worker also cancels
            // what was scheduled on it.
            Worker worker = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(() -> {
                        // The check by identity happens when a task runs, not when it is
                        // scheduled. A task handed over before a newer Application started is
                        // still dropped.
                        if (current == OneTestMainThread.this) {
                            run.run();
                        }
                    }, delay, unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
