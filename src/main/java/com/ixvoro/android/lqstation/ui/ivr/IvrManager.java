package com.ixvoro.android.lqstation.ui.ivr;

import android.content.Context;

/**
 * The station's voice-call notices: set up once by the application with its context.
 */
public final class IvrManager {

    private static Context appContext;

    private IvrManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
