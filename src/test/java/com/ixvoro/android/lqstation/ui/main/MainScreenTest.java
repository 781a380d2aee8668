package com.ixvoro.android.lqstation.ui.main;

import static com.ixvoro.android.lqstation.StartTestSupport.account;
import static com.ixvoro.android.lqstation.StartTestSupport.launch;
import static com.ixvoro.android.lqstation.StartTestSupport.openNext;
import static com.ixvoro.android.lqstation.StartTestSupport.start;
import static com.ixvoro.android.lqstation.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.ui.home.HomeFragment;
import com.ixvoro.android.lqstation.ui.home.function.HomeFunctionEditActivity;
import com.ixvoro.android.lqstation.ui.login.LoginActivity;
import com.ixvoro.android.lqstation.ui.transfer.scan.TransferScanActivity;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.widget.ActionChoiceDialog;
import com.ixvoro.android.lqstation.widget.AdSuccessDialog;
import com.ixvoro.android.lqstation.widget.AnimateNumView;
import com.ixvoro.android.lqstation.widget.adapter.TabPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 4: signed in, the main screen shows its tabs and the home's figures, and the home's entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void stop() throws Exception {
        StartTestSupport.stop();
    }

    /**
     * Adds a waybill to the stub server's "station.waybills" list, which keep() creates on first
     * use. "in" is the in-storage time in milliseconds.
     */
    private static void parcel(StubServer server, String site, String bill, String status, long in) {
        ObjectNode parcel = StubServer.JSON.createObjectNode();
        parcel.put("serviceSiteCode", site);
        parcel.put("billCode", bill);
        parcel.put("expressCode", "STO");
        parcel.put("goodsStatusCode", status);
        parcel.put("instorageTime", in);
        server.<List<ObjectNode>>keep("station.waybills", ArrayList::new).add(parcel);
    }

    /** A grid's entries as laid out on a phone's width. */
    private static List<View> entries(RecyclerView grid) {
        // A RecyclerView creates its child views only when it is laid out. Without measuring and
        // laying out at 1080 by up to 1920, getChildCount() can be 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        List<View> entries = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            entries.add(grid.getChildAt(i));
        }
        return entries;
    }

    /**
     * Each entry must itself be a TextView. The editor's grid is read through tvItem instead, at
     * 452.
     */
    private static List<String> texts(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (View entry : entries(grid)) {
            texts.add(((TextView) entry).getText().toString());
        }
        return texts;
    }

    @Test
    public void theMainScreenShowsItsTabsAndFiguresAndOpensEntries() throws Exception {
        StubServer server = start();
        LoginResModel.LoginServiceSite site = account("13800005555", "a1b2c3d4", "中心驿站");
        parcel(server, site.serviceSiteCode, "33000000001", "30", System.currentTimeMillis());
        // With one parcel at status 30 and one at 40, the home is expected to show 2 in-bound and
        // 1 waiting.
        parcel(server, site.serviceSiteCode, "33000000002", "40", System.currentTimeMillis());
        // the account also runs a second site
        ObjectNode second = StubServer.JSON.createObjectNode().put("serviceSiteCode", "S-" + site.serviceSiteCode).put("serviceSiteName", "二号驿站");
        server.<Map<String, ObjectNode>>keep("station.sites", LinkedHashMap::new).put("S-" + site.serviceSiteCode, second);
        for (ObjectNode user : server.<Map<String, ObjectNode>>keep("station.users", LinkedHashMap::new).values()) {
            if ("13800005555".equals(user.path("mobile").asText())) {
                ((ArrayNode) user.get("sites")).addObject().put("serviceSiteCode", "S-" + site.serviceSiteCode).put("isAdmin", 1);
            }
        }

        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etUserName)).setText("13800005555");
        ((EditText) login.findViewById(R.id.etPassword)).setText("a1b2c3d4");
        login.findViewById(R.id.linLogin).performClick();
        MainActivity main = (MainActivity) openNext(MainActivity.class);

        ViewPager pager = main.findViewById(R.id.viewPager);
        TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        // The tab titles and their order are fixed.
        assertEquals("[首页, 快递管理, 业务统计, 我的]", tabs.getTitles().toString());
        View home = ((HomeFragment) tabs.getItem(0)).getView();
        waitFor(() -> ((AnimateNumView) home.findViewById(R.id.tvInBoundNum)).getNumber() == 2);
        assertEquals(1, ((AnimateNumView) home.findViewById(R.id.tvWaitNum)).getNumber());
        assertEquals("中心驿站", ((TextView) home.findViewById(R.id.tvSiteName)).getText().toString());

        // the site's admin is asked to sign in for the day, and the server keeps it
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionChoiceDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSignIn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdSuccessDialog);
        // The sign-in is kept once under the user's id in "start.signIns".
        assertEquals(1, ((Map<?, ArrayNode>) server.store.get("start.signIns")).get(SessionManager.getInstance().getUserInfo().userId).size());

        RecyclerView functions = home.findViewById(R.id.recyclerViewUsualFunction);
        for (View entry : entries(functions)) {
            if ("移库".equals(((TextView) entry).getText().toString())) {
                entry.performClick();
            }
        }
        // openNext takes up the started transfer screen, so it does not show up in the next()
        // check at 461.
        openNext(TransferScanActivity.class);
        home.findViewById(R.id.tvFunctionEdit).performClick();
        HomeFunctionEditActivity edit = (HomeFunctionEditActivity) openNext(HomeFunctionEditActivity.class);

        // 移库 is taken off the home grid; leaving the editor saves it, and the home's grids show the new order
        RecyclerView usual = edit.findViewById(R.id.recyclerUsualFunction);
        for (View entry : entries(usual)) {
            if ("移库".equals(((TextView) entry.findViewById(R.id.tvItem)).getText().toString())) {
                entry.performClick();
            }
        }
        // The editor saves on back press. The home grids are read only after it is finishing.
        edit.onBackPressed();
        waitFor(edit::isFinishing);
        assertFalse(texts(functions).contains("移库"));
        assertTrue(texts(home.findViewById(R.id.recyclerViewMoreFunction)).contains("移库"));
        // and the app opens no other screen (after a failed update it opened the crash screen)
        assertNull(StartTestSupport.next());

        // the site's name switches to the account's other site, which the app then syncs
        home.findViewById(R.id.tvSiteName).performClick();
        // The one-element array lets the polling lambda store the fragment it finds, since a
        // lambda can only read effectively final locals.
        DialogFragment[] sites = new DialogFragment[1];
        waitFor(() -> (sites[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog")) != null);
        RecyclerView rows = sites[0].getDialog().findViewById(R.id.recyclerView);
        // The dialog's rows need layout before they exist, as in entries().
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick();
        sites[0].getDialog().findViewById(R.id.btnSure).performClick();
        // the sync's steps wait on the main thread's clock
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the delayed sync steps get
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ("S-" + site.serviceSiteCode).equals(SessionManager.getInstance().getSiteInfo().serviceSiteCode);
        });
    }
}
