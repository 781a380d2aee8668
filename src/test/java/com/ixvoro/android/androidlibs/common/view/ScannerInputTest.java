package com.ixvoro.android.androidlibs.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ixvoro.android.androidlibs.common.phone.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerInputTest {
    @Test
    public void scannerBroadcastAndEnterKeyReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditTextScanner scanner = new EditTextScanner(activity);
        TextViewBroadcast shown = new TextViewBroadcast(activity);
        // Receive types are separated by semicolons; here they are "bill" and "phone".
        shown.setReceiveType("bill;phone");
        root.addView(scanner);
        root.addView(shown);
        activity.setContentView(root);
        List<String> scans = new ArrayList<>();
        List<Boolean> fromBroadcast = new ArrayList<>();
        scanner.setOnScanListener((view, data, broadcast) -> {
            scans.add(data);
            fromBroadcast.add(broadcast);
        });

        // The scanner's broadcast reaches the focused field.
        assertTrue(scanner.requestFocus());
        Intent scan = new Intent().putExtra("data", "SF1234567890");
        ScannerReceiver.getInstance().onReceive(activity, scan);
        assertEquals("SF1234567890", scanner.getText().toString());

        // A typed code is handed on by the Enter key.
        scanner.setText("YT998877");
        // Enter hands on the typed text, with broadcast false.
        scanner.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("SF1234567890", "YT998877"), scans);
        // The first code came from the broadcast and the second was typed.
        assertEquals(List.of(true, false), fromBroadcast);

        // A broadcast text shows only for the types the view receives.
        String action = "com.ixvoro.android.textviewbroadcast_action";
        activity.sendBroadcast(new Intent(action).putExtra("key_data", "13800000000").putExtra("key_messagetype", "phone"));
        // "other" is not among the receive types, so this text is ignored.
        activity.sendBroadcast(new Intent(action).putExtra("key_data", "ignored").putExtra("key_messagetype", "other"));
        // Sent broadcasts are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000000", shown.getText().toString());

        // A scanner taken off the screen gets no more broadcasts.
        root.removeView(scanner);
        // Taking the view off the window clears the receiver's listener.
        assertNull(ScannerReceiver.getInstance().getListener());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // PhoneUtil reports the line-1 number that the telephony service gives.
        shadowOf(telephony).setLine1Number("13912345678");
        assertEquals("13912345678", PhoneUtil.getInstance(activity).getPhoneNumber());
    }
}
