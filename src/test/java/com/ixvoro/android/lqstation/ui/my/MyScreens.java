package com.ixvoro.android.lqstation.ui.my;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.ActivityLifecycleHandler;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.route.BestRoute;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The "me" screens as the app runs them: the stand-in server, a site admin signed in to a site that
 * the server knows, screens opened by their routes.
 */
public final class MyScreens {
    /**
     * Set anew by signIn before each test.
     */
    public static StubServer server;
    public static ObjectNode user;
    public static String siteCode;

    private MyScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server and signs in a new admin of a new site: the server keeps them as its sign-in
     * and site registration left them, the app's session as its sign-in left it.
     */
    public static void signIn() {
        // Reset before the router and the settings start, so both take this test's Application.
        resetSingletons();
        startApp();
        server = StubServer.start();
        // One nanoTime stamp makes the user, site and token unique, as the server keeps what
        // earlier tests stored.
        long n = System.nanoTime();
        String userId = "U" + n;
        siteCode = "S" + n;
        Map<String, ObjectNode> users = server.keep("station.users", LinkedHashMap::new);
        user = StubServer.JSON.createObjectNode();
        user.put("userId", userId);
        // The last 8 digits of the stamp after "138", e.g. 123456789012 gives "13856789012"; the
        // stamp needs at least 8 digits.
        user.put("mobile", "138" + String.valueOf(n).substring(String.valueOf(n).length() - 8));
        user.put("userCode", "boss" + n);
        user.put("nickName", "店主");
        user.put("password", "Abc12345");
        user.put("serviceSiteCode", siteCode);
        ObjectNode bound = user.putArray("sites").addObject();
        bound.put("serviceSiteCode", siteCode);
        // 1 marks the signed-in admin; staff are the members bound with 0.
        bound.put("isAdmin", 1);
        users.put(userId, user);
        ObjectNode site = StubServer.JSON.createObjectNode();
        site.put("serviceSiteCode", siteCode);
        site.put("serviceSiteName", "东门驿站");
        site.put("serviceProvideCode", "P" + siteCode);
        site.put("province", "浙江省");
        site.put("city", "杭州市");
        site.put("county", "西湖区");
        site.put("address", "文三路1号");
        server.<Map<String, ObjectNode>>keep("station.sites", LinkedHashMap::new).put(siteCode, site);
        String token = "t" + n;
        // The token maps to the user; the session sends it with the "Bearer " prefix set below.
        server.<Map<String, String>>keep("station.tokens", LinkedHashMap::new).put(token, userId);

        // The session's user and site repeat the server's values, so screens that read the session
        // and screens that ask the server agree.
        UserInfo info = new UserInfo();
        info.userId = userId;
        info.userCode = user.path("userCode").asText();
        info.nickName = "店主";
        info.mobile = user.path("mobile").asText();
        info.serviceSiteCode = siteCode;
        info.role = "Admin";
        info.isAllowModifyUserCode = true;
        SiteInfo siteInfo = new SiteInfo();
        siteInfo.serviceSiteCode = siteCode;
        siteInfo.serviceSiteName = "东门驿站";
        siteInfo.province = "浙江省";
        siteInfo.city = "杭州市";
        siteInfo.county = "西湖区";
        siteInfo.address = "文三路1号";
        SessionManager session = SessionManager.getInstance();
        session.setToken("Bearer " + token);
        session.setUserInfo(info);
        session.setSiteInfo(siteInfo);
        session.resetLoginFlag();
    }

    /**
     * Each test has a new Application: the singletons that hold the last one's settings and database
     * start again, as in a new process.
     */
    private static void resetSingletons() {
        try {
            // Only static fields typed as the class itself or named "session" are cleared; other
            // statics keep their values.
            for (Class<?> type : new Class<?>[]{DaoSessionProvider.class, SpConfig.class, SessionManager.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && (field.getType() == type || field.getName().equals("session"))) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A field that cannot be reached fails the test.
            throw new AssertionError(e);
        }
        BaseConfig.init(app());
    }

    /** The router with this test's application, as BaseApplication starts it, and the network up. */
    private static void startApp() {
        try {
            // RouteCore is loaded by name; each flag, on whichever class holds it, is set false so
            // the router initialises again.
            for (Class<?> type : new Class<?>[]{BestRoute.class, Class.forName("com.ixvoro.android.route.RouteCore")}) {
                for (String name : new String[]{"init", "initialized"}) {
                    try {
                        Field flag = type.getDeclaredField(name);
                        flag.setAccessible(true);
                        flag.set(null, false);
                    } catch (NoSuchFieldException absent) {
                        // the other class holds it
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BestRoute.init(app());
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Code that checks connectivity sees a connected Wi-Fi network.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the screen of the route as the router does, and runs it until it shows. */
    public static <T extends Activity> T open(String path) {
        // The router starts the screen through the application, so the Intent is read from the
        // app's shadow after the looper has run.
        BestRoute.build(path).navigation();
        idle();
        return launch(shadowOf(app()).getNextStartedActivity());
    }

    /** Opens the screen with the Intent that its callers build (until its route group is in the build). */
    public static <T extends Activity> T open(Class<T> screen) {
        return launch(new Intent(app(), screen));
    }

    /** Creates the Activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the Intent's component, so an Intent with no component throws
            // here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the screen through create, start and resume before the looper idles.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen that the app or this Activity starts. */
    public static Intent next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The Activity's own starts are checked before the application's.
        return started != null ? started : shadowOf(app()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and waits for the client's threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> "timed out");
    }

    private static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> message) {
        // 400 rounds of idling and a 20 ms sleep: about 8 seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            idle();
            // the server's endpoints change its store under its lock
            synchronized (server) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail(message.get());
    }

    /** Waits for this toast. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), () -> "no toast " + text + ", the last: " + ShadowToast.getTextOfLatestToast());
    }

    /** The list laid out as a screen would, and the view of its row. */
    public static View row(RecyclerView list, int position) {
        // Width exactly 1080, height at most 1920; without a layout the list has no view holders
        // and the row lookup finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(View view) {
        view.performClick();
        // Idles after the click so work the click posted has run when this returns.
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** This part's data of the signed-in site on the server. */
    public static ObjectNode mine() {
        // Created empty on first use.
        return server.keep("my.site." + siteCode, StubServer.JSON::createObjectNode);
    }
}
