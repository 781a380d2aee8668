package com.ixvoro.android.lqstation.ui.my.setting.shortcut;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.route.Postcard;
import com.ixvoro.android.route.core.RouteRegistry;
import com.ixvoro.android.route.exception.NoRouteFoundException;

/**
 * The notification bar's quick entry: an ongoing notification, kept while the switch in the
 * shortcut settings is on, whose actions open inbound (for users with the "入库" right) and
 * outbound: the screens of their routes.
 */
public class QuickEntryService extends Service {
    static final int NOTIFICATION_ID = 1001;
    private static final String INBOUND = "/inbound/InBoundScanNewActivity";
    private static final String OUTBOUND = "/outbound/OutBoundNewActivity";
    private static final String CHANNEL_ID = "quick_entry";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is rebuilt on every start, so a changed right shows on the next start.
        // START_STICKY asks the system to recreate the service if it is killed.
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating one that already exists with this id
        // does not add a second.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "快速录入", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_shortcut_out_bound)
                .setContentTitle("邻里驿站快速录入")
                .setContentText("点击快速进入出库、入库")
                .setOngoing(true)
                .setContentIntent(open(OUTBOUND, 1));
        // The inbound action appears only for users with that right; outbound is always offered.
        if (SessionManager.getInstance().hasFunction("入库")) {
            builder.addAction(R.drawable.icon_shortcut_in_bound, "入库", open(INBOUND, 2));
        }
        // Each PendingIntent has its own request code, so the body and this action, both opening
        // outbound, stay separate.
        builder.addAction(R.drawable.icon_shortcut_out_bound, "出库", open(OUTBOUND, 3));
        return builder.build();
    }

    /** Opens the screen of the route; null when the app has no such route. */
    private PendingIntent open(String path, int requestCode) {
        Postcard screen = BestRoute.build(path);
        try {
            // Resolves the route to its screen class; an unknown route gives null instead of an
            // intent.
            RouteRegistry.complete(screen);
        } catch (NoRouteFoundException e) {
            return null;
        }
        // NEW_TASK because the screen is started from a notification, outside any activity.
        Intent intent = new Intent(this, screen.getDestination()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required on API 31 and above.
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        // Removes the ongoing notification together with the service.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
