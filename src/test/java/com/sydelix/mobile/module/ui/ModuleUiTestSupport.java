package com.sydelix.mobile.module.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.mobile.module.app.InitWuliulaile;
import com.sydelix.mobile.module.bean.LaiquUserProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/** The module as the station app runs it: the stand-in server, the module's start, a station user signed in. */
final class ModuleUiTestSupport {
    static StubServer server;
    static ObjectNode user;

    private ModuleUiTestSupport() {
    }

    /** Starts the server and the module (as BaseApplication.init56laile does) and stores a station user bound to a LaiQu id. */
    static StubServer start() {
        server = StubServer.start();
        // the phone's user has granted the module what it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO);
        InitWuliulaile.getInstance().init(RuntimeEnvironment.getApplication(), "wx-app-id");
        String account = "clerk" + System.nanoTime();
        user = OrderEndpoints.addUser(server, "station", account, "secret");
        user.put("laiQuUserId", "lq-" + account);
        return server;
    }

    /** The Intent that HomePresenter's "寄件" builds. */
    static Intent blankIntent(String laiQuUserId) {
        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId(laiQuUserId);
        profile.setLaiQuToken("station-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class);
        intent.putExtra("laiquUser", profile);
        return intent;
    }

    /** Starts the module from the station's home and waits until the signed-in user is on the main screen. */
    static void signIn() {
        start();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, blankIntent(user.path("laiQuUserId").asText())).setup().get();
        assertNotNull(next(blank));
    }

    /** Runs the main looper (and waits for the client's threads) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** The next Activity that this one starts, waiting for it. */
    static Intent next(Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Creates the Activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
