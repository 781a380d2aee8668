package com.ixvoro.android.timejob;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.ixvoro.android.timejob.v21.PlatformJobService;

/**
 * A job to run once within a time window, or periodically, under a tag that JobCreators know.
 * It is kept by the platform's JobScheduler, the tag in the job's extras.
 */
public final class JobRequest {
    public enum BackoffPolicy {
        LINEAR
    }

    /**
     * fromJobInfo recognizes this manager's jobs by this key. Renaming it orphans jobs already
     * scheduled, persisted ones included.
     */
    private static final String EXTRA_TAG = "timejob_tag";

    private final String tag;
    /**
     * 0 until scheduled. toJobInfo sets it to the id the manager picked.
     */
    private int jobId;
    private long startMs;
    private long endMs;
    private long intervalMs;
    private long flexMs;
    private long backoffMs;
    private boolean persisted;
    private boolean updateCurrent;

    private JobRequest(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getJobId() {
        return jobId;
    }

    public boolean isPeriodic() {
        // Any positive interval makes the request periodic, and then toJobInfo ignores the
        // execution window.
        return intervalMs > 0;
    }

    /**
     * Hands the request to the job manager; returns the job's id.
     */
    public int schedule() {
        // Uses instance(), so JobManager.create must have run first, or this throws
        // IllegalStateException.
        return JobManager.instance().schedule(this, updateCurrent);
    }

    JobInfo toJobInfo(Context context, int id) {
        // Building the JobInfo also stores the id in this request.
        jobId = id;
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, tag);
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, PlatformJobService.class))
                .setExtras(extras)
                .setPersisted(persisted);
        if (isPeriodic()) {
            builder.setPeriodic(intervalMs, flexMs);
        } else {
            builder.setMinimumLatency(startMs).setOverrideDeadline(endMs);
        }
        // A backoff of 0 or less keeps the platform default. When set, the policy is always
        // linear.
        if (backoffMs > 0) {
            builder.setBackoffCriteria(backoffMs, JobInfo.BACKOFF_POLICY_LINEAR);
        }
        return builder.build();
    }

    /**
     * The request of a scheduled job of this manager, or null for another service's job.
     */
    static JobRequest fromJobInfo(JobInfo info) {
        String tag = info.getExtras().getString(EXTRA_TAG);
        // A job without the tag, or one bound to another service class, is not this manager's.
        if (tag == null || !PlatformJobService.class.getName().equals(info.getService().getClassName())) {
            return null;
        }
        // Only the tag, id, interval and persisted flag are restored. The window, flex, backoff
        // and updateCurrent stay 0 or false.
        JobRequest request = new JobRequest(tag);
        request.jobId = info.getId();
        request.intervalMs = info.isPeriodic() ? info.getIntervalMillis() : 0;
        request.persisted = info.isPersisted();
        return request;
    }

    public static final class Builder {
        private final JobRequest request;

        public Builder(String tag) {
            request = new JobRequest(tag);
        }

        /**
         * Runs once, no sooner than startMs and no later than endMs from now.
         */
        public Builder setExecutionWindow(long startMs, long endMs) {
            // Both are in milliseconds counted from when the job is scheduled.
            request.startMs = startMs;
            request.endMs = endMs;
            return this;
        }

        public Builder setBackoffCriteria(long backoffMs, BackoffPolicy policy) {
            request.backoffMs = backoffMs;
            return this;
        }

        /**
         * Runs every intervalMs, within the last flexMs of each interval.
         */
        public Builder setPeriodic(long intervalMs, long flexMs) {
            request.intervalMs = intervalMs;
            request.flexMs = flexMs;
            return this;
        }

        /**
         * Keeps the job across a reboot.
         */
        public Builder setPersisted(boolean persisted) {
            request.persisted = persisted;
            return this;
        }

        /**
         * Cancels the jobs of the same tag when this one is scheduled.
         */
        public Builder setUpdateCurrent(boolean updateCurrent) {
            request.updateCurrent = updateCurrent;
            return this;
        }

        /**
         * Returns the builder's own request, so later calls on this builder change it too.
         */
        public JobRequest build() {
            return request;
        }
    }
}
