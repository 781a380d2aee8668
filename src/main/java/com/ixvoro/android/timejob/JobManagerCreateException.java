package com.ixvoro.android.timejob;

/**
 * Thrown when the device has no job scheduler to run the jobs on.
 */
public class JobManagerCreateException extends RuntimeException {
    /**
     * Unchecked, so callers of create need not catch it.
     */
    public JobManagerCreateException(String message) {
        super(message);
    }
}
