package com.sydelix.mobile.module.ui;

import static com.sydelix.mobile.module.ui.ModuleUiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.request.stamp.BindStampRangeRequest;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: what the camera reads drives the scan screens: a lookup opens the order, a bind binds it, a QR code is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    @Test
    public void scannedCodesLookUpBindAndReturn() throws Exception {
        signIn();
        ObjectNode order = seedOrder(ShippingStatus.NEEDDELIVERYCODE.getValue(), "孙八");

        ZxingCaptureCheckActivity check = launch(new Intent(RuntimeEnvironment.getApplication(), ZxingCaptureCheckActivity.class));
        check.scanCodeAfterWhat(order.path("orderId").asText());
        Intent detail = next(check);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.path("id").asLong(), (long) ((ShippingRequest) detail.getSerializableExtra("ShippingRequestVO")).getId());

        // a code of a range the account bound
        BindStampRangeRequest range = new BindStampRangeRequest();
        range.setKey("300-399");
        ModuleApplication.getInstance(RuntimeEnvironment.getApplication()).getClient().excute(range);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ZxingCaptureBindActivity.class);
        bind.putExtra("shippingRequest", JsonUtil.fromJson(order.toString(), ShippingRequest.class));
        ZxingCaptureBindActivity bindScreen = launch(bind);
        bindScreen.scanCodeAfterWhat("321");
        waitFor(() -> "321".equals(order.path("deliveryCode").asText(null)));

        ZxingQRCaptureActivity qr = launch(new Intent(RuntimeEnvironment.getApplication(), ZxingQRCaptureActivity.class));
        qr.scanCodeAfterWhat("RLSZ-77");
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("RLSZ-77", shadowOf(qr).getResultIntent().getExtras().getString("result"));
    }

    /** The print scan screen after the user picked the code on its smart search (its lookup sent, not yet answered). */
    private static ZxingCapturePrintActivity pickedOnTheSmartSearch(String code) {
        ZxingCapturePrintActivity scan = launch(new Intent(RuntimeEnvironment.getApplication(), ZxingCapturePrintActivity.class));
        scan.findViewById(R.id.rlsousuo_view1).performClick();
        shadowOf(scan).receiveResult(next(scan), Activity.RESULT_OK, new Intent().putExtra("cacheString", code));
        return scan;
    }

    @Test
    public void aCodePickedOnTheSmartSearchIsLookedUpAndItsResultShown() {
        signIn();
        seedOrder(ShippingStatus.NEEDDELIVERYCODE.getValue(), "孙八").put("deliveryCode", "654");
        ZxingCapturePrintActivity scan = pickedOnTheSmartSearch("654");
        TextView told = (TextView) scan.findViewById(R.id.activity_capture_tvCountDownerTimer);
        waitFor(() -> "成功加入打印列表".equals(told.getText().toString()));
    }

    @Test
    public void theLoadingDialogClosesWhenTheAnswerComesAfterTheScreenClosed() {
        signIn();
        seedOrder(ShippingStatus.NEEDDELIVERYCODE.getValue(), "孙八").put("deliveryCode", "655");
        ZxingCapturePrintActivity scan = pickedOnTheSmartSearch("655");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        scan.finish();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void aReturnOfANumberWithNoOrderIsToldAndTheScreenStays() {
        signIn();
        ZxingCapturePrintActivity scan = launch(new Intent(RuntimeEnvironment.getApplication(), ZxingCapturePrintActivity.class));
        scan.findViewById(R.id.second_title).performClick();
        EditText number = (EditText) scan.findViewById(R.id.rlsousuo_view2);
        number.setText("7000000009");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        scan.findViewById(R.id.return_order_textview).performClick();
        waitFor(() -> "操作失败:返回为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
