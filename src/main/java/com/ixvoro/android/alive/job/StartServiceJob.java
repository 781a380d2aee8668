/*
 * Logs first, then asks AliveManager to schedule its jobs; unlike SetStartServiceJob it schedules
 * no follow-up request, and it returns SUCCESS.
 */
package com.ixvoro.android.alive.job;

import com.ixvoro.android.alive.AliveManager;
import com.ixvoro.android.alive.util.Logger;
import com.ixvoro.android.timejob.Job;

/**
 * 启动服务
 */
public class StartServiceJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        Logger.i("start_service_job_tag", "StartDelayServiceJob is started");
        AliveManager.getInstance().scheduleJobs();

        return Result.SUCCESS;
    }
}
