package com.ixvoro.android.timejob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Makes the job for a request's tag, or null for a tag it doesn't know.
 */
public interface JobCreator {
    Job create(String tag);

    /**
     * A receiver that adds a creator to the job manager when it is called.
     */
    abstract class AddJobCreatorReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // This calls create, not instance, so the manager exists even if nothing made it
            // earlier in this process. Below API 21 create throws out of onReceive.
            addJobCreator(context, JobManager.create(context));
        }

        protected abstract void addJobCreator(Context context, JobManager manager);
    }
}
