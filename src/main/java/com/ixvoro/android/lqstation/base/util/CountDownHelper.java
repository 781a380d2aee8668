/*
 * Runs a countdown in whole seconds on an RxJava interval and passes each remaining value, the
 * completion or an error to a callback on the Android main thread. The subscription handle is kept
 * in one static field. Only the countdown started most recently can be stopped through
 * cancelCountDown.
 */
package com.ixvoro.android.lqstation.base.util;

import com.ixvoro.android.lqstation.base.log.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/*
 * 倒计时工具类
 */
public class CountDownHelper {

    private static Disposable countDownSubscription;

    /**
     * 开始倒计时 单位s
     */
    public static void startCountDown(int second, CountDownCallback callback) {
        // Negative input is clamped so that take still receives at least 1, and a single tick of 0
        // fires before onFinish.
        if (second < 0) {
            second = 0;
        }
        final int finalSecond = second;
        Observer observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each new subscription replaces the stored handle, so an earlier countdown is no
                // longer reachable from cancelCountDown.
                countDownSubscription = d;
            }

            @Override
            public void onNext(Integer integer) {
                callback.onTick(integer);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("CountDownUtil", e.toString());
                callback.onFailure();
            }

            @Override
            public void onComplete() {
                callback.onFinish();
            }
        };
        // The first tick is immediate because the initial delay is 0, then one follows each
        // second. map turns the elapsed count t into the seconds left, and take(second + 1) stops
        // after 0. For example, second = 3 emits 3, 2, 1, 0 and then completes, which calls
        // onFinish.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> {
                    return finalSecond - t.intValue();
                })
                .take(second + 1)
                .subscribe(observer);
    }

    /**
     * 结束倒计时
     */
    public static void cancelCountDown() {
        if (countDownSubscription != null) {
            if (!countDownSubscription.isDisposed()) {
                // Once disposed, the callback receives no further onTick, onFinish or onFailure.
                countDownSubscription.dispose();
                countDownSubscription = null;
            }
        }
    }

    /**
     * 倒计时回调
     */
    public interface CountDownCallback {
        void onTick(Integer countTime);

        void onFinish();

        void onFailure();
    }

}
