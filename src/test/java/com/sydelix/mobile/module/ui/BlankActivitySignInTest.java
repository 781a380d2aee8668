package com.sydelix.mobile.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.layout.LineLayout;
import com.sydelix.mobile.module.view.LoginActivity;
import com.sydelix.mobile.module.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 1: the station's home opens BlankActivity with the signed-in profile; it signs the user into the module, or its login binds a new one. */
@RunWith(RobolectricTestRunner.class)
public class BlankActivitySignInTest {

    @Test
    public void stationProfileSignsInAndOpensTheMainScreen() {
        ModuleUiTestSupport.start();
        String laiQuUserId = ModuleUiTestSupport.user.path("laiQuUserId").asText();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, ModuleUiTestSupport.blankIntent(laiQuUserId)).setup().get();

        Intent next = ModuleUiTestSupport.next(blank);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(blank.isFinishing());
        assertTrue(Util.isLaiquLogin(blank));
        assertEquals(ModuleUiTestSupport.user.path("id").asLong(),
                (long) ModuleApplication.getInstance(blank).getClient().getSession().getUserId());
    }

    @Test
    public void withoutThePhoneStatePermissionTheScreensAskForIt() {
        ModuleUiTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        String laiQuUserId = ModuleUiTestSupport.user.path("laiQuUserId").asText();
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, ModuleUiTestSupport.blankIntent(laiQuUserId)).setup().get();
        Intent next;
        do { // the permission request is started beside the main screen
            next = ModuleUiTestSupport.next(blank);
        } while (next.getComponent() == null);
        MainActivity main = ModuleUiTestSupport.launch(next);
        for (android.app.Activity screen : new android.app.Activity[]{blank, main}) {
            assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                    Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        }
    }

    @Test
    public void unknownProfileBindsThroughTheModuleLoginAndTheMainPageCounts() {
        ModuleUiTestSupport.start();
        ModuleUiTestSupport.seedOrder("DRAFT", "甲");
        ModuleUiTestSupport.seedOrder("DRAFT", "乙");
        Intent none = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class);
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, none).setup().get();
        Intent next = shadowOf(blank).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!Util.isLogin(blank));
        BlankActivity unknown = Robolectric.buildActivity(BlankActivity.class, ModuleUiTestSupport.blankIntent("lq-new")).setup().get();
        LoginActivity login = ModuleUiTestSupport.launch(ModuleUiTestSupport.next(unknown));

        ((EditText) login.findViewById(R.id.login_company_domain_et)).setText("station");
        ((EditText) login.findViewById(R.id.login_user_name_et)).setText(ModuleUiTestSupport.user.path("account").asText());
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        MainActivity main = ModuleUiTestSupport.launch(ModuleUiTestSupport.next(login));
        assertEquals("lq-new", ModuleUiTestSupport.user.path("laiQuUserId").asText());
        assertTrue(Util.isLaiquLogin(main));

        LineLayout approve = (LineLayout) main.findViewById(R.id.approve_line_layout);
        ModuleUiTestSupport.waitFor(() -> "2".equals(approve.getTextRightText()));
    }
}
