package com.ixvoro.android.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.timejob.JobManager;
import com.ixvoro.android.timejob.JobRequest;
import com.ixvoro.android.timejob.v21.PlatformJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliveJobsTest {
    private static JobParameters paramsOf(JobInfo info) {
        // Only the job id and extras are filled; every other argument is null, zero or false.
        return new JobParameters(null, null, info.getId(), info.getExtras(), null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void keepsServicesAliveRunsTimedJobsAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        AliveManager.getInstance().initialize(app).setLogEnabled(true).scheduleJobs();
        // scheduleJobs starts BaseAliveService before anything else.
        assertEquals(BaseAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The alive service starts the watchdog service, which puts its job on the platform scheduler.
        BaseAliveService alive = Robolectric.buildService(BaseAliveService.class).create().startCommand(0, 1).get();
        assertTrue(alive.isMissionRunning());
        assertEquals(BestService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(BestService.class).create().startCommand(0, 1);
        // 2 is the job id the watchdog service schedules.
        JobInfo watchdog = scheduler.getPendingJob(2);
        assertEquals(JobSchedulerService.class.getName(), watchdog.getService().getClassName());

        // The watchdog's job and the receiver restart the alive service.
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(paramsOf(watchdog));
        assertEquals(BaseAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        new BestReceiver().onReceive(app, new Intent());
        assertEquals(BaseAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A timed job of DemoJobCreator's runs through the platform job service and schedules its cycle.
        int id = new JobRequest.Builder("set_start_service_job_tag").setExecutionWindow(1000, 2000).build().schedule();
        // The timed job must not take the watchdog's id, or one pending job would replace the
        // other.
        assertTrue(id != 2);
        PlatformJobService platform = Robolectric.buildService(PlatformJobService.class).create().get();
        assertTrue(platform.onStartJob(paramsOf(scheduler.getPendingJob(id))));
        // The job finishes on another thread. This waits up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !shadowOf(platform).getIsJobFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(platform).getIsJobFinished());
        boolean cycle = false;
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            // The one-shot "set_start_service_job_tag" job leaves a periodic
            // "start_service_job_tag" job behind.
            cycle |= request.getTag().equals("start_service_job_tag") && request.isPeriodic();
        }
        assertTrue(cycle);

        // stop() cancels the timed jobs, ends the mission and, through BestReceiver, the watchdog job.
        AliveManager.getInstance().stop();
        // Runs the work posted to the main thread, including the broadcast, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
        assertFalse(alive.isMissionRunning());
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
