package com.ixvoro.android.timejob;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Schedules JobRequests on the platform's JobScheduler and makes their jobs through the added
 * JobCreators when PlatformJobService runs them.
 */
public final class JobManager {
    /**
     * Volatile for the double-checked create, so another thread never sees a half-built manager.
     */
    private static volatile JobManager instance;

    private final Context context;
    private final JobScheduler scheduler;
    /**
     * Copy-on-write, so a creator can be added while createJob iterates on a worker thread.
     */
    private final List<JobCreator> creators = new CopyOnWriteArrayList<>();
    private final JobExecutor executor = new JobExecutor();

    private JobManager(Context context) {
        this.context = context;
        this.scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobManager create(Context context) throws JobManagerCreateException {
        if (instance == null) {
            synchronized (JobManager.class) {
                if (instance == null) {
                    // Checked inside the lock, so below API 21 every create throws and instance
                    // stays null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        throw new JobManagerCreateException("No job scheduler below API 21");
                    }
                    // The application context is kept, so the singleton holds no activity. The
                    // given context is used when there is no application context.
                    Context app = context.getApplicationContext();
                    instance = new JobManager(app == null ? context : app);
                }
            }
        }
        return instance;
    }

    public static JobManager instance() {
        if (instance == null) {
            throw new IllegalStateException("You need to call create() at least once to create the singleton");
        }
        return instance;
    }

    public void addJobCreator(JobCreator creator) {
        creators.add(creator);
    }

    /**
     * Synchronized with cancelAll so that cancelling same-tag jobs and picking a free id don't
     * interleave with another schedule on this manager.
     */
    synchronized int schedule(JobRequest request, boolean updateCurrent) {
        if (updateCurrent) {
            // Every pending job with this tag is cancelled, and a running one is flagged.
            for (JobRequest current : getAllJobRequests()) {
                if (current.getTag().equals(request.getTag())) {
                    cancel(current.getJobId());
                }
            }
        }
        // A free id: another service of the app may hold a platform job too.
        int id = 1;
        // Takes the smallest free id from 1: with ids 1, 2 and 4 pending, the new job gets 3.
        while (scheduler.getPendingJob(id) != null) {
            id++;
        }
        scheduler.schedule(request.toJobInfo(context, id));
        return id;
    }

    /**
     * Null when no job is pending under the id or the job isn't one of this manager's.
     */
    JobRequest getJobRequest(int jobId) {
        JobInfo info = scheduler.getPendingJob(jobId);
        return info == null ? null : JobRequest.fromJobInfo(info);
    }

    public List<JobRequest> getAllJobRequests() {
        List<JobRequest> requests = new ArrayList<>();
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            JobRequest request = JobRequest.fromJobInfo(info);
            if (request != null) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * The job running for this id, or null.
     */
    public Job getJob(int jobId) {
        return executor.getJob(jobId);
    }

    /**
     * Creators are asked in the order they were added. The first non-null job wins.
     */
    Job createJob(String tag) {
        for (JobCreator creator : creators) {
            Job job = creator.create(tag);
            if (job != null) {
                return job;
            }
        }
        return null;
    }

    JobExecutor getJobExecutor() {
        return executor;
    }

    /**
     * Removes the platform job and flags the job running under this id. That job ends only when it
     * checks isCanceled.
     */
    void cancel(int jobId) {
        scheduler.cancel(jobId);
        Job job = executor.getJob(jobId);
        if (job != null) {
            job.cancel();
        }
    }

    /**
     * Cancels every job of this manager, scheduled or running; returns how many.
     */
    public synchronized int cancelAll() {
        List<JobRequest> requests = getAllJobRequests();
        for (JobRequest request : requests) {
            cancel(request.getJobId());
        }
        // A running job whose id is also pending is counted in both terms.
        return requests.size() + executor.cancelAll();
    }
}
