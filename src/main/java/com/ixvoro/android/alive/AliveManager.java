package com.ixvoro.android.alive;

import android.content.Context;

import com.ixvoro.android.alive.util.Logger;
import com.ixvoro.android.alive.util.Settings2;
import com.ixvoro.android.timejob.JobManager;
import com.ixvoro.android.timejob.JobManagerCreateException;
import com.ixvoro.android.timejob.JobRequest;

import java.util.concurrent.TimeUnit;

public final class AliveManager {

    private static volatile AliveManager instance;
    private static JobManager jobManager;

    private static int periodMillis = 360*1000;

    static Context appContext;

    private static boolean initialized = false;
    private Long startTime;
    private Long stopTime;

    private AliveManager() {

    }

    public synchronized AliveManager initialize(Context context) {
        appContext = context;
        initialized = true;
        
        try {
            JobManager.create(context).addJobCreator(new DemoJobCreator());
        } catch (JobManagerCreateException e) {
            Logger.e("BestAlive no version:",e.toString());
        }
        jobManager = JobManager.instance();

        return instance;
    }

    public static AliveManager getInstance() {
        if (instance == null) {
            synchronized (AliveManager.class) {
                if (instance == null) {
                    instance = new AliveManager();
                }
            }
        }

        return instance;
    }

    public synchronized void scheduleJobs() {

        if ( startTime != null && stopTime != null ) {
            if ( Settings2.getInstance().isAlive() ) {
                BaseAliveService.startAlive(appContext);
            }

            new JobRequest.Builder("set_start_service_job_tag")
                    .setExecutionWindow(startTime, startTime + TimeUnit.MINUTES.toMillis( 5 ))
                    .setBackoffCriteria(10000L, JobRequest.BackoffPolicy.LINEAR)
                    .setPersisted( true )
                    .setUpdateCurrent( true )
                    .build()
                    .schedule();

            new JobRequest.Builder("set_stop_service_job_tag")
                    .setExecutionWindow(stopTime, stopTime + TimeUnit.MINUTES.toMillis( 5 ))
                    .setBackoffCriteria(10000L, JobRequest.BackoffPolicy.LINEAR)
                    .setPersisted( true )
                    .setUpdateCurrent( true )
                    .build()
                    .schedule();
        } else {
            BaseAliveService.startAlive(appContext);
        }
    }

    public synchronized void stop() {
        jobManager.cancelAll();
        BaseAliveService.stopAlive();
    }

    public synchronized AliveManager setLogEnabled(boolean enable) {
        Logger.setEnabled(enable);
        return instance;
    }

    static int getPeriodMillis() {
        return Math.max( periodMillis, 180000);
    }

    static boolean isInitialized() {
        return initialized;
    }
}
