package com.ixvoro.android.lqstation.ui.communication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.common.RsaEncryptor;
import com.ixvoro.android.lqstation.ActivityLifecycleHandler;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.InBoundReqModel;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterSiteReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The station app as it starts, a user signed in to a new site of the stand-in server. */
public final class CommunicationTestSupport {
    public static StubServer server;
    public static String site;
    public static StationApiClient client;
    private static boolean started;

    private CommunicationTestSupport() {
    }

    /** Starts the app's base as BaseApplication does, then signs a new user in to a new site. */
    public static void signIn() throws Exception {
        // Each sign-in starts its own StubServer, so a test never sees another test's parcels,
        // balance or received requests.
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // Clearing these static instance fields keeps the singletons from carrying an earlier
        // test's application or session into this one.
        for (Class<?> type : new Class<?>[]{SpConfig.class, SessionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the router is static: it starts again with this test's application and no activities
        Field init = BestRoute.class.getDeclaredField("init");
        init.setAccessible(true);
        init.set(null, false);
        // Activities that earlier tests left on the stack are dropped before the router starts
        // again.
        ActivityStack.getInstance().getActivities().clear();
        BestRoute.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so any check of the active network before a request
        // sees the device online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        client = new StationApiClient();
        // Makes an 11-digit number that differs between runs: a nanoTime ending in 78901234 gives
        // "13878901234", and 42 is padded to "00000042".
        String mobile = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        // The password goes out encrypted with a public key fetched from the server for each call.
        // The registration result is ignored, but a failure still throws.
        call(c -> client.register(new RegisterReqModel(mobile, encrypted("a1b2c3d4")), c));
        LoginResModel login = call((StationApiClient.ResultCallback<LoginResModel> c) ->
                client.login(new LoginReqModel(mobile, encrypted("a1b2c3d4")), c));
        // The token is stored with its "Bearer " prefix, ready to be sent as it is.
        SessionManager.getInstance().setToken("Bearer " + login.token);
        RegisterSiteReqModel register = new RegisterSiteReqModel();
        register.serviceSiteName = "东门驿站";
        LoginResModel.LoginServiceSite registered = call((StationApiClient.ResultCallback<LoginResModel.LoginServiceSite> c) ->
                client.registerServiceSite(register, c));
        // Site login uses the provider and site codes that the registration returned.
        call(c -> client.siteLogin(new SiteLoginReqModel(registered.serviceProvideCode, registered.serviceSiteCode), c));
        site = registered.serviceSiteCode;
        // The session is filled in by hand with the user and site that the calls above created.
        UserInfo user = new UserInfo();
        user.userId = login.userId;
        user.mobile = mobile;
        user.serviceSiteCode = site;
        SiteInfo siteInfo = new SiteInfo();
        siteInfo.serviceSiteCode = site;
        siteInfo.serviceSiteName = "东门驿站";
        SessionManager.getInstance().setUserInfo(user);
        SessionManager.getInstance().setSiteInfo(siteInfo);
        SessionManager.getInstance().resetLoginFlag();
    }

    /** The network monitor's database was opened for this test's application: the next test opens it afresh. */
    public static void stop() throws Exception {
        // Unless this singleton is cleared, the next test would get a database opened for the
        // previous application.
        Field instance = com.ixvoro.android.netmonitor.db.NetMonitorDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String encrypted(String password) {
        PublickeyResModel key = call(client::getPublicKey);
        try {
            // Line breaks are removed so the encrypted password goes out as a single line.
            return RsaEncryptor.encrypt(password, key.publicKey).replace("\n", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One call through the station client; its answer once the main thread has it (a failure throws). */
    public static <T> T call(Consumer<StationApiClient.ResultCallback<T>> request) {
        // This holds either a one-element array with the result or the NetException. The array
        // keeps a null success result distinguishable from no answer at all.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new StationApiClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(new Object[]{result});
            }

            @Override
            public void onFailure(NetException error) {
                answer.set(error);
            }
        });
        waitFor(() -> answer.get() != null);
        // A failure answer fails the test with the server's message instead of returning.
        if (answer.get() instanceof NetException) {
            throw new AssertionError(((NetException) answer.get()).getErrorMessage());
        }
        @SuppressWarnings("unchecked") T result = (T) ((Object[]) answer.get())[0];
        return result;
    }

    /** Puts parcels in at the site, as the inbound screen does: bill code, express code, receiver phone. */
    public static void putIn(String... billExpressPhone) {
        InBoundReqModel in = new InBoundReqModel();
        in.waybills = new ArrayList<>();
        // Reads the arguments in threes, so a count that is not a multiple of three ends in an
        // ArrayIndexOutOfBoundsException. The receiver name uses the index of each group's first
        // item: 0, 3, 6.
        for (int i = 0; i < billExpressPhone.length; i += 3) {
            StoreGoodsReqModel goods = new StoreGoodsReqModel();
            goods.billCode = billExpressPhone[i];
            goods.expressCompanyCode = billExpressPhone[i + 1];
            goods.receiverPhone = billExpressPhone[i + 2];
            goods.receiverName = "收件人" + i;
            in.waybills.add(goods);
        }
        call((StationApiClient.ResultCallback<List<com.ixvoro.android.lqstation.model.response.StoreGoodsResModel>> c) -> client.inBound(in, c));
    }

    /** The server's own copy of the site's communication data, made by its first call; its lock guards it. */
    private static ObjectNode live() {
        // The message-count call comes first because the server only creates the site's entry on
        // the site's first call.
        call((StationApiClient.ResultCallback<com.ixvoro.android.lqstation.model.response.LastMsgCountModel> c) -> client.getLastMsgCount(c));
        return (ObjectNode) server.store.get("communication.site." + site);
    }

    /** A copy of the site's communication data on the server (balance, records, templates, orders). */
    public static ObjectNode data() {
        ObjectNode live = live();
        // The server's threads change this node, so it is copied under its lock. The caller then
        // reads the copy without holding the lock.
        synchronized (live) {
            return live.deepCopy();
        }
    }

    /** The balance the site bought before. */
    public static void balance(int sms, int yunhu) {
        ObjectNode live = live();
        synchronized (live) {
            // with() creates the "balance" object if it is absent, so this works before any
            // purchase.
            live.with("balance").put("smsCount", sms).put("yunhuTime", yunhu);
        }
    }

    /** The site's parcel as the server's parcel list answers it. */
    public static WaybillListItemResModel parcel(String billCode) {
        WaybillListReqModel query = new WaybillListReqModel();
        query.statusCode = "00";
        query.page = 1;
        // Only the first 1000 parcels are searched. A bill code that is not among them fails the
        // test with the code as the message.
        query.size = 1000;
        WaybillListResModel parcels = call((StationApiClient.ResultCallback<WaybillListResModel> c) -> client.queryWaybills(query, c));
        for (WaybillListItemResModel parcel : parcels.rows) {
            if (billCode.equals(parcel.billCode)) {
                return parcel;
            }
        }
        throw new AssertionError(billCode);
    }

    /** The paths that the server received since it had received the given number of requests. */
    public static List<String> receivedSince(int count) {
        List<String> paths = new ArrayList<>();
        synchronized (server.received) {
            // The paths are copied under the list's lock because the server appends to the list
            // while it runs. A count above the current size throws.
            for (StubServer.Request request : server.received.subList(count, server.received.size())) {
                paths.add(request.path);
            }
        }
        return paths;
    }

    public static int receivedCount() {
        synchronized (server.received) {
            return server.received.size();
        }
    }

    /** Runs the main looper (and waits for the client's threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 300 tries with 20 ms sleeps, about 6 s plus the looper runs, then checks
        // the condition once more.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept. The remaining tries then run without sleeping,
                // because sleep throws at once.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the screen at the route, as the app's callers do. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(String path, Consumer<com.ixvoro.android.route.Postcard> extras) {
        com.ixvoro.android.route.Postcard postcard = BestRoute.build(path);
        if (extras != null) {
            extras.accept(postcard);
        }
        postcard.navigation();
        // Only an activity started from the application is found here. A mismatch with the
        // caller's type shows up as a ClassCastException at the caller.
        return (A) started(null);
    }

    /** Builds the activity that the app (or the given activity) started last. */
    public static Activity started(Activity from) {
        // The main looper is run first, so a start that is still posted gets recorded before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so the activity sees its extras. setup() takes the activity
            // through to resumed.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a dialog with the text in its message was shown (loading dialogs come and go between). */
    public static boolean dialogShown(String text) {
        // getShownDialogs includes dialogs that were already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the texts depth-first, including EditTexts and views that are hidden.
     */
    public static List<String> texts(android.view.View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
