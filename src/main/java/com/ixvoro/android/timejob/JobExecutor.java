package com.ixvoro.android.timejob;

import android.app.Service;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the jobs that are running, by id.
 */
public final class JobExecutor {
    /**
     * Keyed by platform job id. Every access is synchronized on this executor.
     */
    private final SparseArray<Job> running = new SparseArray<>();

    synchronized Job getJob(int jobId) {
        return running.get(jobId);
    }

    synchronized boolean isRunning(int jobId) {
        return running.get(jobId) != null;
    }

    synchronized void started(int jobId, Job job) {
        running.put(jobId, job);
    }

    synchronized void finished(int jobId) {
        running.remove(jobId);
    }

    /**
     * This only flags the jobs. They stay in the map until their runners call finished, so the
     * count holds every job still running.
     */
    synchronized int cancelAll() {
        for (int i = 0; i < running.size(); i++) {
            running.valueAt(i).cancel();
        }
        return running.size();
    }

    /**
     * Runs one platform job for a service: finds its request and runs the job its tag makes.
     */
    public static final class JobRunner {
        /**
         * Threads are named timejob-1, timejob-2, … in creation order and run at the lowest
         * priority.
         */
        public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "timejob-" + count.incrementAndGet());
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        };

        private final String logTag;
        private final int jobId;
        private final JobManager manager;

        public JobRunner(Service service, String logTag, int jobId) {
            this.logTag = logTag;
            this.jobId = jobId;
            this.manager = JobManager.create(service);
        }

        /**
         * The request to run, or null when there is none for the id (an orphaned platform job,
         * cancelled when cleanUpOrphanedJob) or, with markStarting, when it already runs.
         */
        public JobRequest getPendingRequest(boolean cleanUpOrphanedJob, boolean markStarting) {
            // The lookup goes to the scheduler's pending jobs. It is null for a job of another
            // service or one without a tag.
            JobRequest request = manager.getJobRequest(jobId);
            if (request == null) {
                Log.d(logTag, "Request for id " + jobId + " not found");
                if (cleanUpOrphanedJob) {
                    manager.cancel(jobId);
                }
                return null;
            }
            // Without markStarting, a request whose job is already running is still returned.
            if (markStarting && manager.getJobExecutor().isRunning(jobId)) {
                Log.d(logTag, "Job " + jobId + " is already running");
                return null;
            }
            return request;
        }

        /**
         * Returns null when no creator makes a job for the tag. The job is in the executor only
         * while onRunJob runs.
         */
        public Job.Result executeJobRequest(JobRequest request) {
            Job job = manager.createJob(request.getTag());
            if (job == null) {
                Log.w(logTag, "No JobCreator makes a job for tag " + request.getTag());
                return null;
            }
            JobExecutor executor = manager.getJobExecutor();
            // Registered before the run so that getJob and cancel(jobId) reach the job while it
            // runs. The finally block removes it even when onRunJob throws.
            executor.started(jobId, job);
            try {
                return job.runJob(request);
            } finally {
                executor.finished(jobId);
            }
        }
    }
}
