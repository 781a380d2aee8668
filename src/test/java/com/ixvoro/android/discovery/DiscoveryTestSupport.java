package com.ixvoro.android.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.util.DiscoveryHelper;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The discovery set-up as the app does it: init from the Application, the user's id kept for sign-in. */
public final class DiscoveryTestSupport {

    private DiscoveryTestSupport() {
    }

    /**
     * The stand-in servers started, the host's discovery settings kept, the module initialised, and the
     * user signed in as the discovery page does.
     */
    public static Application signIn(String userId) {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the settings are in place before init reads them.
        app.getSharedPreferences("discovery", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("token", "sig-" + userId).putString("appId", "lqstation")
                .putString("authType", "station").putString("userCode", userId).putString("siteCode", "S1").commit();
        // init runs after the settings are written, as it does in the host.
        DiscoveryManager.getInstance().init(app, R.drawable.chat_default_user_portrait_corner, false);
        DiscoveryHelper.getInstance().onPageShown();
        // Runs the main-looper tasks posted by init and onPageShown.
        idle();
        return app;
    }

    /** Signs out as the station's sign-out does, which clears the module's caches. */
    public static void signOut() {
        DiscoveryManager.getInstance().logout2();
        idle();
    }

    public static void idle() {
        // Runs only the tasks that are due by the current clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out at phone size, as a shown screen would be. */
    public static void layout(View view) {
        layout(view, 1080, 1920);
    }

    public static void layout(View view, int width, int height) {
        // Exact specs force a full pass; until a view is laid out, a RecyclerView has no children
        // to find.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
