package com.ixvoro.android.alive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.ixvoro.android.alive.util.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class BaseAliveService extends Service {

    protected boolean needsForeground = true;
    public final String tag = "BaseAliveService";

    public static boolean stopped = false;
    protected static Subscription timerSubscription;

    public static void startAlive(Context context) {

        try {
            stopped = false;
            context.startService(new Intent(context, BaseAliveService.class));
            Logger.i("BaseAliveService", "BaseAliveService is start from start()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopAlive() {
        try {
            stopTimer();
            Logger.i("BaseAliveService", "BaseAliveService is stop from stop()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCancelBroadcast() {
        if (!AliveManager.isInitialized()) {
            return;
        }

        // 取消定时启动
        AliveManager.appContext.sendBroadcast(new Intent("com.ixvoro.android.CANCEL_JOB_ALARM_SUB"));
    }

    public static void stopTimer() {
        stopped = true;
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        sendCancelBroadcast();
    }

    public Boolean isStopped() {
        return stopped;
    }

    public void startMission() {
        // 这里放上你需要每隔一段时间需要执行的任务
        Logger.i(tag, "start mission");

        timerSubscription = Observable.interval(10, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                        Logger.i(tag, "每 10 秒采集一次数据... count = " + count);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.i(tag, "终止活动。 ");
                        sendCancelBroadcast();
                    }
                });
    }

    public void stopMission() {
        stopTimer();
    }

    public Boolean isMissionRunning() {
        return timerSubscription != null && !timerSubscription.isUnsubscribed();
    }

    public void logStop() {
        Logger.i(tag, "服务终止。 ");
    }

    protected int handleStart() {
        try {
            startService(new Intent(getApplication(), BestService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag,"BaseAliveService  onStart");
        }
        Boolean isStopped = isStopped();

        if (isStopped != null) {
            if (isStopped) {
                stopAndCancel();
            } else {
                startMissionIfIdle();
            }
        }

        if (needsForeground) {
            needsForeground = false;

            if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.N) {

                if(Build.VERSION.SDK_INT >= 18) {
                    startForeground(1,new Notification());
                    try {
                        startService(new Intent(getApplication(), WorkNotificationService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(tag,"BaseAliveService SDK_INT >18 onStart");
                    }
                }else{
                    startForeground(1,new Notification());
                }
            }

            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(this.getPackageName(), BestService.class.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

        return START_STICKY;
    }

    void startMissionIfIdle() {
        Boolean isStopped = isStopped();
        if (isStopped != null) {
            if (isStopped) {
                return;
            }
        }

        Boolean isRunning = isMissionRunning();

        if (isRunning != null) {
            if (isRunning) {
                return;
            }
        }

        startMission();
    }

    void stopAndCancel() {
        stopMission();
        sendCancelBroadcast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleStart();
    }

    @Override
    public IBinder onBind(Intent intent) {
        handleStart();

        return null;
    }

    protected void restartServices() {
        logStop();

        if (!AliveManager.isInitialized()) {
            return;
        }

        try {
            startService(new Intent(AliveManager.appContext, BaseAliveService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag,"BaseAliveService onServiceKilled onEnd");
        }

        try {
            startService(new Intent(AliveManager.appContext, BestService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, "BaseAliveService startMyService onEnd");
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restartServices();
    }

    @Override
    public void onDestroy() {
        restartServices();
    }


    public static class WorkNotificationService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1, new Notification());
            stopSelf();
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
