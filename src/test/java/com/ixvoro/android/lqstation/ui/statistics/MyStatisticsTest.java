package com.ixvoro.android.lqstation.ui.statistics;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.idle;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.launch;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.next;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.row;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.siteCode;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.BarChart;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.binding.FilterListBinding;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.statistics.detail.StatisticsDetailActivity;
import com.ixvoro.android.lqstation.ui.statistics.horizontal.BarChartHorizontalActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyStatisticsTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    @Test
    public void theMonthShowsEachDayWithItsDetailByCompanyAndTheLandscapeChart() {
        Express yto = new Express("YTO", "圆通速递");
        yto.siteCode = siteCode;
        ExpressDb.save(yto);
        ObjectNode parcel = StubServer.JSON.createObjectNode();
        parcel.put("serviceSiteCode", siteCode);
        parcel.put("expressCompanyCode", "YTO");
        parcel.put("goodsStatusCode", "30");
        parcel.put("instorageTime", System.currentTimeMillis());
        synchronized (server) {
            server.<List<ObjectNode>>keep("station.waybills", ArrayList::new).add(parcel);
        }

        // the month so far, today first, with the parcel put in today
        StatisticsActivity month = open("/statistics/StatisticsActivity");
        RecyclerView days = month.findViewById(R.id.recyclerView);
        waitFor(() -> days.getAdapter().getItemCount() == DateTime.now().getDayOfMonth()
                && "1".equals(text(row(days, 0).findViewById(R.id.tvBillTotal))));

        // the day's figures by company
        row(days, 0).performClick();
        idle();
        StatisticsDetailActivity detail = launch(next(month));
        RecyclerView companies = detail.findViewById(R.id.recyclerView);
        waitFor(() -> companies.getAdapter().getItemCount() == 1
                && "圆通速递".equals(text(row(companies, 0).findViewById(R.id.tvExpressInfo))));
        assertTrue(text(detail.findViewById(R.id.tvInBoundNum)).endsWith("1"));

        // the landscape chart after its notice: every day of the month so far
        tap(month.findViewById(R.id.ivHorizon));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        BarChartHorizontalActivity chart = launch(next(month));
        BarChart bars = chart.findViewById(R.id.horizontal_barChart);
        assertEquals(DateTime.now().getDayOfMonth(), bars.getData().getDataSetByIndex(0).getEntries().size());
        assertEquals(1f, bars.getData().getYMax(), 0f);
    }

    @Test
    public void aQuickPeriodCanBePickedAfterTheDetailFailedToLoad() throws Exception {
        StatisticsActivity month = open("/statistics/StatisticsActivity");
        RecyclerView days = month.findViewById(R.id.recyclerView);
        waitFor(() -> days.getAdapter().getItemCount() == DateTime.now().getDayOfMonth());

        // the day's detail opens while the network is down, so its date line stays empty
        ConnectivityManager network = (ConnectivityManager) MyScreens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        row(days, 0).performClick();
        idle();
        StatisticsDetailActivity detail = launch(next(month));
        assertEquals("", text(detail.findViewById(R.id.tvSelectDate)));
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the filter's "today" is picked
        tap(detail.findViewById(R.id.tvFilter));
        Field field = StatisticsDetailActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        FilterListBinding screen = (FilterListBinding) field.get(detail);
        tap(screen.viewFilter.layoutDateItems.getChildAt(0));
        assertTrue(screen.viewFilter.layoutDateItems.getChildAt(0).isSelected());
    }
}
