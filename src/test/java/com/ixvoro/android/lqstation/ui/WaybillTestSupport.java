package com.ixvoro.android.lqstation.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.ActivityLifecycleHandler;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.speech.SpeechManager;
import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.route.BestRoute;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/**
 * The waybill screens' tests: the stand-in server, the app's base as BaseApplication starts it
 * (settings, routes, the screens' lifecycle handler), and a user signed in to a site of its own.
 */
public final class WaybillTestSupport {
    /**
     * Shared with the screen tests and set by signIn or signInAsANewUser.
     */
    public static StubServer server;
    public static String site;
    /**
     * Kept without the "Bearer " prefix; call() adds it.
     */
    private static String token;
    /** The intent of the screen that openStarted opened last. */
    public static Intent lastIntent;

    private WaybillTestSupport() {
    }

    public static void start() throws Exception {
        signIn("WB", null);
        // The spoken prompts, as BaseApplication starts them.
        SpeechManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
        // The express companies the site works with, as its first sync keeps them.
        cooperate(new String[][]{{"STO", "申通快递"}, {"YTO", "圆通速递"}, {"ZTO", "中通快递"}, {"BESTEXP", "百世快递"}});
    }

    /** The express companies (code, name) the site works with, in this order. */
    public static void cooperate(String[][] expresses) {
        // sortingNum follows the array index, so the order given is the order kept. Each express
        // gets the current site's code, so this must run after a sign-in.
        for (int i = 0; i < expresses.length; i++) {
            Express express = new Express(expresses[i][0], expresses[i][1]);
            express.siteCode = site;
            express.cooperate = true;
            express.sortingNum = i;
            ExpressDb.save(express);
        }
    }

    /**
     * The app's base as BaseApplication starts it (settings, routes, the screens' lifecycle handler) and a user
     * with the role signed in to a new site whose code starts with the prefix; answers the server's user.
     */
    public static ObjectNode signIn(String prefix, String role) throws Exception {
        server = StubServer.start();
        // Clears static fields typed as the class itself (the singleton) or named "session", so
        // each one is built again for this application. A matching non-static field would make
        // set(null, null) throw.
        for (Class<?> type : new Class<?>[]{DaoSessionProvider.class, SpConfig.class, SessionManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getName().equals("session")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // Screens left by an earlier test would start the next screens.
        ActivityStack.getInstance().getActivities().clear();
        // The routes start over with this test's application, as at an app start.
        Field init = BestRoute.class.getDeclaredField("init");
        init.setAccessible(true);
        init.set(null, false);
        BestRoute.init(app);
        BaseConfig.init(app);
        // The server's side of a sign-in: the user, its token and its site.
        site = prefix + UUID.randomUUID().toString().substring(0, 6);
        token = UUID.randomUUID().toString();
        ObjectNode user = StubServer.JSON.createObjectNode();
        user.put("userId", "U-" + site);
        user.put("serviceSiteCode", site);
        // The server learns the user, the token's owner and the site, so requests with this token
        // are answered as this user.
        server.<Map<String, ObjectNode>>keep("station.users", LinkedHashMap::new).put("U-" + site, user);
        server.<Map<String, String>>keep("station.tokens", LinkedHashMap::new).put(token, "U-" + site);
        ObjectNode siteNode = StubServer.JSON.createObjectNode();
        siteNode.put("serviceSiteCode", site);
        server.<Map<String, ObjectNode>>keep("station.sites", LinkedHashMap::new).put(site, siteNode);
        // The app's session mirrors the server's entries, so screens open signed in without the
        // sign-in screen. The role may be null.
        UserInfo info = new UserInfo();
        info.userId = "U-" + site;
        info.serviceSiteCode = site;
        info.role = role;
        SiteInfo siteInfo = new SiteInfo();
        siteInfo.serviceSiteCode = site;
        SessionManager session = SessionManager.getInstance();
        session.setToken("Bearer " + token);
        session.setUserInfo(info);
        session.setSiteInfo(siteInfo);
        session.resetLoginFlag();
        return user;
    }

    /** A new user and site signed in through the sign-in screen (StartTestSupport.signIn); the calls here then go as that user. */
    public static void signInAsANewUser(String siteName) throws Exception {
        site = StartTestSupport.signIn(siteName);
        // The prefix is stripped because call() adds it again.
        token = SessionManager.getInstance().getToken().replaceFirst("^Bearer ", "");
    }

    /** The log, network-monitor and speech singletons were started for this test's application: the next test starts them afresh. */
    public static void stop() throws Exception {
        for (Class<?> type : new Class<?>[]{BSLogManager.class, NetMonitorDatabase.class, SpeechManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A call to the station API as another phone of the site makes it; answers its result. */
    public static JsonNode call(String path, String json) throws Exception {
        // The path is appended to server.url() as given; storeParcel passes it without a leading
        // slash. The call blocks the calling thread.
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // path() yields a missing node rather than null when the answer has no "result".
        return StubServer.JSON.readTree(body).path("result");
    }

    /** A parcel put in at the site (inbound). */
    public static void storeParcel(String billCode, String express, String name, String phone, String shelf, String number) throws Exception {
        // goodsNumber is shelf and number joined by "-", e.g. "A" and "12" give "A-12". The values
        // go into the JSON unescaped, so they must hold no quotes or backslashes.
        call("lqapi/lq/api/storeGoods", String.format("{\"waybills\":[{\"billCode\":\"%s\",\"expressCompanyCode\":\"%s\","
                + "\"receiverName\":\"%s\",\"receiverPhone\":\"%s\",\"shelfName\":\"%s\",\"shelfNum\":\"%s\",\"goodsNumber\":\"%s-%s\"}]}",
                billCode, express, name, phone, shelf, number, shelf, number));
    }

    /** Opens the screen that the last navigation started, as the system would (waiting for the network first). */
    public static <T extends Activity> T openStarted(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is opened once. The
        // one-element array lets the lambda hand the intent out.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getName() + ", but " + started[0]);
        }
        lastIntent = started[0];
        // setup() runs create, start and resume, as the system would.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Runs the main thread until the condition holds (the network answers on a worker thread). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms, about 10 s. The main looper runs before each check, so queued
        // main-thread work runs even when the condition already holds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static String lastToast() {
        // A toast posted to the main thread shows only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stored parcel, as the server keeps it. */
    public static ObjectNode parcel(String billCode) {
        // A copy: the server's threads may add parcels meanwhile.
        for (ObjectNode waybill : new java.util.ArrayList<>(server.<java.util.List<ObjectNode>>keep("station.waybills", java.util.ArrayList::new))) {
            // Matching on the site too, because the store keeps other tests' parcels with possibly
            // the same bill codes. Null when none matches.
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("billCode").asText().equals(billCode)) {
                return waybill;
            }
        }
        return null;
    }
}
