package com.ixvoro.android.floatlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.android.floatlibrary.rxpermission.Permission;
import com.ixvoro.android.floatlibrary.rxpermission.RxPermissions;
import com.ixvoro.android.floatlibrary.rxpermission.RxPermissionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/** The call float window: the app's init, the call broadcasts, the window and the permission requests. */
@RunWith(RobolectricTestRunner.class)
public class CallFloatWindowTest {

    /** Shows a window with the number on a call and hides it when the line is idle, as the main screen does. */
    static class Listener implements CallStateListener {
        /**
         * Every callback appends here in order. The whole list is compared at once, so an extra or
         * repeated callback fails the test.
         */
        final List<String> heard = new ArrayList<>();
        TextView window;

        @Override public void onRinging(String phoneNumber) {
            heard.add("ringing " + phoneNumber);
            window = new TextView(RuntimeEnvironment.getApplication());
            window.setText(phoneNumber);
            // The view is shown only while overlays are allowed, as
            // aWindowNeedsTheOverlayPermission shows.
            FloatManager.getInstance().addView(window);
        }

        @Override public void onOffhook(String phoneNumber) { heard.add("offhook " + phoneNumber); }

        @Override public void onIdle(String phoneNumber) {
            heard.add("idle " + phoneNumber);
            FloatManager.getInstance().dismiss();
        }

        @Override public void onOutgoing(String phoneNumber) { heard.add("outgoing " + phoneNumber); }
    }

    /**
     * The same broadcast the system sends on a call state change, with the number in the
     * incoming-number extra.
     */
    private static Intent callState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        return intent;
    }

    /**
     * The views currently added through the window manager, as Robolectric's shadow records them.
     */
    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void callStatesShowAndHideTheWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // Both kinds of permission are granted up front. With call permissions denied, attach
        // leads to the settings dialog instead.
        shadowOf(app).grantPermissions(FloatManager.permissions);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Listener listener = new Listener();
        FloatManager.getInstance().attach(controller.get(), listener);

        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000"));
        ShadowLooper.idleMainLooper();
        assertTrue(windows().contains(listener.window));
        assertEquals("13800138000", listener.window.getText().toString());

        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800138000"));
        // A second OFFHOOK with an empty number must not be reported; the expected list holds one
        // offhook only.
        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_OFFHOOK, ""));
        // An outgoing call has its own broadcast, and its number comes from EXTRA_PHONE_NUMBER.
        Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        outgoing.putExtra(Intent.EXTRA_PHONE_NUMBER, "95555");
        app.sendBroadcast(outgoing);
        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_IDLE, "13800138000"));
        // Runs the queued broadcasts so the idle callback removes the window before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(windows().contains(listener.window));
        assertEquals("[ringing 13800138000, offhook 13800138000, outgoing 95555, idle 13800138000]",
                listener.heard.toString());

        // The listeners go with the screen that attached them.
        controller.destroy();
        assertTrue(FloatManager.getInstance().getListeners().isEmpty());
    }

    @Test
    public void aWindowNeedsTheOverlayPermission() {
        // Only init is called, with no attach. Denied overlays must keep the view out of the
        // window manager.
        FloatManager.init(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(false);
        View view = new View(RuntimeEnvironment.getApplication());
        FloatManager.getInstance().addView(view);
        assertFalse(windows().contains(view));
    }

    @Test
    public void permissionsAreReportedOneByOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Permission> reported = new ArrayList<>();
        new RxPermissions(activity).request(reported::addAll, FloatManager.permissions);
        // The permission fragment is looked up by the tag "c".
        RxPermissionsFragment fragment = (RxPermissionsFragment) activity.getSupportFragmentManager().findFragmentByTag("c");
        assertNotNull(fragment);
        // READ_CALL_LOG is second in FloatManager.permissions. The result arrays below follow that
        // order.
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        fragment.onRequestPermissionsResult(42, FloatManager.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One Permission per requested permission, in request order, delivered in a single
        // callback.
        assertEquals(2, reported.size());
        assertTrue(reported.get(0).isGranted());
        assertFalse(reported.get(1).isGranted());

        // A second result for the same request finds no listener.
        fragment.onRequestPermissionsResult(42, FloatManager.permissions, new int[]{0, 0});
        assertEquals(2, reported.size());
    }

    @Test
    public void aDeniedCallPermissionSendsTheUserToSettings() {
        Application app = RuntimeEnvironment.getApplication();
        FloatManager.init(app);
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloatManager.getInstance().attach(activity, new Listener());
        RxPermissionsFragment fragment = (RxPermissionsFragment) activity.getSupportFragmentManager().findFragmentByTag("c");
        // Both call permissions denied leads to the dialog below.
        fragment.onRequestPermissionsResult(42, FloatManager.permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The shadow may record the permission request as a started activity first, so that one is
        // skipped.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("获取通话权限未打开", ShadowToast.getTextOfLatestToast());
    }
}
