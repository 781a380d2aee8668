package com.ixvoro.android.lqstation.ui.manage;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.manage.detail.WaybillDetailActivity;
import com.ixvoro.android.lqstation.ui.manage.detail.edit.WaybillDetailEditActivity;
import com.ixvoro.android.lqstation.ui.manage.logisticsdetails.LogisticsDetailsActivity;
import com.ixvoro.android.lqstation.ui.manage.search.WaybillSearchActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaybillManageJobTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
        // Two parcels are stored, and the second is rejected. That gives 2 in the first tab, 1
        // returned and 1 waiting.
        storeParcel("31000000001", "STO", "张三", "13800001111", "A", "1");
        storeParcel("31000000002", "YTO", "李四", "13800002222", "B", "2");
        call("lqapi/lq/api/rejectGoods", "{\"billCode\":\"31000000002\",\"expressCompanyCode\":\"YTO\",\"rejectReason\":\"拒收\"}");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void stop() throws Exception {
        WaybillTestSupport.stop();
    }

    @Test
    public void theListsByStateOpenAParcelToEditAndTrace() throws Exception {
        BestRoute.build("/manage/WaybillManageActivity").navigation();
        WaybillManageActivity manage = openStarted(WaybillManageActivity.class);
        waitUntil(() -> list(manage).getAdapter().getItemCount() == 2);

        // 已退回 holds only the returned parcel.
        manage.<android.support.design.widget.TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        // Item count is checked against the data, and child count against the rows actually bound,
        // before the bill code is read.
        waitUntil(() -> list(manage).getAdapter().getItemCount() == 1 && list(manage).getChildCount() == 1
                && ((TextView) list(manage).getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString().endsWith("31000000002"));

        // 待出库: the waiting parcel opens its detail.
        manage.<android.support.design.widget.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        waitUntil(() -> list(manage).getChildCount() == 1
                && ((TextView) list(manage).getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString().endsWith("31000000001"));
        list(manage).getChildAt(0).performClick();
        WaybillDetailActivity detail = openStarted(WaybillDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tvReceiverName).contains("张三"));

        detail.findViewById(R.id.btnEdit).performClick();
        WaybillDetailEditActivity edit = openStarted(WaybillDetailEditActivity.class);
        ((TextView) edit.findViewById(R.id.etReceiverPhone)).setText("13900003333");
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil(edit::isFinishing);
        // The phone change is checked on the server, not only on screen.
        assertEquals("13900003333", parcel("31000000001").path("receiverPhone").asText());
        // The detail started the editor for a result. Here that result is delivered by hand with
        // the last started intent, which makes the detail reload the phone.
        shadowOf(detail).receiveResult(WaybillTestSupport.lastIntent, Activity.RESULT_OK, null);
        waitUntil(() -> text(detail, R.id.tvReceiverPhone).contains("13900003333"));

        detail.findViewById(R.id.btnTrace).performClick();
        LogisticsDetailsActivity trace = openStarted(LogisticsDetailsActivity.class);
        RecyclerView traces = trace.findViewById(R.id.rececleview);
        waitUntil(() -> traces.getChildCount() == 1);
        // The stored parcel has a single trace, its storing.
        assertEquals("入库", ((TextView) traces.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void theSearchFindsByPhoneAndRefusesAnEmptyQuery() throws Exception {
        BestRoute.build("/search/WaybillSearchActivity").navigation();
        WaybillSearchActivity search = openStarted(WaybillSearchActivity.class);
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("搜索内容不能为空", lastToast());

        ((TextView) search.findViewById(R.id.etSearchGoods)).setText("2222");
        // "2222" is found only in 13800002222, the phone of the second parcel, so exactly one
        // result comes back.
        search.findViewById(R.id.btnSearch).performClick();
        // until the answer comes the list may show its empty view, which has no bill code
        waitUntil(() -> list(search).getChildCount() == 1 && list(search).getChildAt(0).findViewById(R.id.tvBillCode) != null
                && ((TextView) list(search).getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString().endsWith("31000000002"));
        assertTrue(text(search, R.id.tvSearchCount).contains("1"));
    }

    @Test
    public void anUnknownParcelIsRefusedAndItsDetailCloses() throws Exception {
        // This bill was never stored, so the detail shows a toast and closes itself.
        BestRoute.build("/manage/WaybillDetailActivity").withString("billCode", "39999999999").withString("expressCode", "STO").navigation();
        WaybillDetailActivity detail = openStarted(WaybillDetailActivity.class);
        waitUntil(detail::isFinishing);
        assertTrue(lastToast().contains("未找到该运单"));
    }
}
