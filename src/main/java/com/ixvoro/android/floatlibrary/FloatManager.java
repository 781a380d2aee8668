/*
 * Shows one view in a floating system window over other apps and gathers the permissions that
 * needs. init stores the application context and registers a PhoneStateReceiver for call-state and
 * outgoing-call broadcasts. It must run before addView or dismiss, which do nothing while that
 * context is null. attach is called from an activity: it adds a CallStateListener to a shared
 * list, observes the activity's lifecycle so the list is cleared on destroy, and on API 23 and up
 * asks for overlay permission first, then the phone permissions. addView puts a draggable view in
 * the overlay window, replacing any other, and dismiss removes it.
 */
package com.ixvoro.android.floatlibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvoro.android.floatlibrary.receiver.PhoneStateReceiver;
import com.ixvoro.android.floatlibrary.rxpermission.Permission;
import com.ixvoro.android.floatlibrary.rxpermission.PermissionListener;
import com.ixvoro.android.floatlibrary.rxpermission.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class FloatManager implements LifecycleObserver {

    private static Context appContext;
    /**
     * The runtime permissions that requestPhonePermissions asks for whenever any of them is
     * denied.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG
    };
    /**
     * Every call registers a new receiver on the given context, so calling init again adds another
     * one.
     */
    public static void init(Context context){
        appContext = context;
        registerPhoneStateReceiver();
    }

    private static void registerPhoneStateReceiver() {
        PhoneStateReceiver receiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        appContext.registerReceiver(receiver, filter);
    }

    /**
     * The holder class loads only on the first call, which creates one instance lazily and shares
     * it across all activities.
     */
    public static FloatManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        static final FloatManager INSTANCE = new FloatManager();
    }

    /**
     * Shared by every attached activity; getListeners hands out this same list.
     */
    private List<CallStateListener> listeners = new ArrayList<>();
    private Lifecycle lifecycle;
    private View floatView;
    /**
     * 0 means wrap content, 100 means the full window width, and any other value is a percentage
     * of the display width.
     */
    private static int widthPercent = 0;
    private boolean isShowing = false;

    public List<CallStateListener> getListeners() {
        return listeners;
    }

    /**
     * The listener is added even when the activity is already destroyed or a permission request
     * returns early. Below API 23, no runtime request is made.
     */
    public void attach(final FragmentActivity activity, CallStateListener listener){
        lifecycle = activity.getLifecycle();
        lifecycle.addObserver(this);

        listeners.add(listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            // Without overlay permission, the phone permissions are requested only after the
            // overlay grant comes back.
            if(!Settings.canDrawOverlays(activity)) {
                if (activity.isDestroyed()) {
                    return;
                }

                rxPermissions.requestOverlayPermission(new PermissionCallback() {
                    @Override public void onResult(boolean granted) {
                        if(granted) {
                            requestPhonePermissions(activity, rxPermissions, new PermissionCallback() {
                                @Override
                                public void onResult(boolean granted) {

                                }
                            });
                        }
                    }
                });
            }else{
                requestPhonePermissions(activity, rxPermissions, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {

                    }
                });
            }
        }
    }

    /**
     * Runs when any attached activity is destroyed and clears the listeners added by every
     * activity, not only that one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        lifecycle = null;
        listeners.clear();
    }

    /**
     * Clearing floatView lets addView add a view again.
     */
    public void dismiss(){
        // Without init there is no context to reach the window manager, so nothing happens.
        if (appContext == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (null != floatView && null != windowManager) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Returns only the entries of permissions that are still denied, in array order; the result is
     * empty when all are granted.
     */
    private String[] getMissingPermissions(Context context) {
        ArrayList<String> requestList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                requestList.add(permission);
            }
        }

        return requestList.toArray(new String[requestList.size()]);
    }

    @SuppressLint("CheckResult")
    private void requestPhonePermissions(final FragmentActivity activity, RxPermissions rxPermissions, final PermissionCallback callback){
        final String[] missingPermissions = getMissingPermissions(activity);
        // When nothing is missing, the callback is not invoked at all.
        if(activity.isDestroyed() || missingPermissions.length == 0) {
            return;
        }

        rxPermissions.request(new PermissionListener() {

            @Override
            public void onPermissionsResult(List<Permission> permissions) {
                // Stops at the first denied permission. The callback receives true only when every
                // requested permission was granted, and it never receives false.
                for (Permission permission : permissions) {
                    if (!permission.isGranted()) {
                        // shouldShowRationale returning false after a denial means the system will
                        // not show the request again. The dialog therefore sends the user to this
                        // app's details page in settings.
                        if (!permission.shouldShowRationale()) {
                            // 弹窗提示用户去设置界面打开权限
                            if (activity.isDestroyed()) {
                                return;
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("权限申请")
                                    .setMessage("需要去设置界面打开相应权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                            try {
                                                activity.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                        // The toast appears for any denial, after the settings dialog when one was
                        // shown.
                        if (appContext == null) {
                            return;
                        }
                        Toast.makeText(appContext, "获取通话权限未打开", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                callback.onResult(true);
            }
        }, missingPermissions);
    }

    /**
     * On API 23 and up, the view is ignored without overlay permission. Passing the same view
     * again does nothing, and a different view replaces the current one.
     */
    public void addView(View view){
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(view.getContext())) {
                return;
            }
        }

        if(view == null){
            return;
        }else if(floatView == null){
            floatView = view;
            addFloatView();
        }else if(floatView != view){
            dismiss();

            floatView = view;
            addFloatView();
        }
    }

    private void addFloatView(){
        // A view that already has a parent is not added a second time.
        if (appContext == null || floatView.getParent() != null) {
            return;
        }

        final WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is used from API 26, and TYPE_SYSTEM_ALERT before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.gravity = Gravity.CENTER;
        if (widthPercent == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (widthPercent == 100) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Example: a 1080-pixel display at 80 percent gives a width of 864.
            int width = windowManager.getDefaultDisplay().getWidth();
            params.width = width * widthPercent / 100;
        }

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        // The window takes no key focus and lets touches outside it reach the windows behind. It
        // also keeps the screen on, shows over the lock screen and asks to dismiss the keyguard.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // The drag handler is installed before the view is added, so the first touch is already
        // handled.
        makeDraggable(floatView, windowManager, params);

        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            // Clearing floatView on failure lets a later addView try again with the same view or
            // another one.
            floatView = null;
        }
    }

    /**
     * Press point of the latest drag, written by the touch listener on ACTION_DOWN.
     */
    private int downRawX;
    private int downRawY;

    private void makeDraggable(final View view, final WindowManager windowManager, final WindowManager.LayoutParams params) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private int lastRawX;
            private int lastRawY;

            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        downRawX = lastRawX;
                        downRawY = lastRawY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Moves by the change since the previous event, not since the press. With
                        // CENTER gravity, x and y are offsets from the screen center. Example: a
                        // last raw x of 500 and a new one of 520 make params.x grow by 20.
                        int deltaX = (int) (event.getRawX() - lastRawX);
                        int deltaY = (int) (event.getRawY() - lastRawY);

                        params.x += deltaX;
                        params.y += deltaY;
                        // Applies the new position at once so the window follows the finger.
                        windowManager.updateViewLayout(view, params);

                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        int upRawX = (int) event.getRawX();
                        int upRawY = (int) event.getRawY();
                        int deltaX = upRawX - downRawX;
                        int deltaY = upRawY - downRawY;
                        Math.abs(deltaX);
                        Math.abs(deltaY);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the drag going, but it also means the view's own
                // touch and click handling does not run.
                return true;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

}
