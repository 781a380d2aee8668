/*
 * Runs Runnables on an Android Handler by posting Messages whose callback is a b_2 wrapper,
 * optionally marked asynchronous. The outer a(...) posts directly and returns the wrapper as the
 * handle. a() creates worker a, which shares the handler and flag. The worker tags its messages
 * with itself so dispose can remove them all at once, and it checks its disposed flag both before
 * and after posting. b_2 runs the wrapped task, passes any Throwable to io.reactivex.d.a.a, and
 * its dispose removes its own pending callback.
 */
package io.reactivex.a.b;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.s;

import java.util.concurrent.TimeUnit;

final class b extends s {
    /**
     * When true, messages are marked asynchronous, so they are not held back by the looper's
     * synchronization barriers.
     */
    private final boolean c_3;
    private final Handler b;

    b(Handler handler, boolean async) {
        this.b = handler;
        this.c_3 = async;
    }

    /**
     * toMillis truncates, so a delay of 1500 microseconds becomes 1 ms. Handler treats a negative
     * delay as zero.
     */
    @Override
    @SuppressLint("NewApi")
    public io.reactivex.disposables.b a(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            // The task is passed through io.reactivex.d.a.a first, and b_2 wraps whatever that
            // returns.
            Runnable decoratedRun = io.reactivex.d.a.a(runnable);
            b_2 scheduled = new b_2(this.b, decoratedRun);
            // Obtaining the message with a Runnable makes the handler run b_2 directly instead of
            // calling handleMessage.
            Message message = Message.obtain(this.b, scheduled);
            if (this.c_3) {
                message.setAsynchronous(true);
            }
            this.b.sendMessageDelayed(message, unit.toMillis(delay));
            return scheduled;
        }
    }

    @Override
    public s.c a() {
        // Each call builds a new worker that shares this handler and async flag.
        return new a(this.b, this.c_3);
    }

    private static final class a extends s.c {
        private final boolean b;
        /**
         * Disposed flag. It is volatile because dispose may run on a thread other than the one
         * posting.
         */
        private volatile boolean c_3;
        private final Handler a_4;

        a(Handler handler, boolean async) {
            this.a_4 = handler;
            this.b = async;
        }

        @Override
        @SuppressLint("NewApi")
        public io.reactivex.disposables.b a(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.c_3) {
                return io.reactivex.disposables.c.b();
            } else {
                Runnable decoratedRun = io.reactivex.d.a.a(runnable);
                b_2 scheduled = new b_2(this.a_4, decoratedRun);
                Message message = Message.obtain(this.a_4, scheduled);
                // Tag the message with this worker so dispose() can remove all of its pending messages
                message.obj = this;
                if (this.b) {
                    message.setAsynchronous(true);
                }
                this.a_4.sendMessageDelayed(message, unit.toMillis(delay));
                // Checking again catches a dispose that raced in between the first check and the
                // send. In that case the just-posted message is removed.
                if (!this.c_3) {
                    return scheduled;
                }
                this.a_4.removeCallbacks(scheduled);
                return io.reactivex.disposables.c.b();
            }
        }

        @Override
        public void dispose() {
            this.c_3 = true;
            // Removes every pending callback and message whose obj is this worker, following the
            // tag set when posting.
            this.a_4.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.c_3;
        }
    }

    private static final class b_2 implements io.reactivex.disposables.b, Runnable {
        private volatile boolean c;
        private final Handler a_4;
        private final Runnable b;

        b_2(Handler handler, Runnable runnable) {
            this.a_4 = handler;
            this.b = runnable;
        }

        @Override
        public void run() {
            try {
                this.b.run();
            } catch (Throwable t) {
                io.reactivex.d.a.a(t);
            }
        }

        @Override
        public void dispose() {
            // Removes the wrapper only if it has not run yet. A task already running is not
            // interrupted.
            this.a_4.removeCallbacks(this);
            this.c = true;
        }

        @Override
        public boolean isDisposed() {
            return this.c;
        }
    }
}
