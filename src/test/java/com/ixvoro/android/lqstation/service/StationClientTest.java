package com.ixvoro.android.lqstation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixvoro.android.common.RsaEncryptor;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.BaseSyncReqModel;
import com.ixvoro.android.lqstation.model.request.InBoundReqModel;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSignSettingReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.StoreGoodsResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterSiteReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.model.response.SyncExpressResModel;
import com.ixvoro.android.netmonitor.db.NetMonitorDatabase;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Each test starts its own StubServer and clears the SpConfig and SessionManager singletons, so a
 * token or sign-in flag from an earlier test never carries over.
 */
@RunWith(RobolectricTestRunner.class)
public class StationClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private StationApiClient client;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // getInstance builds these again for this test's application once the static "instance"
        // field is null. A renamed field makes getDeclaredField throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{SpConfig.class, SessionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // as BaseApplication starts them
        BestRoute.init(app);
        BaseConfig.setTag("/login/LoginActivity");
        BaseConfig.init(app);
        // The client fails a call at once when there is no active network (checked at the end of
        // the refusal test), so a connected Wi-Fi network is set before any call.
        online(true);
        client = new StationApiClient();
    }

    /** The calls were recorded by the network monitor, whose database outlives the test: it starts afresh. */
    @After
    public void forgetRecordedCalls() throws Exception {
        Field instance = NetMonitorDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With false the active network info is null, which the client treats as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** One call through the client; the answer (or the failure) once the main thread has it. */
    private <T> Answer<T> call(Consumer<StationApiClient.ResultCallback<T>> request) throws Exception {
        Answer<T> answer = new Answer<>();
        request.accept(new StationApiClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.result = result;
                answer.done = true;
            }

            @Override
            public void onFailure(NetException error) {
                answer.error = error;
                answer.done = true;
            }
        });
        // The client answers on the main thread after a worker thread has done the request. So the
        // main looper is run and the test sleeps in turns: 250 rounds of 20 ms give about 5 s
        // before "no answer".
        for (int i = 0; i < 250 && !answer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!answer.done) {
                Thread.sleep(20);
            }
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    private static final class Answer<T> {
        T result;
        NetException error;
        boolean done;
    }

    /**
     * The server's public key is fetched for every password. Line breaks in the encrypted text are
     * removed before it is sent.
     */
    private String encrypted(String password) throws Exception {
        PublickeyResModel key = call(client::getPublicKey).result;
        return RsaEncryptor.encrypt(password, key.publicKey).replace("\n", "");
    }

    private String signUp(String mobile, String password) throws Exception {
        // encryptedQuietly is used because these lambdas are Consumers and cannot throw checked
        // exceptions.
        assertNull(call(c -> client.register(new RegisterReqModel(mobile, encryptedQuietly(password)), c)).error);
        LoginResModel login = call((StationApiClient.ResultCallback<LoginResModel> c) ->
                client.login(new LoginReqModel(mobile, encryptedQuietly(password)), c)).result;
        // The session keeps the token with its "Bearer " prefix, which the client sends as the
        // Authorization header (asserted below).
        SessionManager.getInstance().setToken("Bearer " + login.token);
        return login.token;
    }

    private String encryptedQuietly(String password) {
        try {
            return encrypted(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a site for the signed-in user and signs in to it, so later calls concern this
     * site. A failed site login fails the test here.
     */
    private LoginResModel.LoginServiceSite openSite(String name) throws Exception {
        RegisterSiteReqModel register = new RegisterSiteReqModel();
        register.serviceSiteName = name;
        LoginResModel.LoginServiceSite site = call((StationApiClient.ResultCallback<LoginResModel.LoginServiceSite> c) ->
                client.registerServiceSite(register, c)).result;
        assertNull(call(c -> client.siteLogin(new SiteLoginReqModel(site.serviceProvideCode, site.serviceSiteCode), c)).error);
        return site;
    }

    @Test
    public void aSignedInUserRegistersASiteAndSyncsItsUserSiteAndCompanies() throws Exception {
        String token = signUp("13800000001", "a1b2c3d4");
        LoginResModel.LoginServiceSite site = openSite("东门驿站");

        UserInfo user = call(client::getUserInfo).result;
        assertEquals(site.serviceSiteCode, user.serviceSiteCode);
        // The user who registers a site becomes its "Admin".
        assertEquals("Admin", user.role);
        SiteInfo info = call(client::getSiteInfo).result;
        assertEquals("东门驿站", info.serviceSiteName);

        // Only requests carrying this user's token count, because the recorded requests may
        // include other tests' calls.
        List<StubServer.Request> asked = new ArrayList<>();
        for (StubServer.Request request : server.received) {
            // this user's calls (the server stays up between tests)
            if ((request.path.equals("/lqapi/User/GetCurrentUserInfo") || request.path.equals("/lq/api/serviceSiteInfo"))
                    && ("Bearer " + token).equals(request.header("Authorization"))) {
                asked.add(request);
            }
        }
        assertEquals(2, asked.size());
        assertEquals("Bearer " + token, asked.get(0).header("Authorization"));
        assertEquals("0", asked.get(0).header("X-Auth-Type"));
        assertNotNull(asked.get(0).header("X-DeviceId"));
        // Each request carries its own X-Sequence, so two calls must differ.
        assertNotEquals(asked.get(0).header("X-Sequence"), asked.get(1).header("X-Sequence"));

        // Since-timestamp 0 returns every company. The returned timeStamp, used as the next
        // since-value, returns only what changed: here the one company just set to cooperate.
        SyncExpressResModel all = call((StationApiClient.ResultCallback<SyncExpressResModel> c) ->
                client.syncExpress(new BaseSyncReqModel(0), c)).result;
        assertTrue(all.expressList.size() > 1);
        List<com.ixvoro.android.lqstation.model.request.AddCooExpReqModel.AddItem> add = new ArrayList<>();
        add.add(new com.ixvoro.android.lqstation.model.request.AddCooExpReqModel.AddItem());
        add.get(0).expressCode = "STO";
        assertNull(call(c -> client.companyCooperate(new com.ixvoro.android.lqstation.model.request.AddCooExpReqModel(add), c)).error);
        SyncExpressResModel changed = call((StationApiClient.ResultCallback<SyncExpressResModel> c) ->
                client.syncExpress(new BaseSyncReqModel(all.timeStamp), c)).result;
        assertEquals(1, changed.expressList.size());
        assertEquals("STO", changed.expressList.get(0).expressCode);
        assertTrue(changed.expressList.get(0).cooperate);
    }

    @Test
    public void refusalsFailWithTheServersCodeAndAnExpiredSessionSignsOut() throws Exception {
        signUp("13800000002", "a1b2c3d4");
        Answer<LoginResModel> wrong = call((StationApiClient.ResultCallback<LoginResModel> c) ->
                client.login(new LoginReqModel("13800000002", encryptedQuietly("x9y8z7w6")), c));
        // The server's refusal code and message reach the callback unchanged through NetException.
        assertEquals(1001, wrong.error.getCode());
        assertEquals("用户名或密码错误", wrong.error.getErrorMessage());

        // a token the server doesn't know: the session is dropped, so the app asks to sign in again
        UserInfo user = new UserInfo();
        user.userId = "U1";
        SessionManager.getInstance().setUserInfo(user);
        SessionManager.getInstance().setToken("Bearer unknown");
        SessionManager.getInstance().resetLoginFlag();
        // Only onSuccess is given. The test waits on the cleared auto-login flag, not on the
        // callback.
        client.getUserInfo(new StationApiClient.ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
            }
        });
        // Up to about 5 s. The assertions after the loop catch a sign-out that never happened.
        for (int i = 0; i < 250 && SpConfig.getInstance().isAutoLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(SessionManager.getInstance().getToken() == null || SessionManager.getInstance().getToken().isEmpty());

        // offline: the call fails at once and nothing is sent
        online(false);
        // The count taken before the call shows that the offline call sends nothing. It fails with
        // code -1.
        int sent = server.received.size();
        Answer<UserInfo> offline = call(client::getUserInfo);
        assertEquals(-1, offline.error.getCode());
        assertEquals(sent, server.received.size());
    }

    @Test
    public void aParcelPutInIsListedAndTakenOutAndASettingReadsBack() throws Exception {
        signUp("13800000003", "a1b2c3d4");
        openSite("西门驿站");
        StoreGoodsReqModel goods = new StoreGoodsReqModel();
        goods.billCode = "SF100";
        goods.expressCompanyCode = "STO";
        goods.receiverPhone = "13900000000";
        InBoundReqModel in = new InBoundReqModel();
        in.waybills = new ArrayList<>();
        in.waybills.add(goods);
        // The same bill put in twice is not a call failure: the per-waybill resultCode is 1 the
        // first time and 2 the second.
        assertEquals(1, call((StationApiClient.ResultCallback<List<StoreGoodsResModel>> c) -> client.inBound(in, c)).result.get(0).resultCode);
        assertEquals(2, call((StationApiClient.ResultCallback<List<StoreGoodsResModel>> c) -> client.inBound(in, c)).result.get(0).resultCode);

        WaybillListReqModel waiting = new WaybillListReqModel();
        // Status "30" lists the parcel after inbound but no longer after its pickup.
        waiting.statusCode = "30";
        waiting.page = 1;
        waiting.size = 10;
        WaybillListResModel listed = call((StationApiClient.ResultCallback<WaybillListResModel> c) -> client.queryWaybills(waiting, c)).result;
        assertEquals(1, listed.total);
        assertEquals("SF100", listed.rows.get(0).billCode);

        ScanPickupReqModel scan = new ScanPickupReqModel();
        scan.billCode = "SF100";
        PickupResModel found = call((StationApiClient.ResultCallback<PickupResModel> c) -> client.scanPickup(scan, c)).result;
        assertEquals(1, found.resultCode);
        assertEquals("STO", found.waybills.get(0).expressCode);
        assertEquals(0, call((StationApiClient.ResultCallback<WaybillListResModel> c) -> client.queryWaybills(waiting, c)).result.total);

        assertNull(call(c -> client.setSmsSign(new SmsSignSettingReqModel("西门"), c)).error);
        assertEquals("西门", call(client::getSmsSign).result);
    }
}
