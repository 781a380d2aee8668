package com.ixvoro.android.lqstation.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As after a restart: the singletons read everything from the stored settings again. */
    @Before
    public void restart() throws Exception {
        for (Class<?> type : new Class<?>[]{SpConfig.class, SessionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BaseConfig.init(app);
    }

    private void signIn() {
        UserInfo user = new UserInfo();
        user.userId = "U1";
        user.serviceSiteCode = "S1";
        user.mobile = "13800000001";
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S1";
        site.serviceSiteName = "东门驿站";
        SessionManager session = SessionManager.getInstance();
        session.setToken("Bearer t-1");
        session.setUserInfo(user);
        session.setSiteInfo(site);
        session.resetLoginFlag();
    }

    @Test
    public void theSessionKeepsTheSignedInUserAndSiteEncryptedUntilLogout() throws Exception {
        assertFalse(SessionManager.getInstance().isLoggedIn());
        signIn();

        SharedPreferences stored = app.getSharedPreferences(SpConfig.Key.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = stored.getString(SpConfig.Key.KEY_SESSION, "");
        assertFalse(token.isEmpty());
        assertNotEquals("Bearer t-1", token);
        for (Object value : stored.getAll().values()) {
            assertFalse(String.valueOf(value).contains("13800000001"));
        }

        restart();
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("Bearer t-1", session.getToken());
        assertEquals("13800000001", session.getUserInfo().mobile);
        assertEquals("东门驿站", session.getSiteInfo().serviceSiteName);

        session.logout();
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void aSiteCodeSetAfterLoginLeavesTheTokenAlone() throws Exception {
        signIn();
        SessionManager.getInstance().setSiteCode("S2");

        restart();
        SessionManager session = SessionManager.getInstance();
        assertEquals("Bearer t-1", session.getToken());
        assertEquals("Bearer t-1", session.getUserId());
        assertEquals("S2", session.getSiteInfo().serviceSiteCode);
        assertEquals("东门驿站", session.getSiteInfo().serviceSiteName);
    }

    @Test
    public void migrateDataMovesEachUserSettingToItsLevel() {
        signIn();
        SharedPreferences userLevel = app.getSharedPreferences("U1", Context.MODE_PRIVATE);
        userLevel.edit()
                .putString(SpConfig.Key.KEY_REMIND_FILTER, "filter")
                .putString(SpConfig.Key.KEY_REMIND_NOTICE, "notice")
                .putString(SpConfig.Key.KEY_SHELF_LIST, "[\"A\"]")
                .putBoolean(SpConfig.Key.KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, true)
                .commit();

        SpConfig.getInstance().migrateData();

        SharedPreferences siteLevel = app.getSharedPreferences("S1_U1", Context.MODE_PRIVATE);
        SharedPreferences appLevel = app.getSharedPreferences(SpConfig.Key.PREFERENCES_NAME, Context.MODE_PRIVATE);
        assertEquals("filter", userLevel.getString(SpConfig.Key.KEY_REMIND_FILTER, null));
        assertEquals("notice", siteLevel.getString(SpConfig.Key.KEY_REMIND_NOTICE, null));
        assertFalse(userLevel.contains(SpConfig.Key.KEY_REMIND_NOTICE));
        assertFalse(userLevel.contains(SpConfig.Key.KEY_SHELF_LIST));
        assertTrue(appLevel.getBoolean(SpConfig.Key.KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, false));

        // once done, a second run leaves a later change alone
        siteLevel.edit().putString(SpConfig.Key.KEY_REMIND_NOTICE, "changed").commit();
        userLevel.edit().putString(SpConfig.Key.KEY_REMIND_NOTICE, "stale").commit();
        SpConfig.getInstance().migrateData();
        assertEquals("changed", siteLevel.getString(SpConfig.Key.KEY_REMIND_NOTICE, null));
    }

    @Test
    public void migrateDataMovesAppLevelSettingsWhenTheUserHasNone() {
        signIn();
        app.getSharedPreferences(SpConfig.Key.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(SpConfig.Key.KEY_REMIND_FILTER, "filter")
                .putString(SpConfig.Key.KEY_REMIND_NOTICE, "notice")
                .commit();

        SpConfig.getInstance().migrateData();

        assertEquals("filter", app.getSharedPreferences("U1", Context.MODE_PRIVATE).getString(SpConfig.Key.KEY_REMIND_FILTER, null));
        assertEquals("notice", app.getSharedPreferences("S1_U1", Context.MODE_PRIVATE).getString(SpConfig.Key.KEY_REMIND_NOTICE, null));
    }
}
