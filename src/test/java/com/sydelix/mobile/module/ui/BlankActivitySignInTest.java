package com.sydelix.mobile.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.view.LoginActivity;
import com.sydelix.mobile.module.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the station's home opens BlankActivity with the signed-in profile; it signs the user into the module. */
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
    public void unknownOrMissingProfileGoesToTheModuleLogin() {
        ModuleUiTestSupport.start();
        BlankActivity unknown = Robolectric.buildActivity(BlankActivity.class, ModuleUiTestSupport.blankIntent("nobody")).setup().get();
        assertEquals(LoginActivity.class.getName(), ModuleUiTestSupport.next(unknown).getComponent().getClassName());

        Intent none = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class);
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, none).setup().get();
        Intent next = shadowOf(blank).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!Util.isLogin(blank));
    }
}
