package com.sydelix.mobile.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.account.GetPermissionRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.sydelix.mobile.module.common.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Job 1: the module's start points its order-service client at the configured server, signed in as the stored user. */
@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {
    @Test
    public void startSetsUpTheClientAtTheConfiguredServer() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(42L);
        user.setMainId(42L);
        user.setDomain("station");
        user.setAccount("clerk");
        user.setToken("t0ken");
        Util.setUser(app, user);

        InitWuliulaile.getInstance().init(app, "wx-app-id");

        assertEquals("wx-app-id", Util.getStringPreferences("WeCatAPPID", app));
        ModuleApplication module = ModuleApplication.getInstance(app);
        assertTrue(module.isLogin());
        assertEquals(42L, (long) module.getClient().getSession().getUserId());

        final boolean[] answered = {false};
        int before = server.received.size();
        module.doNetwork(new GetPermissionRequest(), new ApiCallBack<GetPermissionResponse>() {
            @Override
            public void success(GetPermissionResponse response) {
                answered[0] = true;
            }

            @Override
            public void error(ApiException e) {
                answered[0] = true;
            }
        }, new Handler(Looper.getMainLooper()));
        for (int i = 0; i < 200 && !answered[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
        StubServer.Request request = server.received.get(before);
        assertTrue(request.path, request.path.startsWith("/mobile/api/"));
        assertTrue(request.path.endsWith("getPermission.do"));
        JsonNode data = StubServer.JSON.readTree(request.param("data"));
        assertEquals(42L, data.path("session").path("userId").asLong());

        module.logout();
        assertTrue(!module.isLogin());
    }

    @Test
    public void aStoredListOfOrdersIsReadBackAsOrders() {
        Application app = RuntimeEnvironment.getApplication();
        ShippingRequest order = new ShippingRequest();
        order.setReceiverMan("王五");
        order.setCreateTime(new Date(1700000000000L));
        new Util().saveDataListPreferences("orders", Collections.singletonList(order), app);
        List<ShippingRequest> back = new Util().getDataListPreferences("orders", ShippingRequest[].class, app);
        assertEquals("王五", back.get(0).getReceiverMan());
        assertEquals(order.getCreateTime(), back.get(0).getCreateTime());
    }
}
