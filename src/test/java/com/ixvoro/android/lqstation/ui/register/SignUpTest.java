package com.ixvoro.android.lqstation.ui.register;

import static com.ixvoro.android.lqstation.StartTestSupport.account;
import static com.ixvoro.android.lqstation.StartTestSupport.launch;
import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static com.ixvoro.android.lqstation.StartTestSupport.start;
import static com.ixvoro.android.lqstation.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixvoro.android.bscan.core.scan.DecodeCallback;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.ixvoro.android.lqstation.ui.main.MainActivity;
import com.ixvoro.android.lqstation.ui.register.password.PwdSettingActivity;
import com.ixvoro.android.lqstation.ui.servicesite.SiteRegisterSuccessActivity;
import com.ixvoro.android.lqstation.ui.servicesite.laiqu.RegisterLaiquActivity;
import com.ixvoro.android.lqstation.ui.servicesite.scanregister.ScanRegisterActivity;
import com.ixvoro.android.lqstation.ui.servicesite.twinkle.BindTwinkleActivity;
import com.ixvoro.android.lqstation.ui.verify.SmsVerifyActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/** Job 3: a new account by mobile, SMS code and password; its first site, by the form or by a scanned key; a provider account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @After
    public void stop() throws Exception {
        // Stops the stub started by each test.
        com.ixvoro.android.lqstation.StartTestSupport.stop();
    }


    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the first entry of each list the district choice shows. */
    private static void chooseFirstDistrict(Activity form) throws Exception {
        form.findViewById(R.id.tvSite).performClick();
        // Three levels are picked in turn; the first entries give 北京市, 北京市, 东城区.
        for (int level = 0; level < 3; level++) {
            AlertDialog[] shown = new AlertDialog[1];
            // The lambda cannot assign a local, so the shown dialog is kept in a one-element
            // array. The non-null check always holds and only stores it.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() && (shown[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null);
            shown[0].getListView().performItemClick(null, 0, 0);
            // Dismissing the old dialog makes its isShowing false, so the next wait holds out for
            // the next level's dialog.
            shown[0].dismiss();
        }
    }

    @Test
    public void aNewAccountThenItsFirstSite() throws Exception {
        StubServer server = start();
        BestRoute.build("/register/PhoneRegisterActivity").withString("title", "手机号注册").navigation();
        Activity phone = openNext(PhoneRegisterActivity.class);
        type(phone, R.id.etMobile, "13900001111");
        phone.findViewById(R.id.btnNext).performClick();
        // Registration sends the SMS code as soon as the verify screen is reached.
        SmsVerifyActivity verify = (SmsVerifyActivity) openNext(SmsVerifyActivity.class);
        // registration sends the code at once
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        @SuppressWarnings("unchecked")
        String code = ((Map<String, String>) server.store.get("start.sms")).get("13900001111");
        type(verify, R.id.etVerifyCode, code);
        verify.findViewById(R.id.btnNext).performClick();
        PwdSettingActivity pwd = (PwdSettingActivity) openNext(PwdSettingActivity.class);
        type(pwd, R.id.etPwd, "a1b2c3d4");
        type(pwd, R.id.etRePwd, "a1b2c3d4");
        pwd.findViewById(R.id.btnSubmit).performClick();
        // Setting the password leads back to sign-in rather than signing in.
        LoginActivity login = (LoginActivity) openNext(LoginActivity.class);

        // signing in without a site goes to the site registration
        type(login, R.id.etPassword, "a1b2c3d4");
        // Only the password is typed, so sign-in relies on the new mobile already being filled in.
        login.findViewById(R.id.linLogin).performClick();
        RegisterLaiquActivity form = (RegisterLaiquActivity) openNext(RegisterLaiquActivity.class);
        type(form, R.id.etSiteName, "新村驿站");
        type(form, R.id.etPhone, "13900001111");
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting without a district is refused before any request.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        chooseFirstDistrict(form);
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tvSite)).getText().toString());
        type(form, R.id.etAddress, "新村路1号");
        form.findViewById(R.id.btnSubmit).performClick();

        openNext(SiteRegisterSuccessActivity.class);
        // The session is set asynchronously after the success screen opens.
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        assertEquals("新村驿站", SessionManager.getInstance().getSiteInfo().serviceSiteName);
        assertEquals("东城区", SessionManager.getInstance().getSiteInfo().county);
    }

    @Test
    public void aScannedKeyRegistersItsSiteAndAProviderAccountIsBound() throws Exception {
        StubServer server = start();
        account("13900002222", "a1b2c3d4", "老街驿站");
        ObjectNode keyed = StubServer.JSON.createObjectNode().put("serviceSiteCode", "K20001").put("serviceSiteName", "码上驿站")
                .put("address", "码头路2号").put("province", "北京市").put("city", "北京市").put("county", "西城区");
        // keep creates the key map if absent. A scanned key is looked up here, and its site fills
        // the form.
        server.<Map<String, ObjectNode>>keep("start.siteKeys", LinkedHashMap::new).put("KEY-20001", keyed);
        // signed in to the first site
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.etUserName, "13900002222");
        type(login, R.id.etPassword, "a1b2c3d4");
        login.findViewById(R.id.linLogin).performClick();
        openNext(MainActivity.class);

        ScanRegisterActivity scan = launch(ScanRegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanRegisterActivity.class));
        // The decode callback is private, so it is reached by reflection. This feeds a result
        // without a camera frame.
        Field callback = ScanPreview.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((DecodeCallback) callback.get(scan.findViewById(R.id.cameraView)))
                .onDecode(new Result("KEY-20001", null, null, BarcodeFormat.QR_CODE), null, null);
        // A recognised key finishes the scanner and opens the registration form.
        assertTrue(scan.isFinishing());
        RegisterLaiquActivity form = (RegisterLaiquActivity) openNext(RegisterLaiquActivity.class);
        // The form is filled asynchronously from the key's site.
        waitFor(() -> "码上驿站".equals(((EditText) form.findViewById(R.id.etSiteName)).getText().toString()));
        assertEquals("K20001", ((TextView) form.findViewById(R.id.tvSiteCode)).getText().toString());
        form.findViewById(R.id.btnSubmit).performClick();
        openNext(SiteRegisterSuccessActivity.class);
        // Registering consumes the key, which empties the map, and switches the session to the new
        // site K20001.
        waitFor(() -> server.store.get("start.siteKeys") instanceof Map
                && ((Map<?, ?>) server.store.get("start.siteKeys")).isEmpty() && SessionManager.getInstance().isLoggedIn()
                && "K20001".equals(SessionManager.getInstance().getUserInfo().serviceSiteCode));

        BindTwinkleActivity bind = launch(BindTwinkleActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindTwinkleActivity.class));
        bind.findViewById(R.id.btnBind).performClick();
        // Binding without a provider is refused.
        assertEquals("请选择服务商", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.tvServiceProvider).performClick();
        AlertDialog[] shown = new AlertDialog[1];
        // Same dialog capture as chooseFirstDistrict. Only one list is shown here.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && (shown[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null);
        shown[0].getListView().performItemClick(null, 0, 0);
        type(bind, R.id.etUserName, "station01");
        type(bind, R.id.etPassword, "pw0001");
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        @SuppressWarnings("unchecked")
        ObjectNode account = ((Map<String, ObjectNode>) server.store.get("start.accounts")).get("K20001");
        assertNotNull(account);
        // The field shows the chosen provider's code, and that code is what was stored.
        assertEquals(((TextView) bind.findViewById(R.id.tvServiceProvider)).getText().toString(), account.path("serviceProviderCode").asText());
        assertTrue(bind.isFinishing());
    }
}
