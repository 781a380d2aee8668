package com.ixvoro.android.alive;

import android.content.Context;

import com.ixvoro.android.alive.job.SetStartServiceJob;
import com.ixvoro.android.alive.job.StartServiceJob;
import com.ixvoro.android.alive.job.SetStopServiceJob;
import com.ixvoro.android.alive.job.StopServiceJob;
import com.ixvoro.android.timejob.Job;
import com.ixvoro.android.timejob.JobCreator;
import com.ixvoro.android.timejob.JobManager;

class DemoJobCreator implements JobCreator {


    @Override
    public Job create( String tag ) {
        switch ( tag ) {
            case "set_start_service_job_tag":
                return new SetStartServiceJob();
            case "start_service_job_tag":
                return new StartServiceJob();
            case "set_stop_service_job_tag":
                return new SetStopServiceJob();
            case "stop_service_job_tag":
                return new StopServiceJob();
            default:
                return null;
        }
    }

    public static final class AddReceiver extends JobCreator.AddJobCreatorReceiver {

        @Override
        protected void addJobCreator( Context context, JobManager manager ) {}
    }
}
