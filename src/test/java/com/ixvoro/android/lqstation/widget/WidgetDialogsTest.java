package com.ixvoro.android.lqstation.widget;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.server;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.view.HomePopupModel;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.ixvoro.android.lqstation.ui.transfer.scan.TransferScanActivity;
import com.ixvoro.android.route.BestRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.MyEndpoints;

/** The dialogs that a screen opens on its fragment manager: each shows its texts and hands the choice on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDialogsTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        WaybillTestSupport.start();
    }

    private static View shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSitesOnePhoneIsCalledAfterTheConfirmAndOneOfSeveralFromTheirList() throws Exception {
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "西湖区", "东门站", "文三路1号", "0571-88880001");
        MyEndpoints.addExpressSite(server, "浙江省", "杭州市", "西湖区", "西门站", "文三路2号", "13800000001，13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // as the my tab opens it (the my route group is not in the build yet)
        ExpressSiteInquiryActivity screen = Robolectric.buildActivity(ExpressSiteInquiryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpressSiteInquiryActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.editText)).setText("文三路");
        screen.findViewById(R.id.button).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        click(list.getChildAt(0).findViewById(R.id.tvPhone));
        View root = shown();
        assertEquals("呼叫", text(root, R.id.tvTitle));
        assertEquals(View.GONE, root.findViewById(R.id.tvSubTitle).getVisibility());
        assertEquals("是否呼叫0571-88880001", text(root, R.id.tvContent));
        click(root.findViewById(R.id.btnConfirm));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        click(list.getChildAt(1).findViewById(R.id.tvPhone));
        RecyclerView phones = shown().findViewById(R.id.recyclerView);
        phones.measure(0, 0);
        phones.layout(0, 0, 600, 800);
        assertEquals(2, phones.getChildCount());
        click(phones.getChildAt(1));
        assertEquals("tel:13800000002", shadowOf(screen).getNextStartedActivity().getDataString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ShortcutConfirmDialog"));
    }

    @Test
    public void shortcutConfirmShowsItsTextsAndReportsTheButton() {
        // The shortcut settings screen that opens it is not in the build yet.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ShortcutConfirmDialog shortcut = ShortcutConfirmDialog.newInstance("快捷方式", "入库", "添加到桌面？")
                .setCallback(new ShortcutConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        heard.add("shortcut confirm");
                    }

                    @Override
                    public void onCancel() {
                        heard.add("shortcut cancel");
                    }
                });
        shortcut.display(activity.getSupportFragmentManager());
        View root = shown();
        assertEquals("入库", text(root, R.id.tvSubTitle));
        click(root.findViewById(R.id.btnCancel));
        assertEquals(Arrays.asList("shortcut cancel"), heard);
        assertFalse(shortcut.isAdded());
    }

    @Test
    public void manualCodeInputRefusesAnEmptyCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as the home's transfer entry opens the scanner; the code typed in is its own job's test
        BestRoute.build("/transfer/scan/TransferScanActivity").navigate();
        TransferScanActivity scanner = WaybillTestSupport.openStarted(TransferScanActivity.class);
        click(scanner.findViewById(R.id.tvManualAdd));
        DialogFragment dialog = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("InputBillCodeDialog");
        click(dialog.getView().findViewById(R.id.btnSure));
        assertEquals("请输入单号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void homePopupShowsItsLinkButtonByTypeAndCloses() {
        // No screen opens it (the home page that has the popup model is not in the build yet).
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        for (int type : new int[]{HomePopupModel.POPUP_TYPE_AD, HomePopupModel.POPUP_TYPE_LINK}) {
            HomePopupModel model = new HomePopupModel();
            model.popupType = type;
            Bundle arguments = new Bundle();
            arguments.putParcelable("data", model);
            HomePopupDialog popup = new HomePopupDialog();
            popup.setArguments(arguments);
            popup.show(activity.getSupportFragmentManager(), "HomePopupDialog");
            View root = shown();
            assertEquals(type == HomePopupModel.POPUP_TYPE_LINK ? View.VISIBLE : View.GONE, root.findViewById(R.id.ivButton).getVisibility());
            click(root.findViewById(R.id.btnClose));
            assertFalse(popup.isAdded());
        }
    }

    @Test
    public void homePopupHandsItsLinkOnWhenTheLinkButtonIsTapped() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        HomePopupModel model = new HomePopupModel();
        model.popupType = HomePopupModel.POPUP_TYPE_LINK;
        model.linkUrl = "/lqweb/home";
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", model);
        HomePopupDialog popup = new HomePopupDialog().setListener((dialog, url) -> heard.add(url));
        popup.setArguments(arguments);
        popup.show(activity.getSupportFragmentManager(), "HomePopupDialog");
        click(shown().findViewById(R.id.ivButton));
        assertEquals(Arrays.asList("/lqweb/home"), heard);
    }
}
