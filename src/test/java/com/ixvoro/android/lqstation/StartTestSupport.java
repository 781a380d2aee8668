package com.ixvoro.android.lqstation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixvoro.android.common.RsaEncryptor;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterSiteReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The start part's tests: the app as it starts, the stand-in server, and accounts made through the station client. */
public final class StartTestSupport {
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION"};

    private StartTestSupport() {
    }

    /**
     * Saved by start and put back by stop, so stop must follow a start in the same process.
     */
    private static int requestsBefore;
    private static boolean debugBefore;

    /** A fresh app with the server running, online, its permissions granted. */
    public static StubServer start() throws Exception {
        // stop trims this server's received list from requestsBefore on. That holds only if
        // StubServer.start there gives this same server.
        StubServer server = StubServer.start();
        requestsBefore = server.received.size();
        debugBefore = BaseConfig.debug;
        // Clearing these singletons makes each getInstance build anew against this test's app.
        for (Class<?> type : new Class<?>[]{SpConfig.class, SessionManager.class, NetMonitorDatabase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the screens a previous test left open are gone with its app, and the router starts with this app
        ActivityStack.getInstance().getActivities().clear();
        Application app = RuntimeEnvironment.getApplication();
        Field routerApp = Class.forName("com.ixvoro.android.route.RouteCore").getDeclaredField("appContext");
        routerApp.setAccessible(true);
        // The router is set up again only when it holds another app. Its init flag is cleared
        // first so BestRoute.init runs again.
        if (routerApp.get(null) != app) {
            Field routerStarted = BestRoute.class.getDeclaredField("init");
            routerStarted.setAccessible(true);
            routerStarted.set(null, false);
            BestRoute.init(app);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so the app treats itself as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(PERMISSIONS);
        return server;
    }

    /** Leaves the process as the test found it: the log, network-monitor and log-store singletons, the debug setting and the server's record of requests. */
    public static void stop() throws Exception {
        for (Class<?> type : new Class<?>[]{com.ixvoro.android.bslog.core.BSLogManager.class, NetMonitorDatabase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BaseConfig.setDebug(debugBefore);
        StubServer server = StubServer.start();
        synchronized (server.received) {
            // Removes only the entries made since start. Requests recorded before it stay.
            server.received.subList(requestsBefore, server.received.size()).clear();
        }
    }

    /** Runs the main thread until the condition holds (network answers come on it). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // 400 rounds with 20 ms sleeps give up after roughly 8 seconds plus idle time.
        for (int i = 0; i < 400; i++) {
            // Network answers are delivered on the main thread, so it is run before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started next, as the phone would open it. */
    public static Intent next() {
        // Runs the main looper first, so activities started from posted work are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and opens it. */
    public static Activity openNext(Class<? extends Activity> expected) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        assertNotNull(started[0].getComponent());
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return launch(expected, started[0]);
    }

    /** An account made through the station client: registered, signed in, with a site; the app then forgets it. */
    public static LoginResModel.LoginServiceSite account(String mobile, String password, String siteName) throws Exception {
        StationApiClient client = new StationApiClient();
        // The registration result is discarded. A failure still throws from call.
        call((StationApiClient.ResultCallback<Object> c) -> client.register(new RegisterReqModel(mobile, encrypted(client, password)), c));
        LoginResModel login = call((StationApiClient.ResultCallback<LoginResModel> c) ->
                client.login(new LoginReqModel(mobile, encrypted(client, password)), c));
        // The token is set only for registerServiceSite and then cleared to "", so the app is left
        // signed out.
        SessionManager.getInstance().setToken("Bearer " + login.token);
        RegisterSiteReqModel register = new RegisterSiteReqModel();
        register.serviceSiteName = siteName;
        LoginResModel.LoginServiceSite site = call((StationApiClient.ResultCallback<LoginResModel.LoginServiceSite> c) ->
                client.registerServiceSite(register, c));
        SessionManager.getInstance().setToken("");
        return site;
    }

    /**
     * A new account with a site named so, signed in through the sign-in screen's fields as a user does; waits until
     * the sync has filled the database (the app then opens the main screen). Answers the site's code.
     */
    public static String signIn(String siteName) throws Exception {
        // "139" plus 8 digits of nanoTime modulo 10⁸ gives 11 digits. For example, a remainder of
        // 12345678 gives 13912345678, and 42 gives 13900000042.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        String site = account(mobile, "a1b2c3d4", siteName).serviceSiteCode;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((TextView) login.findViewById(R.id.etUserName)).setText(mobile);
        ((TextView) login.findViewById(R.id.etPassword)).setText("a1b2c3d4");
        login.findViewById(R.id.linLogin).performClick();
        TextView hint = login.findViewById(R.id.tvHint);
        // This hint text appears once the sync has filled the database, just before the main
        // screen opens.
        waitFor(() -> "正在进入主页面...".equals(hint.getText().toString()));
        return site;
    }

    public static <T> T call(Consumer<StationApiClient.ResultCallback<T>> request) throws Exception {
        // A separate done flag, since a successful result may itself be null.
        Object[] answer = new Object[2];
        request.accept(new StationApiClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void onFailure(NetException error) {
                answer[0] = error;
                answer[1] = Boolean.TRUE;
            }
        });
        waitFor(() -> answer[1] != null);
        // A failure is rethrown with the error's text, so callers see it as an exception.
        if (answer[0] instanceof NetException) {
            throw new IllegalStateException(answer[0].toString());
        }
        @SuppressWarnings("unchecked")
        T result = (T) answer[0];
        return result;
    }

    private static String encrypted(StationApiClient client, String password) {
        try {
            // The public key is fetched anew for every encryption.
            PublickeyResModel key = call(client::getPublicKey);
            // Strips any line breaks from the encrypted text before it is sent.
            return RsaEncryptor.encrypt(password, key.publicKey).replace("\n", "").replace("\r", "");
        } catch (Exception e) {
            // Wrapped unchecked, because this runs inside Consumer lambdas, which cannot throw
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
