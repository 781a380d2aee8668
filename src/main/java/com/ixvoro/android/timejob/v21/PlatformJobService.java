/*
 * Runs scheduled job requests when the Android job scheduler (API 21+) starts this service.
 * onStartJob looks up the pending request for the job id and returns false when there is none.
 * Otherwise it runs the request on a shared cached thread pool and returns true, so the system
 * keeps the job open until jobFinished is called. onStopJob cancels the matching Job found through
 * JobManager.
 */
package com.ixvoro.android.timejob.v21;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import com.ixvoro.android.timejob.Job;
import com.ixvoro.android.timejob.JobExecutor;
import com.ixvoro.android.timejob.JobManager;
import com.ixvoro.android.timejob.JobRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlatformJobService extends JobService {
    /**
     * Shared by every service instance; a cached pool makes a thread per concurrent job and reuses
     * idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(JobExecutor.JobRunner.THREAD_FACTORY);

    @Override
    public boolean onStartJob(final JobParameters params) {
        final int jobId = params.getJobId();
        final JobExecutor.JobRunner runner = new JobExecutor.JobRunner(this, "PlatformJobService", jobId);
        final JobRequest request = runner.getPendingRequest(true, true);
        if (request == null) {
            // Returning false tells the system no work is in progress for this job.
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runner.executeJobRequest(request);
                } finally {
                    // The finally block makes sure the job is reported as finished even if
                    // execution throws; false asks for no reschedule.
                    PlatformJobService.this.jobFinished(params, false);
                }
            }
        });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Job job = JobManager.instance().getJob(params.getJobId());
        if (job != null) {
            job.cancel();
            Log.d("PlatformJobService", "Called onStopJob for " + job);
        } else {
            Log.d("PlatformJobService", "Called onStopJob, job" + params.getJobId() + " not found");
        }

        // False asks the system not to reschedule the stopped job.
        return false;
    }
}
