package com.ixvoro.android.lqstation.ui.my.info.user;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.launch;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.next;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.siteCode;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.user;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.response.StaffListResModel;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.my.about.AboutActivity;
import com.ixvoro.android.lqstation.ui.my.accountbind.AccountBindActivity;
import com.ixvoro.android.lqstation.ui.my.device.LoginDeviceActivity;
import com.ixvoro.android.lqstation.ui.my.help.HelpFunctionActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAddActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAddSuccessActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserAuthActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.UserManageActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.setting.UserCodeSettingActivity;
import com.ixvoro.android.lqstation.ui.my.info.user.setting.UserNameSettingActivity;
import com.ixvoro.android.lqstation.ui.my.pwd.ModifyPwdActivity;
import com.ixvoro.android.lqstation.ui.my.signin.SignInRecodeActivity;

import com.ixvoro.android.lqstation.ui.my.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MyEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyUserTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /**
     * Laid out as MyScreens.row does, so view holders exist.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theMeScreenShowsTheSiteAndGoesBackByItsToolbar() {
        MyActivity me = open("/my/MyActivity");
        waitFor(() -> "东门驿站".equals(text(me.findViewById(R.id.siteNameText))));
        android.support.v7.widget.Toolbar bar = me.findViewById(R.id.toolbar);
        // The toolbar's last child is tapped as its back button; the screen must be finishing at
        // once, with no wait.
        tap(bar.getChildAt(bar.getChildCount() - 1));
        assertTrue(me.isFinishing());
    }

    @Test
    public void nameCodeAndPasswordAreChangedWithTheirRules() {
        UserNameSettingActivity name = open("/my/info/user/setting/UserNameSettingActivity");
        // A lone space counts as no name.
        type(name.findViewById(R.id.etNickName), " ");
        tap(name.findViewById(R.id.btnSave));
        waitForToast("请输入用户名");
        type(name.findViewById(R.id.etNickName), "王店长");
        tap(name.findViewById(R.id.btnSave));
        waitFor(name::isFinishing);
        // user is the same node the server keeps, so the server's edit shows here directly.
        assertEquals("王店长", user.path("nickName").asText());
        assertEquals("王店长", SessionManager.getInstance().getUserInfo().nickName);

        UserCodeSettingActivity code = open("/my/info/user/setting/UserCodeSettingActivity");
        type(code.findViewById(R.id.etUserCode), "wang01");
        tap(code.findViewById(R.id.btnSave));
        waitFor(code::isFinishing);
        assertEquals("wang01", user.path("userCode").asText());
        // The user code may be changed only once: the session's flag drops after the save.
        assertFalse(SessionManager.getInstance().getUserInfo().isAllowModifyUserCode);

        ModifyPwdActivity password = open("/my/pwd/ModifyPwdActivity");
        // The old password is left empty for the first attempt.
        type(password.findViewById(R.id.etPwdNew), "Abc1234x");
        type(password.findViewById(R.id.etPwdNewConfirm), "Abc1234x");
        tap(password.findViewById(R.id.btnModify));
        waitForToast("原密码不能为空");
        type(password.findViewById(R.id.etPwdOld), "Abc12345");
        // "abcd1234" holds a run of four consecutive characters.
        type(password.findViewById(R.id.etPwdNew), "abcd1234");
        type(password.findViewById(R.id.etPwdNewConfirm), "abcd1234");
        tap(password.findViewById(R.id.btnModify));
        waitForToast("不允许出现4个及以上的连续字符，如“1234、abcd”");
        type(password.findViewById(R.id.etPwdOld), "Wrong123");
        type(password.findViewById(R.id.etPwdNew), "Abc1357x");
        type(password.findViewById(R.id.etPwdNewConfirm), "Abc1357x");
        tap(password.findViewById(R.id.btnModify));
        waitForToast("原密码错误 (错误码:1001)");
        // A refused change leaves the server's password as it was.
        assertEquals("Abc12345", user.path("password").asText());
        // Only the old password is retyped; the new fields still hold "Abc1357x".
        type(password.findViewById(R.id.etPwdOld), "Abc12345");
        tap(password.findViewById(R.id.btnModify));
        waitFor(password::isFinishing);
        assertEquals("Abc1357x", user.path("password").asText());
    }

    @Test
    public void staffAreAddedWithOrWithoutAMobileAndTheirRightsSet() {
        // without a mobile: the server makes the staff member's user code
        UserAddActivity add = open("/my/info/user/manage/UserAddActivity");
        type(add.findViewById(R.id.userNameInput), "小李");
        tap(add.findViewById(R.id.nextButton));
        type(add.findViewById(R.id.passwordInput), "Abc13579");
        type(add.findViewById(R.id.passwordConfirmInput), "Abc13579");
        tap(add.findViewById(R.id.completeButton));
        // An array lets the lambda keep the Intent: next() takes each started Intent only once.
        Intent[] success = new Intent[1];
        waitFor(() -> (success[0] = next(add)) != null);
        assertEquals(UserAddSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // Counted on the server: members bound to this site as non-admins.
        assertEquals(1, staff().size());

        // with a new mobile: its SMS code first, then the password
        UserAddActivity second = open("/my/info/user/manage/UserAddActivity");
        type(second.findViewById(R.id.userNameInput), "小张");
        // a mobile no other test's user has: the server stays up between tests
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(second.findViewById(R.id.mobileInput), mobile);
        tap(second.findViewById(R.id.getVerifyCodeText));
        Map<String, String> codes = server.keep("start.sms", LinkedHashMap::new);
        waitFor(() -> codes.containsKey(mobile));
        // A code that surely differs from the one sent.
        type(second.findViewById(R.id.verifyCodeInput), "000000".equals(codes.get(mobile)) ? "111111" : "000000");
        tap(second.findViewById(R.id.nextButton));
        waitForToast("验证码错误 (错误码:2004)");
        type(second.findViewById(R.id.verifyCodeInput), codes.get(mobile));
        tap(second.findViewById(R.id.nextButton));
        // The password fields show only after the code is accepted.
        waitFor(() -> second.findViewById(R.id.passwordInput) != null && second.findViewById(R.id.passwordInput).isShown());
        type(second.findViewById(R.id.passwordInput), "Abc24680");
        type(second.findViewById(R.id.passwordConfirmInput), "Abc24680");
        tap(second.findViewById(R.id.completeButton));
        waitFor(second::isFinishing);
        assertEquals(2, staff().size());

        UserManageActivity manage = open("/my/info/user/manage/UserManageActivity");
        // The count starts "2/" once both new staff are listed.
        waitFor(() -> text(manage.findViewById(R.id.tvStaffCount)).contains("2/"));

        // rights: one switched off, then the member removed
        StaffListResModel member = new StaffListResModel();
        member.staffId = staff().get(0).path("userId").asText();
        member.nickName = "小李";
        member.userCode = staff().get(0).path("userCode").asText();
        UserAuthActivity rights = launch(new Intent(MyScreens.app(), UserAuthActivity.class).putExtra("key_staff", JsonUtils.toJson(member)));
        RecyclerView list = rights.findViewById(R.id.listView);
        // The member has three rights.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        // Switching the first right off must reach the server as status 0.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAuthSwitch));
        waitFor(() -> staff().get(0).path("funcList").get(0).path("status").asInt() == 0);
        tap(rights.findViewById(R.id.primaryButton));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(rights::isFinishing);
        assertEquals(1, staff().size());
    }

    private static java.util.List<ObjectNode> staff() {
        java.util.List<ObjectNode> staff = new java.util.ArrayList<>();
        // Under the server's lock, as its endpoints change the users while this reads them; a
        // member bound twice to the site would be counted twice.
        synchronized (server) {
            for (ObjectNode member : server.<Map<String, ObjectNode>>keep("station.users", LinkedHashMap::new).values()) {
                for (JsonNode bound : member.path("sites")) {
                    if (bound.path("serviceSiteCode").asText().equals(siteCode) && bound.path("isAdmin").asInt() == 0) {
                        staff.add(member);
                    }
                }
            }
        }
        return staff;
    }

    @Test
    public void devicesCourierAccountAboutHelpAndSignIns() {
        LoginDeviceActivity devices = open("/my/device/LoginDeviceActivity");
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        com.ixvoro.android.lqstation.widget.recycler.BindingAdapter<?> shown = (com.ixvoro.android.lqstation.widget.recycler.BindingAdapter<?>) list.getAdapter();
        waitFor(() -> shown.items.size() == 1);
        layout(list);
        // The one device is this one, shown as "Android" and the release.
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDeviceInfo)));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown.items.isEmpty());
        // Devices are kept per user id; removing the row empties them on the server.
        assertTrue(server.<Map<String, ObjectNode>>keep("my.devices." + user.path("userId").asText(), LinkedHashMap::new).isEmpty());

        // the courier account: refused on an empty or wrong password, bound with the right one
        MyEndpoints.addCourier(server, "K1001", "赵快递", "pw1001", "Z01", "城东网点", "key-1001");
        AccountBindActivity bind = open("/my/accountbind/AccountBindActivity");
        type(bind.findViewById(R.id.edtUsercode), "K1001");
        type(bind.findViewById(R.id.edtSitecode), "Z01");
        tap(bind.findViewById(R.id.btnBind));
        waitForToast("请输入密码");
        type(bind.findViewById(R.id.edtUserpwd), "nope");
        tap(bind.findViewById(R.id.btnBind));
        waitForToast("快递员账号、密码或网点编号错误 (错误码:3005)");
        type(bind.findViewById(R.id.edtUserpwd), "pw1001");
        tap(bind.findViewById(R.id.btnBind));
        waitFor(bind::isFinishing);
        assertEquals("K1001", MyScreens.mine().path("courier").path("employeeCode").asText());

        HelpFunctionActivity help = open("/my/help/HelpFunctionActivity");
        waitFor(() -> text(help.findViewById(R.id.tvBindStatus)).equals("已绑定K1001"));

        AboutActivity about = open("/my/about/AboutActivity");
        assertTrue(text(about.findViewById(R.id.tvVersion)).startsWith("V"));

        // Today's sign-in is stored on the server directly, so the screen counts 1 day and the 5
        // of its integration.
        ObjectNode signIn = server.<Map<String, com.fasterxml.jackson.databind.node.ArrayNode>>keep("start.signIns", LinkedHashMap::new)
                .computeIfAbsent(user.path("userId").asText(), k -> StubServer.JSON.createArrayNode()).addObject();
        signIn.put("day", LocalDate.now().getDayOfMonth());
        signIn.put("status", 1);
        signIn.put("dayStr", LocalDate.now().toString());
        signIn.put("integration", 5);
        SignInRecodeActivity signIns = open("/my/signin/SignInRecodeActivity");
        waitFor(() -> text(signIns.findViewById(R.id.tvCount)).equals("本月已累计签到1天，签到送短信合计5条"));
        assertEquals("已签到", text(signIns.findViewById(R.id.tvSignStatus)));
    }
}
