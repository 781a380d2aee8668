package com.sydelix.mobile.module.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.app.InitWuliulaile;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.bean.LaiquUserProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/** The module as the station app runs it: the stand-in server, the module's start, a station user signed in. */
final class ModuleUiTestSupport {
    /**
     * Both are set by start(). Every helper below reads them, so each test must call start() or
     * signIn() first.
     */
    static StubServer server;
    static ObjectNode user;

    private ModuleUiTestSupport() {
    }

    /** Starts the server and the module (as BaseApplication.init56laile does) and stores a station user bound to a LaiQu id. */
    static StubServer start() {
        // Each start makes a new server, so state kept by an earlier start is not seen.
        server = StubServer.start();
        // the phone's user has granted the module what it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO);
        // The module must be initialised before any of its Activities is built.
        InitWuliulaile.getInstance().init(RuntimeEnvironment.getApplication(), "wx-app-id");
        // The nanoTime suffix gives each start a distinct account name and LaiQu id.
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
        // BlankActivity looks for the profile under "laiquUser". Without it, it opens the login.
        intent.putExtra("laiquUser", profile);
        return intent;
    }

    /** Starts the module from the station's home and waits until the signed-in user is on the main screen. */
    static void signIn() {
        start();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, blankIntent(user.path("laiQuUserId").asText())).setup().get();
        // Waits until BlankActivity starts its next screen. That Intent is taken here, so a caller
        // cannot read it again.
        assertNotNull(next(blank));
    }

    /** Runs the main looper (and waits for the client's threads) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // 400 polls with 20 ms sleeps give up after roughly 8 s plus the looper's own time.
        for (int i = 0; i < 400; i++) {
            // Idling runs the tasks posted to the main thread, including results from the client's
            // threads. The sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The flag is set again and polling goes on. Later sleeps then throw at once, so
                // the loop just runs faster.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** The next Activity that this one starts, waiting for it. */
    static Intent next(Activity activity) {
        final Intent[] started = new Intent[1];
        // Each getNextStartedActivity call removes the Intent it returns. The array lets the
        // lambda keep it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Creates the Activity that the Intent names, as the system would. */
    static <T extends Activity> T launch(Intent intent) {
        // The explicit type argument passes on the caller's target type, which the inner call
        // can't infer on its own.
        return ModuleUiTestSupport.<T>controller(intent).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            // The cast is unchecked. If the caller expects the wrong type, the ClassCastException
            // surfaces at its assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the Activity through create, start, resume and visible, as launching
            // it would.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // An Intent naming an unknown class becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** What the company set up on the order service's console: an online printer, a waybill account, its carrier. */
    static void seedPrinting(String machineCode, String expressCode) {
        // Entries go into the map that the server keeps under this key, and the order endpoints
        // read it.
        Map<String, ObjectNode> printers = server.keep("order.printers", LinkedHashMap::new);
        printers.put(machineCode, StubServer.JSON.createObjectNode().put("machineCode", machineCode).put("machineName", machineCode)
                .put("onLine", true).put("ownerId", user.path("mainId").asLong()));
        List<ObjectNode> accounts = server.keep("order.printAccounts", ArrayList::new);
        // Cleared so there is exactly one print account, even if seedPrinting runs twice.
        accounts.clear();
        accounts.add(StubServer.JSON.createObjectNode().put("userName", "acc").put("availableCount", "100"));
        server.<Map<String, String>>keep("order.config", LinkedHashMap::new).put("expressList", expressCode);
    }

    /** An address of the user's address book ("SEND" or "RECEIVE"). */
    static ObjectNode seedAddress(String type, String name, String mobile, boolean isDefault) {
        // Addresses and orders share the "order.ids" counter starting at 1000, so the first id is
        // 1001 and no two ids repeat.
        long id = server.<AtomicLong>keep("order.ids", () -> new AtomicLong(1000)).incrementAndGet();
        ObjectNode address = StubServer.JSON.createObjectNode().put("id", id).put("userId", user.path("id").asLong())
                .put("name", name).put("mobile", mobile).put("province", "浙江省").put("city", "杭州市").put("district", "西湖区")
                .put("address", "文三路1号").put("addressType", type).put("isDefault", isDefault);
        server.<Map<Long, ObjectNode>>keep("order.addresses", LinkedHashMap::new).put(id, address);
        return address;
    }

    /** An order of the signed-in user as the order service keeps it. */
    static ObjectNode seedOrder(String status, String receiverMan) {
        long id = server.<AtomicLong>keep("order.ids", () -> new AtomicLong(1000)).incrementAndGet();
        // orderId is "SO" plus the id, e.g. "SO1001".
        ObjectNode order = StubServer.JSON.createObjectNode().put("id", id).put("orderId", "SO" + id)
                .put("userId", user.path("id").asLong()).put("mainId", user.path("mainId").asLong())
                .put("shippingStatus", status).put("logisticsProviderCode", "YTO").put("createTime", System.currentTimeMillis())
                .put("lastUpdateTime", System.currentTimeMillis())
                .put("senderMan", "张三").put("senderManPhone", "13800000001").put("senderProvince", "浙江省")
                .put("senderCity", "杭州市").put("senderArea", "西湖区").put("senderManAddress", "文三路1号")
                .put("receiverMan", receiverMan).put("receiverManPhone", "13900000002").put("receiverProvince", "上海市")
                .put("receiverCity", "上海市").put("receiverArea", "徐汇区").put("receiverManAddress", "漕溪路2号")
                .put("itemName", "文件").put("orderSource", "androidLAIQU");
        orders().put(id, order);
        return order;
    }

    /**
     * An order sent to the order service through the module's client, as the service stores it: a customer's draft,
     * or an order printed on the machine (none: not printed).
     */
    static ObjectNode submitted(String receiverMan, boolean draft, String machineCode) throws ApiException {
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setDraft(draft);
        // A null machine code means not printed. Any code asks the service to print on that
        // machine.
        request.setPrint(machineCode != null);
        request.setMachineCode(machineCode);
        request.setOrders(Collections.singletonList(JsonUtil.fromJson("{\"senderMan\":\"张三\",\"senderManPhone\":\"13800000001\","
                + "\"senderProvince\":\"浙江省\",\"senderCity\":\"杭州市\",\"senderArea\":\"西湖区\",\"senderManAddress\":\"文三路1号\","
                + "\"receiverMan\":\"" + receiverMan + "\",\"receiverManPhone\":\"13900000002\",\"receiverProvince\":\"上海市\","
                + "\"receiverCity\":\"上海市\",\"receiverArea\":\"徐汇区\",\"receiverManAddress\":\"漕溪路2号\","
                + "\"logisticsProviderCode\":\"YTO\",\"itemName\":\"文件\"}", ShippingRequest.class)));
        // The id of the first order the service returns looks up the node it stored.
        Long id = ModuleApplication.getInstance(RuntimeEnvironment.getApplication()).getClient().excute(request).getList().get(0).getId();
        return orders().get(id);
    }

    /** The order that the service stored last. */
    static ObjectNode lastOrder() {
        ObjectNode last = null;
        // The map keeps insertion order, so the last value is the latest stored. With no orders
        // this returns null.
        for (ObjectNode o : orders().values()) last = o;
        return last;
    }

    /** The orders stored on the order service. */
    static Map<Long, ObjectNode> orders() {
        return server.keep("order.orders", LinkedHashMap::new);
    }
}
