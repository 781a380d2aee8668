package com.ixvoro.android.lqstation.ui.login;

import static com.ixvoro.android.lqstation.StartTestSupport.account;
import static com.ixvoro.android.lqstation.StartTestSupport.launch;
import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static com.ixvoro.android.lqstation.StartTestSupport.start;
import static com.ixvoro.android.lqstation.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.ui.register.password.PwdSettingActivity;
import com.ixvoro.android.lqstation.ui.verify.SmsVerifyActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Job 2: signing in by account and password, by an SMS code and by the staff code; the sync fills the database. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void stop() throws Exception {
        com.ixvoro.android.lqstation.StartTestSupport.stop();
    }


    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * tvHint carries both the progress text and the error text that the tests read.
     */
    private static String hint(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvHint)).getText().toString();
    }

    @Test
    public void accountAndPasswordSignInSyncsTheSite() throws Exception {
        start();
        // account() registers the mobile and password on the stub server and returns its site,
        // whose code is compared at 244.
        LoginResModel.LoginServiceSite site = account("13800001111", "a1b2c3d4", "东门驿站");
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.etUserName, "13800001111");
        type(login, R.id.etPassword, "a1b2c3d4");
        login.findViewById(R.id.linLogin).performClick();

        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        assertEquals("正在进入主页面...", hint(login));
        assertEquals(site.serviceSiteCode, SessionManager.getInstance().getUserInfo().serviceSiteCode);
        assertEquals("东门驿站", SessionManager.getInstance().getSiteInfo().serviceSiteName);
        // the sync's steps filled the local database
        assertFalse(ExpressDb.findNonCooperating().isEmpty());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        start();
        account("13800002222", "a1b2c3d4", "西门驿站");
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.etUserName, "");
        login.findViewById(R.id.linLogin).performClick();
        // No wait is needed here: the empty account is refused on the click itself.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etUserName, "13800002222");
        type(login, R.id.etPassword, "wrong123");
        login.findViewById(R.id.linLogin).performClick();
        waitFor(() -> hint(login).contains("失败次数"));
        // One wrong password shows the first of five allowed failures.
        assertTrue(hint(login).startsWith("用户名或密码错误") && hint(login).endsWith("(失败次数：1 / 5)"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void anSmsCodeResetsThePasswordToSignInWith() throws Exception {
        StubServer server = start();
        account("13800003333", "a1b2c3d4", "南门驿站");
        SmsVerifyActivity verify = launch(SmsVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra("VERIFY_SMS_TYPE", "forgetPwd").putExtra("mobile", "13800003333"));
        verify.findViewById(R.id.tvGetVerifyCode).performClick();
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        @SuppressWarnings("unchecked")
        String code = ((Map<String, String>) server.store.get("start.sms")).get("13800003333");
        // The wrong code is chosen to differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(verify, R.id.etVerifyCode, "000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.btnNext).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(verify, R.id.etVerifyCode, code);
        verify.findViewById(R.id.btnNext).performClick();
        PwdSettingActivity pwd = (PwdSettingActivity) openNext(PwdSettingActivity.class);
        type(pwd, R.id.etPwd, "z9y8x7w6");
        type(pwd, R.id.etRePwd, "z9y8x7w6");
        pwd.findViewById(R.id.btnSubmit).performClick();
        LoginActivity login = (LoginActivity) openNext(LoginActivity.class);

        // After the reset the login screen opens with the mobile already filled in, so only the
        // new password is typed.
        assertEquals("13800003333", ((EditText) login.findViewById(R.id.etUserName)).getText().toString());
        type(login, R.id.etPassword, "z9y8x7w6");
        login.findViewById(R.id.linLogin).performClick();
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void theStaffCodeOpensThePasswordSetting() throws Exception {
        start();
        account("13800004444", "a1b2c3d4", "北门驿站");
        BestRoute.build("/verify/VerifyUserCodeActivity").withString("mobile", "13800004444").navigation();
        Activity verify = openNext(com.ixvoro.android.lqstation.ui.verify.user.UserCodeVerifyActivity.class);
        type(verify, R.id.etUserCode, "00000");
        verify.findViewById(R.id.btnNext).performClick();
        // String.valueOf turns a null latest toast into "null", so polling before any toast
        // appears throws no NullPointerException.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户编号错误"));

        // the server gives a new account its mobile as the user code
        type(verify, R.id.etUserCode, "13800004444");
        verify.findViewById(R.id.btnNext).performClick();
        Activity pwd = openNext(PwdSettingActivity.class);
        assertEquals("13800004444", pwd.getIntent().getStringExtra("mobile"));
        assertNotNull(pwd.findViewById(R.id.btnSubmit));
    }
}
