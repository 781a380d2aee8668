/*
 * Runs AliveManager's job scheduling, logs through Logger (which prints only when enabled), then
 * schedules a persisted periodic request tagged start_service_job_tag and returns SUCCESS.
 */
package com.ixvoro.android.alive.job;

import com.ixvoro.android.alive.AliveManager;
import com.ixvoro.android.alive.util.Logger;
import com.ixvoro.android.timejob.Job;
import com.ixvoro.android.timejob.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * 启动服务，并安排周期性的StartServiceJob
 */
public class SetStartServiceJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        AliveManager.getInstance().scheduleJobs();
        Logger.i("set_start_service_job_tag", "StartCycleServiceJob is started");

        // The second setPeriodic argument is five minutes converted to milliseconds, 5 × 60000 =
        // 300000.
        new JobRequest.Builder("start_service_job_tag")
                .setPeriodic(TimeUnit.DAYS.toDays(24), TimeUnit.MINUTES.toMillis(5))
                .setPersisted(true)
                .build()
                .schedule();

        return Result.SUCCESS;
    }
}
