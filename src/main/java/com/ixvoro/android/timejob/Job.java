package com.ixvoro.android.timejob;

/**
 * The work of one request; onRunJob runs on a worker thread.
 */
public abstract class Job {
    public enum Result {
        SUCCESS
    }

    /**
     * What a running job knows of its request.
     */
    public static final class Params {
        private final JobRequest request;

        Params(JobRequest request) {
            this.request = request;
        }

        public int getId() {
            return request.getJobId();
        }

        public String getTag() {
            return request.getTag();
        }
    }

    /**
     * Volatile because cancel runs on another thread than onRunJob. Cancelling only sets this
     * flag, so a job stops early only if onRunJob checks isCanceled.
     */
    private volatile boolean canceled;

    protected abstract Result onRunJob(Params params);

    /**
     * A new Params is made for each run.
     */
    final Result runJob(JobRequest request) {
        return onRunJob(new Params(request));
    }

    public final void cancel() {
        canceled = true;
    }

    public final boolean isCanceled() {
        return canceled;
    }
}
