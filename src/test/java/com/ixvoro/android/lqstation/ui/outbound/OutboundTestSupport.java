package com.ixvoro.android.lqstation.ui.outbound;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.route.BestRoute;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The outbound screens' tests: the stand-in server, the app's base as BaseApplication starts it (settings,
 * routes, the screens' lifecycle handler), an admin signed in to a site of its own, and parcels put in there.
 */
public final class OutboundTestSupport {
    /**
     * Set by start; null until it runs.
     */
    public static StubServer server;
    public static String site;
    /** The intent of the screen that openStarted opened last. */
    public static Intent lastIntent;

    private OutboundTestSupport() {
    }

    /**
     * Signs in an admin to a site of its own, then makes the three companies the tests' parcels
     * use cooperate there.
     */
    public static void start() throws Exception {
        WaybillTestSupport.signIn("OB", "Admin");
        server = WaybillTestSupport.server;
        site = WaybillTestSupport.site;
        WaybillTestSupport.cooperate(new String[][]{{"STO", "申通快递"}, {"YTO", "圆通速递"}, {"ZTO", "中通快递"}});
    }

    /** A parcel put in at the site (inbound). */
    public static void storeParcel(String billCode, String express, String name, String phone, String shelf) throws Exception {
        // The JSON is built with String.format and no escaping, so the values must not contain
        // quotes or backslashes; shelfNum is always "1" and goodsNumber is the shelf plus "-1",
        // e.g. "A" gives "A-1".
        WaybillTestSupport.call("lqapi/lq/api/storeGoods", String.format("{\"waybills\":[{\"billCode\":\"%s\",\"expressCompanyCode\":\"%s\","
                + "\"receiverName\":\"%s\",\"receiverPhone\":\"%s\",\"shelfName\":\"%s\",\"shelfNum\":\"1\",\"goodsNumber\":\"%s-1\"}]}",
                billCode, express, name, phone, shelf, shelf));
    }

    /** The parcel's status as the server keeps it ("30" waiting, "40" handed out, "60" returned), read from a copy of its list. */
    public static String status(String billCode, String express) {
        // A copy is iterated so the server can change its list meanwhile; the first waybill
        // matching site, bill code and company wins.
        for (ObjectNode waybill : new ArrayList<>(server.<List<ObjectNode>>keep("station.waybills", ArrayList::new))) {
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("billCode").asText().equals(billCode)
                    && waybill.path("expressCompanyCode").asText().equals(express)) {
                return waybill.path("goodsStatusCode").asText();
            }
        }
        // Null when the site has no such parcel.
        return null;
    }

    /** Opens the outbound screen by its route, on a phone whose camera is allowed and whose sound is on. */
    public static OutBoundNewActivity openOutbound() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        BestRoute.build("/outbound/OutBoundNewActivity").navigation();
        return openStarted(OutBoundNewActivity.class);
    }

    /** Starts the screen with the intent its caller builds. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites any component the intent already names; the changed intent is kept
        // as lastIntent.
        lastIntent = intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(type, lastIntent).setup().get();
    }

    /** Opens the screen that the last navigation started, as the system would. */
    public static <T extends Activity> T openStarted(Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call consumes one recorded start, so this waits for the next
        // one.
        WaybillTestSupport.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A different screen fails with the name of the one that was actually started.
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getName() + ", but " + started[0]);
        }
        return open(type, started[0]);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows the list shows, laid out. */
    public static int rows(RecyclerView list) {
        // Child views exist only after measure and layout; at a fixed 1080 x 4000 px, rows below
        // 4000 px are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }
}
