package com.ixvoro.android.lqstation.ui.intercept;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptContract;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.ui.intercept.manage.InterceptTagManageActivity;
import com.ixvoro.android.lqstation.ui.intercept.manual.InterceptManualAddActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The intercept list with a hand-added bill that is tagged, filtered, found at inbound and then
 * deleted, and the tag screen, which counts its tags and refuses an empty name.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptJobTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
        // This one tag on the stub server is the "1" in the tag count checked at 92, and it is the
        // only tag that get(0) at 70 can return.
        call("lqapi/lq/api/intercept/saveLabel", "{\"interceptName\":\"禁止代收\"}");
        // The manual add gives new bills this last-used tag, which is why the listed row shows it
        // at 66.
        SpConfig.getInstance().setLastInterceptTag("禁止代收");
    }

    @After
    public void stop() throws Exception {
        WaybillTestSupport.stop();
    }

    @Test
    public void aBillAddedByHandIsListedStopsInboundAndIsDeleted() throws Exception {
        BestRoute.build("/intercept/InterceptListActivity").navigation();
        InterceptListActivity list = openStarted(InterceptListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> ((TextView) list.findViewById(R.id.tvCount)).getText().toString().contains("0"));

        list.findViewById(R.id.tvManual).performClick();
        InterceptManualAddActivity add = openStarted(InterceptManualAddActivity.class);
        ((TextView) add.findViewById(R.id.etInterceptBills)).setText("210000000001\n12");
        add.findViewById(R.id.btnOK).performClick();
        InterceptListActivity listed = openStarted(InterceptListActivity.class);
        // The two input lines are counted separately: "210000000001" is added and "12" breaks the
        // rule, so the toast reads 1 added, 0 repeated, 1 refused.
        assertEquals("添加成功1条，0条重复，1条不符合规则。", lastToast());
        RecyclerView listedRows = listed.findViewById(R.id.recyclerView);
        // The row may not yet have tvTags bound, so it is tested for null before its text is read.
        waitUntil(() -> listedRows.getChildCount() == 1 && listedRows.getChildAt(0).findViewById(R.id.tvTags) != null);
        assertEquals("禁止代收", ((TextView) listedRows.getChildAt(0).findViewById(R.id.tvTags)).getText().toString());

        // The tag filter keeps the bills with the tag and drops the others.
        InterceptListPresenter presenter = new InterceptListPresenter(listed);
        String tagId = presenter.getInterceptTags().get(0).interceptId;
        // An empty first list leaves that criterion open, so only the tag decides the result: the
        // real tag keeps the bill and an unknown tag keeps nothing.
        assertEquals(1, presenter.filterIntercepts(new ArrayList<>(), new ArrayList<>(Collections.singletonList(tagId))).size());
        assertEquals(0, presenter.filterIntercepts(new ArrayList<>(), new ArrayList<>(Collections.singletonList("no-such-tag"))).size());

        // At inbound the bill is found with its tag.
        BillInterceptContract.View2 inbound = () -> listed;
        List<BillIntercept> stops = new BillInterceptPresenter<>(inbound).getCustomIntercepts("210000000001", "");
        assertEquals(1, stops.size());

        listedRows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((TextView) listed.findViewById(R.id.tvCount)).getText().toString().contains("0"));
        // Deleting leaves the bill on the server with status 0. asInt(-1) makes a missing status
        // fail rather than read as 0.
        assertEquals(0, call("lqapi/lq/api/intercept/syncGoods", "{\"timeStamp\":0}").path("data").get(0).path("status").asInt(-1));
    }

    @Test
    public void aTagIsAddedAndAnEmptyNameRefused() throws Exception {
        BestRoute.build("/intercept/InterceptListActivity").navigation();
        InterceptListActivity list = openStarted(InterceptListActivity.class);
        waitUntil(() -> ((TextView) list.findViewById(R.id.tvCount)).getText().length() > 0);
        list.findViewById(R.id.tvTagManage).performClick();
        InterceptTagManageActivity tags = openStarted(InterceptTagManageActivity.class);
        assertEquals("现有标签（1 / 10）", ((TextView) tags.findViewById(R.id.tvTagCount)).getText().toString());
        // With the name field still empty, the add is refused with a toast and the count stays at
        // 1.
        tags.findViewById(R.id.btnAdd).performClick();
        assertEquals("请输入标签名称", lastToast());
        ((TextView) tags.findViewById(R.id.etBillCode)).setText("易碎");
        tags.findViewById(R.id.btnAdd).performClick();
        waitUntil(() -> ((TextView) tags.findViewById(R.id.tvTagCount)).getText().toString().equals("现有标签（2 / 10）"));
    }
}
