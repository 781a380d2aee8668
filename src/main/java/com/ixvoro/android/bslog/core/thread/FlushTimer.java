/*
 * A countdown that logs each tick at debug level and, when it expires, triggers BSLogManager's
 * upload and then marks itself finished.
 */
package com.ixvoro.android.bslog.core.thread;

import android.os.CountDownTimer;

import com.ixvoro.android.bslog.core.BsLog;
import com.ixvoro.android.bslog.core.BSLogManager;

/**
 * bslog提交定时器
 * */
class FlushTimer extends CountDownTimer {
        /**
         * Volatile so that a reader on another thread sees the change; it is set only after
         * upload() returns.
         */
        public volatile boolean finished=false;//是否已经执行完提交了

        public FlushTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BsLog.debug("BSLogCountTimer","millisUntilFinished:"+ millisUntilFinished);
        }

        @Override
        public void onFinish() {
            BsLog.debug("BSLogCountTimer","finish");
            BSLogManager.getInstance().upload();
            finished=true;
        }
}
