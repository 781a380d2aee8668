/*
 * Stops the service through AliveManager, logs when Logger is enabled, then schedules a persisted
 * periodic request tagged stop_service_job_tag and returns SUCCESS.
 */
package com.ixvoro.android.alive.job;

import com.ixvoro.android.alive.AliveManager;
import com.ixvoro.android.alive.util.Logger;
import com.ixvoro.android.timejob.Job;
import com.ixvoro.android.timejob.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * 停止服务，并安排周期性的StopServiceJob
 */
public class SetStopServiceJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        AliveManager.getInstance().stop();
        Logger.i("set_stop_service_job_tag", "StopCycleServiceJob is stop");

        // Both setPeriodic arguments are milliseconds: 20 minutes gives 1,200,000 and 5 minutes
        // gives 300,000.
        new JobRequest.Builder("stop_service_job_tag")
                .setPeriodic(TimeUnit.MINUTES.toMillis(20), TimeUnit.MINUTES.toMillis(5))
                .setPersisted(true)
                .build()
                .schedule();

        return Result.SUCCESS;
    }
}
