/*
 * Process-wide upload entry point, held as a lazily created singleton that must be prepared with a
 * Context and a config before any upload runs. prepare() checks its arguments, copies the config
 * into a builder, fills a missing version code from the package manager and creates the upload
 * scheduler. upload() then passes each request to that scheduler. The prepared flag is read and
 * written under the instance lock.
 */
package com.ixvoro.android.bithive;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvoro.android.bithive.auth.UploadScheduler;
import com.ixvoro.android.bithive.common.LogSwitch;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;

/**
 * BitHive，提供文件上传功能。
 */
public final class BitHive {
    /**
     * The holder class is loaded on the first getInstance() call, so the instance is created then,
     * with JVM class initialization making creation thread safe.
     */
    private static class InstanceHolder {
        private static BitHive INSTANCE = new BitHive();
    }

    public static BitHive getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BitHiveConfig config;

    private boolean prepared = false;
    private boolean stopped = false;


    private UploadScheduler engine;

    private BitHive() {
    }

    /**
     * 初始化BitHive，初始化后才能上传。
     * @param context App Context
     * @param config config
     */
    public synchronized void prepare(Context context, BitHiveConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        }
        if (config == null) {
            throw new IllegalArgumentException("Config is null.");
        }

        BitHiveConfig.Builder builder = new BitHiveConfig.Builder(config);

        // A failed package lookup or a null PackageInfo leaves the version code at 0.
        if (builder.versionCode == null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    builder.versionCode = pi.versionCode;
                } else {
                    builder.versionCode = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                builder.versionCode = 0;
            }
        }



        this.config = builder.build();

        this.engine = new UploadScheduler(context, config);


        // Calling prepare again replaces the config and the scheduler.
        prepared = true;
        stopped = false;
    }

    /**
     * 是否已经初始化
     *
     * @return 是否
     */
    public synchronized boolean isPrepared() {
        return prepared;
    }

    /**
     * 进行文件上传
     *
     * @param options  上传选项
     * @param listener 监听器
     */
    public void upload(UploadOptions options, UploadListener listener) {
        // If not prepared, the listener, when given, receives a failure result and nothing is
        // scheduled.
        if (!checkPrepared()) {
            if (listener != null) {
                listener.onFailure(options, UploadResult.failure("BitHive is not prepared."));
            }
            return;
        }

        engine.upload(options, listener);
    }

    /**
     * With LogSwitch.verbose set, an unprepared call throws IllegalStateException instead of
     * returning false.
     */
    private synchronized boolean checkPrepared() {
        if (!prepared) {
            if (LogSwitch.verbose) {
                throw new IllegalStateException("Call prepare() before upload");
            }
            return false;
        }
        return true;
    }
}
