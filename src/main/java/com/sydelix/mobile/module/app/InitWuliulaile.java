package com.sydelix.mobile.module.app;

import android.content.Context;

import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.Util;

/**
 * The print module's start, called by the host app once it runs: keeps the WeChat app id that the
 * module shares with, and sets the module's state up at the order service's address.
 */
public class InitWuliulaile {
    private static InitWuliulaile instance;

    public static synchronized InitWuliulaile getInstance() {
        if (instance == null) {
            instance = new InitWuliulaile();
        }
        return instance;
    }

    public void init(Context context, String wxAppId) {
        Context app = context.getApplicationContext();
        Util.savePreferences(Constants.WeCat_APP_ID, wxAppId, app);
        ModuleApplication.init(app);
    }
}
