package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 4: a shopping-code range is bound on the add page and listed on the existing page; a code of it (and no other) is
 * bound to an order, whose code searched on the print page then prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCodeScreensTest {

    @Test
    public void rangeIsBoundAndListedAndACodeIsBoundToAnOrderAndPrintsIt() throws Exception {
        signIn();
        seedPrinting("P-1", "YTO");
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

        ObjectNode order = submitted("王五", false, null);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeBindActivity.class);
        bind.putExtra("shippingRequest", JsonUtil.fromJson(order.toString(), ShippingRequest.class));
        ShoppingCodeBindActivity bindScreen = launch(bind);
        EditText typed = (EditText) bindScreen.findViewById(R.id.search_edit);
        typed.setText("250");
        bindScreen.findViewById(R.id.search_image).performClick();
        waitFor(() -> "站点码不在已绑定的号段内".equals(ShadowToast.getTextOfLatestToast()));
        typed.setText("150");
        bindScreen.findViewById(R.id.search_image).performClick();
        waitFor(bindScreen::isFinishing);
        assertEquals("150", order.path("deliveryCode").asText());
        assertTrue(ShippingStatus.BOUND.getValue().equals(order.path("shippingStatus").asText()));
        assertEquals(99, bound.get(before).path("availableCount").asInt());

        // the code typed on the print page prints its order on the online printer
        ShoppingCodePrintActivity print = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodePrintActivity.class));
        EditText code = (EditText) print.findViewById(R.id.search_edit);
        code.setText("150");
        print.findViewById(R.id.search_image).performClick();
        waitFor(() -> "订单打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("P-1", order.path("machineCode").asText());
        assertEquals("SUCCESS", order.path("printResult").asText());
    }

    @Test
    public void theHeaderStillCountsTheRangesAfterTheScreenIsTurned() {
        signIn();
        ActivityController<ShoppingCodeFirstActivity> codes = controller(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeFirstActivity.class));
        waitFor(() -> !((TextView) codes.get().findViewById(R.id.sum_shopping_code_num)).getText().toString().isEmpty());
        codes.recreate();
        waitFor(() -> !((TextView) codes.get().findViewById(R.id.sum_shopping_code_num)).getText().toString().isEmpty());
    }

    @Test
    public void anExpiredSessionOpensTheSignIn() {
        signIn();
        user.put("token", "signed-in-elsewhere");
        ShoppingCodeFirstActivity codes = launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCodeFirstActivity.class));
        assertEquals(LoginActivity.class.getName(), next(codes).getComponent().getClassName());
    }

    @Test
    public void aDeniedCameraKeepsTheSimpleBillsOpenAndOpensNoScanner() {
        signIn();
        Intent scatter = new Intent(RuntimeEnvironment.getApplication(), BillSimpleRLSZScatterOrderActivity.class);
        scatter.putExtra("rlszScatterOrderResultData", "{\"consignee\":\"周九\",\"consigneemobile\":\"13600000004\",\"name\":\"张三\"}");
        for (Intent intent : new Intent[]{scatter, new Intent(RuntimeEnvironment.getApplication(), BillSimplePictureActivity.class),
                new Intent(RuntimeEnvironment.getApplication(), BillSimpleScreenShotActivity.class)}) {
            BaseActivity bill = launch(intent);
            while (shadowOf(bill).getNextStartedActivity() != null) { } // what the screen opened as it started
            bill.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(intent.getComponent().getShortClassName(), shadowOf(bill).getNextStartedActivity());
            assertFalse(intent.getComponent().getShortClassName(), bill.isFinishing());
        }
    }
}
