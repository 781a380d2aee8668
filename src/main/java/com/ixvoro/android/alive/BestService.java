package com.ixvoro.android.alive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class BestService extends Service {

    protected static Subscription watchSubscription;
    protected static PendingIntent alarmIntent;

    protected final int scheduleWatchdog(Intent intent, int flags, int startId) {
        if (!AliveManager.isInitialized()) {
            return START_STICKY;
        }

        if (watchSubscription != null && !watchSubscription.isUnsubscribed()) {
            return START_STICKY;
        } else {


            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {


                if(Build.VERSION.SDK_INT >= 18) {

                    //API 18 以上，发送Notification并将其置为前台后，启动InnerService
                    startForeground(2, new Notification());
                    startService(new Intent(AliveManager.appContext, WatchDogNotificationService.class));
                }else{
                    //API 18 以下，直接发送Notification并将其置为前台
                    startForeground(2, new Notification());
                }

            }


            if (Build.VERSION.SDK_INT >= 21) {

                JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(AliveManager.appContext, JobSchedulerService.class));

                builder.setPeriodic(AliveManager.getPeriodMillis());
                if (Build.VERSION.SDK_INT >= 24) {
                    builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
                }

                builder .setPersisted(true);
                JobScheduler jobScheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
                jobScheduler.schedule(builder.build());
            } else {
                final AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                final Intent alarm = new Intent(AliveManager.appContext, BaseAliveService.class);
                alarmIntent = PendingIntent.getService(AliveManager.appContext, 2, alarm, PendingIntent.FLAG_UPDATE_CURRENT);

                manager.setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + AliveManager.getPeriodMillis(),
                        AliveManager.getPeriodMillis(),
                        alarmIntent);
            }

            watchSubscription = Observable.interval(AliveManager.getPeriodMillis(), TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long count) {
                            restartBaseService(count);
                        }

                        void restartBaseService(Long count) {
                            // restart
                            BestService.this.startService(new Intent(AliveManager.appContext, BaseAliveService.class));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this.getPackageName(), BaseAliveService.class.getName()),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        return START_STICKY;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return scheduleWatchdog(intent, flags, startId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        try {
            scheduleWatchdog(intent, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void restartServices(Intent intent) {
        if (!AliveManager.isInitialized()) {
            return;
        }

        startService(new Intent(AliveManager.appContext, BaseAliveService.class));
        startService(new Intent(AliveManager.appContext, BestService.class));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restartServices(rootIntent);
    }

    @Override
    public void onDestroy() {
        restartServices(null);
    }

    public static void cancelWatchdog() {
        if (!AliveManager.isInitialized()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) AliveManager.appContext.getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(2);
        } else {
            AlarmManager manager = (AlarmManager) AliveManager.appContext.getSystemService(ALARM_SERVICE);
            if (alarmIntent != null) {
                manager.cancel(alarmIntent);
            }
        }

        if (watchSubscription != null) {
            watchSubscription.unsubscribe();
        }
    }


    public static class WatchDogNotificationService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(2, new Notification());
            stopSelf();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
