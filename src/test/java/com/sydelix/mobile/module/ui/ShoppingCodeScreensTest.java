package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 4: a shopping-code range is bound on the add page and listed on the existing page; a code is bound to an order; a code searched prints its order. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCodeScreensTest {

    @Test
    public void rangeIsBoundAndListedAndACodeIsBoundToAnOrder() {
        signIn();
        ShoppingCodeFirstActivity codes = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeFirstActivity.class));
        ListView ranges = (ListView) codes.findViewById(R.id.bind_stamp_range_listview);
        codes.findViewById(R.id.new_add).performClick();
        Fragment add = codes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        ((EditText) add.getView().findViewById(R.id.stamp_range_key_edittext)).setText("100-199");
        List<ObjectNode> bound = server.keep("order.stampRanges", java.util.ArrayList::new);
        int before = bound.size();
        add.getView().findViewById(R.id.bind_stamp_range_button).performClick();
        waitFor(() -> bound.size() == before + 1 && ranges.getAdapter() != null && ranges.getAdapter().getCount() > 0);
        assertEquals(100, bound.get(before).path("startNum").asInt());

        ObjectNode order = seedOrder(ShippingStatus.NEEDDELIVERYCODE.getValue(), "王五");
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeBindActivity.class);
        bind.putExtra("shippingRequest", JsonUtil.fromJson(order.toString(), ShippingRequest.class));
        ShoppingCodeBindActivity bindScreen = launch(bind);
        ((EditText) bindScreen.findViewById(R.id.search_edit)).setText("150");
        bindScreen.findViewById(R.id.search_image).performClick();
        waitFor(bindScreen::isFinishing);
        assertEquals("150", order.path("deliveryCode").asText());
        assertTrue(ShippingStatus.BOUND.getValue().equals(order.path("shippingStatus").asText()));
    }

    @Test
    public void searchButtonPrintsTheOrderOfTheTypedCode() {
        signIn();
        seedPrinting("M-177", "YTO");
        seedOrder(ShippingStatus.BOUND.getValue(), "赵六").put("deliveryCode", "177");
        ShoppingCodePrintActivity print = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodePrintActivity.class));
        ((EditText) print.findViewById(R.id.search_edit)).setText("177");
        print.findViewById(R.id.search_image).performClick();
        waitFor(() -> "订单打印成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
