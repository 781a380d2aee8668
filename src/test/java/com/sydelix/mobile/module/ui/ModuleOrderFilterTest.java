package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.mobile.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6 (module-base): the filter popups show their choices, the order list filters by the chosen source, and both popups keep what was chosen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleOrderFilterTest {

    @Test
    public void chosenOrderSourceFiltersTheListAndIsKept() {
        signIn();
        seedOrder(ShippingStatus.NOMESSAGE.getValue(), "甲").put("username", "店员");
        seedOrder(ShippingStatus.NOMESSAGE.getValue(), "乙").put("orderSource", "android");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue());
        OrderListActivity list = launch(intent);
        ListView orders = (ListView) list.findViewById(R.id.orderListView);
        waitFor(() -> orders.getAdapter() != null && rows(orders) == 2);

        GridView sources = openFilter(list.getWindow().getDecorView(), R.id.btn_fliter, R.id.list_order_source);
        waitFor(() -> sources.getAdapter() != null && sources.getAdapter().getCount() == 2);
        int android = "android".equals(sources.getAdapter().getItem(0)) ? 0 : 1;
        sources.performItemClick(sources.getAdapter().getView(android, null, sources), android, android);
        sources.getRootView().findViewById(R.id.btn_finish).performClick();
        waitFor(() -> rows(orders) == 1);
        assertEquals("android", ((TextView) list.findViewById(R.id.select_order_source)).getText().toString());

        // opened again, the popup shows the kept choice selected
        GridView again = openFilter(list.getWindow().getDecorView(), R.id.btn_fliter, R.id.list_order_source);
        assertEquals(Color.WHITE, textColor(again, android));
        assertEquals(Color.parseColor("#333333"), textColor(again, 1 - android));

        // the bound shopping-code ranges' account filter keeps its choice too
        ShoppingCodeFirstActivity codes = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeFirstActivity.class));
        View exist = codes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        GridView accounts = openFilter(exist, R.id.btn_fliter, R.id.list_account);
        waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 1);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        accounts.getRootView().findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "店员".equals(((TextView) exist.findViewById(R.id.select_account)).getText().toString()));
        GridView accountsAgain = openFilter(exist, R.id.btn_fliter, R.id.list_account);
        waitFor(() -> accountsAgain.getAdapter() != null && accountsAgain.getAdapter().getCount() == 1);
        assertEquals(Color.WHITE, textColor(accountsAgain, 0));
    }

    @Test
    public void aKeptAccountNoLongerListedOpensTheAccountFilterWithNothingChosen() {
        signIn();
        seedOrder(ShippingStatus.NOMESSAGE.getValue(), "甲").put("username", "店员");
        ObjectNode other = seedOrder(ShippingStatus.NOMESSAGE.getValue(), "乙").put("username", "店长");
        ShoppingCodeFirstActivity codes = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeFirstActivity.class));
        View exist = codes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        GridView accounts = openFilter(exist, R.id.btn_fliter, R.id.list_account);
        waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        accounts.getRootView().findViewById(R.id.btn_finish).performClick();
        waitFor(() -> !((TextView) exist.findViewById(R.id.select_account)).getText().toString().isEmpty());

        // the second account's orders are gone: the list of accounts is shorter than the kept choice
        orders().remove(other.path("id").asLong());
        GridView accountsAgain = openFilter(exist, R.id.btn_fliter, R.id.list_account);
        waitFor(() -> accountsAgain.getAdapter() != null && accountsAgain.getAdapter().getCount() == 1);
        assertEquals(Color.parseColor("#333333"), textColor(accountsAgain, 0));
    }

    private static int textColor(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_tag)).getCurrentTextColor();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static GridView openFilter(View screen, int button, int grid) {
        screen.findViewById(button).performClick();
        return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(grid);
    }
}
