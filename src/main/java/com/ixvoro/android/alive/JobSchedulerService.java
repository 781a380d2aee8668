package com.ixvoro.android.alive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.ixvoro.android.alive.util.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!AliveManager.isInitialized()) {
            return false;
        }

        try {
            startService(new Intent(AliveManager.appContext, BaseAliveService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("JobSchedulerService","JobSchedulerService onStartJob");
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
