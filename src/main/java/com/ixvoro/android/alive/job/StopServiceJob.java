/*
 * Logs, then calls AliveManager.stop() and returns SUCCESS; unlike SetStopServiceJob it schedules
 * no follow-up request.
 */
package com.ixvoro.android.alive.job;

import com.ixvoro.android.alive.AliveManager;
import com.ixvoro.android.alive.util.Logger;
import com.ixvoro.android.timejob.Job;

/**
 * 停止服务
 */
public class StopServiceJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        Logger.i("stop_service_job_tag", "StopDelayServiceJob is stop");
        AliveManager.getInstance().stop();

        return Result.SUCCESS;
    }
}
