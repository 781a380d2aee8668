/*
 * Runs permission requests for RxPermissions and reports their results. Runtime requests store
 * their listener in pendingRequests under a key built from the permission names and then call
 * requestPermissions; onRequestPermissionsResult rebuilds the key from the returned names to find,
 * call and drop that listener. Overlay requests keep one overlayListener, show a confirm dialog
 * and open the overlay settings screen with request code 43. onActivityResult reports that result
 * on every release except Android O, where an AppOpsManager watcher reports the change instead.
 */
package com.ixvoro.android.floatlibrary.rxpermission;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.ixvoro.android.floatlibrary.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Headless <code>Fragment</code> that requests runtime permissions and receives their results.
 * It also handles the request for the overlay (draw over other apps) permission.
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Map of PermissionListener instances.
     */
    private Map<String, PermissionListener> pendingRequests = new HashMap<>();

    /**
     * 此时的listener,仅针对悬浮窗权限
     */
    private PermissionCallback overlayListener;

    /**
     * Filled lazily by getAppOpsManager; the rest of the class reads it only through that method.
     */
    private AppOpsManager appOpsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pendingRequests and overlayListener alive across
        // configuration changes, so a result that arrives after recreation still finds its
        // listener.
        setRetainInstance(true);
    }

    /**
     * @param permissions permissions to request
     * @param listener    receives the results once the request has completed
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestWithCallback(String[] permissions, PermissionListener listener) {
        // The listener is stored before the request starts, so it is already in the map when
        // onRequestPermissionsResult runs.
        storeCallback(permissions, listener);
        // The result handler never checks this request code; it matches the listener by the
        // permission-name key instead.
        requestPermissions(permissions, 42);
    }

    /**
     * Joins the names in order, each followed by a bar; for example
     * ["android.permission.CAMERA","android.permission.RECORD_AUDIO"] gives
     * "android.permission.CAMERA|android.permission.RECORD_AUDIO|". An empty array gives an empty
     * key.
     */
    private String permissionsKey(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            sb.append(permission).append("|");
        }
        return sb.toString();
    }

    private void storeCallback(String[] permissions, PermissionListener listener) {
        // A second request for the same names in the same order replaces the earlier listener, so
        // only the latest one is called.
        pendingRequests.put(permissionsKey(permissions), listener);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        List<Permission> result = new ArrayList<>();
        // grantResults is read at the same index as permissions, so each Permission pairs a name
        // with its own grant outcome.
        for (int i = 0; i < permissions.length; i++) {
            Permission permission = new Permission();
            permission.name = permissions[i];
            permission.isGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            // The rationale flag is read after the user has answered, so it reflects the state
            // right after this request.
            permission.showRationale = shouldShowRequestPermissionRationale(permissions[i]);
            result.add(permission);
        }

        // The listener is removed only after it is called, so a later result with the same key
        // finds nothing unless a new request stored a listener again.
        PermissionListener listener = pendingRequests.get(permissionsKey(permissions));
        if (listener != null) {
            listener.onPermissionsResult(result);
            pendingRequests.remove(permissionsKey(permissions));
        }

    }

    //悬浮窗相关的
    private AppOpsManager.OnOpChangedListener opChangedListener = null;

    /**
     * Fetches the service on first use and caches it. It calls getContext(), so it needs the
     * fragment to be attached.
     */
    @SuppressLint("NewApi")
    public AppOpsManager getAppOpsManager() {
        if (appOpsManager == null) {
            appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        }
        return appOpsManager;
    }

    @Override
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 43 is the request code used when the overlay settings screen is started from the dialog,
        // so only that screen's return is handled here.
        if (requestCode == 43) {
            // Android O is skipped here; on that release the app-op watcher registered in
            // requestOverlayPermission reports the result.
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                if (!Settings.canDrawOverlays(getContext())) {
                    //悬浮窗权限申请失败
                    if (overlayListener != null) {
                        overlayListener.onResult(false);
                    }
                } else {
                    //悬浮窗权限申请成功
                    if (overlayListener != null) {
                        overlayListener.onResult(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public void requestOverlayPermission(PermissionCallback listener) {
        // Only one overlay callback is kept; a new request replaces the previous one, and every
        // later report goes to it.
        overlayListener = listener;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getAppOpsManager().checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), getContext().getPackageName());
            // The watcher is registered at most once at a time; stopWatchingOpChanges sets the
            // field back to null so a later request can register it again.
            if (opChangedListener == null) {
                opChangedListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        if (AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                            int mode = getAppOpsManager().checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), getContext().getPackageName());
                            // MODE_ALLOWED reports true, and MODE_DEFAULT or MODE_ERRORED reports
                            // false; both stop watching. Any other mode, such as MODE_IGNORED,
                            // reports nothing and leaves the watcher active.
                            if (mode == AppOpsManager.MODE_ALLOWED) {
                                //overlay permission granted while watching
                                overlayListener.onResult(true);

                                stopWatchingOpChanges();
                            } else if (mode == AppOpsManager.MODE_DEFAULT || mode == AppOpsManager.MODE_ERRORED) {
                                //overlay permission denied while watching
                                overlayListener.onResult(false);
                                stopWatchingOpChanges();
                            }
                        }
                    }
                };
                getAppOpsManager().startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener);
            }
        }

        new AlertDialog.Builder(getActivity())
                .setMessage("允许应用显示悬浮窗")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The package URI opens the overlay settings entry for this app.
                            // Starting it for result with 43 sends its return to onActivityResult.
                            Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse ("package:" + getActivity().getPackageName()));
                            startActivityForResult(overlaySettings, 43);
                        } catch (Exception e) {
                            //无法打开悬浮窗设置页时，改为打开应用详情页
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",getActivity().getPackageName(), null);
                            intent.setData(uri);
                            // The app details screen is started only when some activity resolves
                            // the intent; otherwise nothing is opened.
                            if( intent.resolveActivity( getActivity().getPackageManager() ) != null ){
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling reports false right away, without opening any settings
                        // screen.
                        dialog.dismiss();
                        if (overlayListener != null) {
                            overlayListener.onResult(false);
                        }
                    }
                }).show();
    }

    @SuppressLint("NewApi")
    private void stopWatchingOpChanges() {
        if (opChangedListener != null) {
            getAppOpsManager().stopWatchingMode(opChangedListener);
        }
        // The field is cleared even when no watcher was registered, so the next overlay request on
        // O always starts a fresh one.
        opChangedListener = null;
    }
}
