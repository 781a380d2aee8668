package com.ixvoro.android.lqstation.widget.phonefloat;

import static com.ixvoro.android.lqstation.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.android.floatlibrary.FloatManager;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;
import com.ixvoro.android.lqstation.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The call float window as the main screen opens it on a call from a receiver: the waiting parcels one at a time. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFloatingLayoutTest {

    @After
    public void stop() throws Exception {
        // Undoes the StartTestSupport.start done inside the test.
        StartTestSupport.stop();
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    /** The call window on the screen, once there is one. */
    private static PhoneFloatingLayout window() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The call window is added straight to the window manager rather than to an activity, so
        // it is looked up among the window manager's views.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof PhoneFloatingLayout) {
                return (PhoneFloatingLayout) view;
            }
        }
        return null;
    }

    @Test
    public void aCallFromAReceiverShowsTheWaitingParcelsOneByOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTestSupport.start();
        // Both the float permissions and the overlay setting are needed before a float window can
        // be shown.
        shadowOf(app).grantPermissions(FloatManager.permissions);
        ShadowSettings.setCanDrawOverlays(true);
        StartTestSupport.signIn("来电驿站");
        StartTestSupport.openNext(MainActivity.class);
        CommunicationTestSupport.client = new StationApiClient();
        // Two waiting parcels for the same phone, in this order; the window shows them in this
        // order.
        CommunicationTestSupport.putIn("7300001", "STO", "13812345678", "7300002", "YTO", "13812345678");

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13812345678");
        // The caller's number matches both parcels.
        app.sendBroadcast(ringing);
        // The window appears only after the lookup for the caller completes.
        waitFor(() -> window() != null);
        PhoneFloatingLayout layout = window();
        assertEquals("7300001", text(layout, R.id.tvBillCode));
        assertEquals("13812345678", text(layout, R.id.tvPhoneNum));
        // Counts both waiting parcels.
        assertEquals("待出库\n2", text(layout, R.id.tvWaitNum));

        layout.findViewById(R.id.tvLast).performClick();
        // On the first parcel, going back only shows a toast; the parcel shown stays the same.
        assertEquals("已是第一单", ShadowToast.getTextOfLatestToast());
        layout.findViewById(R.id.tvNext).performClick();
        assertEquals("7300002", text(layout, R.id.tvBillCode));
        // handed out from the window: the server keeps it taken out, the window counts again
        layout.findViewById(R.id.tvOutBound).performClick();
        ((View) layout.findViewById(R.id.tvContent).getParent()).findViewById(R.id.tvSure).performClick();
        // The count drops only after the server has taken the parcel out.
        waitFor(() -> "待出库\n1".equals(text(layout, R.id.tvWaitNum)));
        // The server holds the handed-out parcel under this status code.
        assertEquals("40", CommunicationTestSupport.parcel("7300002").statusCode);
    }
}
