package com.ixvoro.android.lqstation.ui.manage;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.SystemUserStore;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.manage.detail.WaybillDetailActivity;
import com.ixvoro.android.lqstation.ui.manage.detail.edit.WaybillDetailEditActivity;
import com.ixvoro.android.lqstation.ui.manage.logisticsdetails.LogisticsDetailsActivity;
import com.ixvoro.android.lqstation.ui.main.MainActivity;
import com.ixvoro.android.lqstation.ui.manage.search.WaybillSearchActivity;
import com.ixvoro.android.lqstation.widget.adapter.TabPagerAdapter;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WaybillManageJobTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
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
        assertEquals("13900003333", parcel("31000000001").path("receiverPhone").asText());
        shadowOf(detail).receiveResult(WaybillTestSupport.lastIntent, Activity.RESULT_OK, null);
        waitUntil(() -> text(detail, R.id.tvReceiverPhone).contains("13900003333"));

        detail.findViewById(R.id.btnTrace).performClick();
        LogisticsDetailsActivity trace = openStarted(LogisticsDetailsActivity.class);
        RecyclerView traces = trace.findViewById(R.id.rececleview);
        waitUntil(() -> traces.getChildCount() == 1);
        assertEquals("入库", ((TextView) traces.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    // a screen tall enough that the rows are bound in one pass
    @Config(qualifiers = "h2000dp")
    public void twoWaitingReceiversKnownToTheSystemBecomeTwoCustomers() throws Exception {
        storeParcel("31000000003", "ZTO", "王五", "13800003333", "C", "3");
        // the site's system tag and system receivers, as the first sync keeps them
        Tag system = new Tag();
        system.tagId = "T" + WaybillTestSupport.site + "-0";
        system.tagName = "系统标签";
        system.isSysTag = 1;
        TagStore.insertTag(system);
        for (String[] receiver : new String[][]{{"张三", "13800001111"}, {"王五", "13800003333"}}) {
            SystemUser user = new SystemUser();
            user.name = receiver[0];
            user.phone = receiver[1];
            user.maskPhone = StringUtil2.maskPhone(receiver[1]);
            SystemUserStore.saveSystemUser(user);
        }

        // the search lists both waiting parcels, and each row looks up its receiver's tags
        BestRoute.build("/search/WaybillSearchActivity").navigation();
        WaybillSearchActivity search = openStarted(WaybillSearchActivity.class);
        ((TextView) search.findViewById(R.id.etSearchGoods)).setText("3100000000");
        search.findViewById(R.id.btnSearch).performClick();
        waitUntil(() -> CustomerDb.findById("C" + WaybillTestSupport.site + "-2") != null);
        Customer zhang = CustomerDb.findByPhone("13800001111");
        Customer wang = CustomerDb.findByPhone("13800003333");
        assertNotNull(zhang);
        assertNotNull(wang);
        assertEquals("张三", zhang.name);
        assertEquals("王五", wang.name);
    }

    @Test
    public void theSearchFindsByPhoneAndRefusesAnEmptyQuery() throws Exception {
        BestRoute.build("/search/WaybillSearchActivity").navigation();
        WaybillSearchActivity search = openStarted(WaybillSearchActivity.class);
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("搜索内容不能为空", lastToast());

        ((TextView) search.findViewById(R.id.etSearchGoods)).setText("2222");
        search.findViewById(R.id.btnSearch).performClick();
        // until the answer comes the list may show its empty view, which has no bill code
        waitUntil(() -> list(search).getChildCount() == 1 && list(search).getChildAt(0).findViewById(R.id.tvBillCode) != null
                && ((TextView) list(search).getChildAt(0).findViewById(R.id.tvBillCode)).getText().toString().endsWith("31000000002"));
        assertTrue(text(search, R.id.tvSearchCount).contains("1"));
    }

    @Test
    public void aFilterWithNoExpressCodesIsAppliedToTheOpenWaybillTab() throws Exception {
        BestRoute.build("/main/MainActivity").navigation();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // the home's 待出库 opens the waybill tab on its list
        WaybillListReqModel waiting = new WaybillListReqModel();
        waiting.statusCode = "30";
        waiting.expressCodes = new ArrayList<>();
        main.refreshWaybillList(waiting, false);
        RecyclerView rows = ((TabPagerAdapter) main.<ViewPager>findViewById(R.id.viewPager).getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        // a filter as a built request leaves it: no express codes is a null list
        WaybillListReqModel all = new WaybillListReqModel();
        all.statusCode = "00";
        main.refreshWaybillList(all, false);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // closed, so its tab's lists take no later test's parcels
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnknownParcelIsRefusedAndItsDetailCloses() throws Exception {
        BestRoute.build("/manage/WaybillDetailActivity").withString("billCode", "39999999999").withString("expressCode", "STO").navigation();
        WaybillDetailActivity detail = openStarted(WaybillDetailActivity.class);
        waitUntil(detail::isFinishing);
        assertTrue(lastToast().contains("未找到该运单"));
    }
}
