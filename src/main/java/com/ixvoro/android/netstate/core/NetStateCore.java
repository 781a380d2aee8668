package com.ixvoro.android.netstate.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvoro.android.netstate.OnNetChangedListener;

/**
 * Reads the active network and tells the listener each time the connectivity changes.
 */
public class NetStateCore extends BroadcastReceiver {
    /** No network. */
    public static final int NONE = -1;
    /** A mobile or other non-Wi-Fi network. */
    public static final int MOBILE = 0;
    /** Wi-Fi. */
    public static final int WIFI = 1;

    private final Context context;
    private final OnNetChangedListener listener;

    public NetStateCore(Context context, OnNetChangedListener listener) {
        // Registers on the application context so the receiver holds no activity. It falls back to
        // the given context when that has none.
        Context app = context.getApplicationContext();
        this.context = app == null ? context : app;
        this.listener = listener;
        // The connectivity broadcast is sticky, so onReceive runs soon after registering, with the
        // current state.
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * @return NONE, MOBILE or WIFI
     */
    public int getNetState() {
        NetworkInfo info = activeNetwork();
        // A network that is still connecting counts as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected type but Wi-Fi, such as Ethernet, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener, broadcasts are ignored.
        if (listener != null) {
            int state = getNetState();
            // The state is read again from the manager instead of from the intent's extras.
            listener.onNetChanged(state == WIFI ? "WIFI" : state == MOBILE ? "MOBILE" : "NONE");
        }
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
