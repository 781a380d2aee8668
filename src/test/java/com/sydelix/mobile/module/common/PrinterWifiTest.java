package com.sydelix.mobile.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.WifiApClientAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

/**
 * Job 3: the printer's hotspot as WifiApAdmin reads it from the platform's hotspot calls (a stand-in
 * for the phone's hotspot here), and its clients as the list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterWifiTest.Hotspot.class)
public class PrinterWifiTest {
    /** The phone's hotspot: the platform's hidden hotspot calls that WifiApAdmin reaches by reflection. */
    @Implements(WifiManager.class)
    public static class Hotspot extends ShadowWifiManager {
        /**
         * These are static so the test can change what WifiApAdmin reads between calls. Set them
         * before the reads that depend on them.
         */
        static int state;
        static WifiConfiguration config;

        @Implementation
        protected int getWifiApState() {
            return state;
        }

        @Implementation
        protected boolean isWifiApEnabled() {
            // Any state ending in 3 counts as enabled, 13 included.
            return state % 10 == 3;
        }

        @Implementation
        protected WifiConfiguration getWifiApConfiguration() {
            return config;
        }
    }

    @Test
    public void readsTheHotspotAndListsItsClients() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on first so the test can see startWifiAp turn it off.
        wifi.setWifiEnabled(true);
        WifiApAdmin admin = new WifiApAdmin(context);

        admin.startWifiAp("56laile", "12345678");
        assertFalse(wifi.isWifiEnabled());

        Hotspot.config = new WifiConfiguration();
        Hotspot.config.SSID = "56laile";
        // WifiApAdmin reads 13 as enabled, 1 as disabled and 17 as failed.
        Hotspot.state = 13;
        assertEquals(WIFI_AP_STATE.WIFI_AP_STATE_ENABLED, admin.getWifiApState());
        // The hotspot counts as the default one only while its SSID is "56laile"; "office" below
        // makes this false.
        assertTrue(admin.defaultApIsOpen());
        assertEquals("56laile", admin.getSSID());
        Hotspot.state = 1;
        assertEquals(WIFI_AP_STATE.WIFI_AP_STATE_DISABLED, admin.getWifiApState());
        Hotspot.state = 17;
        assertEquals(WIFI_AP_STATE.WIFI_AP_STATE_FAILED, admin.getWifiApState());
        Hotspot.config.SSID = "office";
        assertFalse(admin.defaultApIsOpen());

        WifiApScanResult printer = new WifiApScanResult("192.168.43.20", "aa:bb:cc:dd:ee:ff", "56laile", true);
        // getHWAddr returns the address with the colons removed.
        assertEquals("aabbccddeeff", printer.getHWAddr());
        WifiApClientAdapter adapter = new WifiApClientAdapter(context, Arrays.asList(printer));
        View row = adapter.getView(0, null, null);
        assertEquals("56laile", ((TextView) row.findViewById(R.id.device)).getText().toString());
        assertEquals("192.168.43.20", ((TextView) row.findViewById(R.id.mac)).getText().toString());
    }
}
