package com.ixvoro.android.lqstation.ui.inbound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The inbound screens' tests: the stand-in server, the app's base as BaseApplication starts it
 * (settings, routes, the screens' lifecycle handler), a user signed in to a site of its own with
 * the site's cooperating companies and numbering rules synced, as the app keeps them.
 */
public final class InboundTestSupport {
    public static StubServer server;
    public static String site;
    /** The intent and the controller of the screen that openStarted opened last. */
    public static Intent lastIntent;
    public static ActivityController<? extends Activity> lastController;

    private InboundTestSupport() {
    }

    public static void start() throws Exception {
        ObjectNode user = WaybillTestSupport.signIn("IB", null);
        server = WaybillTestSupport.server;
        site = WaybillTestSupport.site;
        user.put("mobile", "13900000000");
        // What the sync keeps: the cooperating companies and the numbering rules.
        String[][] expresses = {{"STO", "申通快递"}, {"YTO", "圆通速递"}, {"BESTEXP", "百世快递"}};
        for (int i = 0; i < expresses.length; i++) {
            Express express = new Express(expresses[i][0], expresses[i][1]);
            express.cooperate = true;
            express.sortingNum = i;
            ExpressDb.save(express);
        }
        String[][] rules = {{"ruleNone", "无规则"}, {"ruleOnlyIncrease", "数字递增"}, {"ruleDateIncrease", "日期+递增"},
                {"ruleAutoIncrease", "货架+递增"}, {"ruleBillCode", "运单号后四位"}, {"rulePhone", "手机号后四位"}};
        List<CodeRule> codeRules = new ArrayList<>();
        for (String[] rule : rules) {
            CodeRule codeRule = new CodeRule();
            codeRule.key = rule[0];
            codeRule.name = rule[1];
            codeRule.isSelect = true;
            codeRule.siteCode = site;
            codeRules.add(codeRule);
        }
        CodeRuleRepository.saveAll(codeRules);
    }

    /** A parcel put in at the site. */
    public static void storeParcel(String billCode, String express, String phone, String shelf, String number) throws Exception {
        WaybillTestSupport.call("lqapi/lq/api/storeGoods", String.format("{\"waybills\":[{\"billCode\":\"%s\",\"expressCompanyCode\":\"%s\","
                + "\"receiverName\":\"张三\",\"receiverPhone\":\"%s\",\"shelfName\":\"%s\",\"shelfNum\":\"%s\"}]}",
                billCode, express, phone, shelf, number));
    }

    /** Opens the screen that the last navigation started, as the system would. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getName() + ", but " + intent);
        }
        lastIntent = intent;
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        lastController = controller;
        return controller.get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity parent, Activity child, Intent started) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list's row at the position, laid out as on a phone's screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the code into the manual-input dialog that the view opens. */
    public static void typeCode(AppCompatActivity activity, View manualAdd, String code) {
        manualAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputBillCodeDialog");
        ((EditText) dialog.getView().findViewById(R.id.editCode)).setText(code);
        dialog.getView().findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the code, as a CODE_128 bar code, to the camera of the scan view, and lets it decode. */
    public static void scan(ScanPreview preview, String code) throws Exception {
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        if (preview.getCamera() == null) {
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            Camera.Parameters parameters = preview.getCamera().getParameters();
            parameters.setPreviewSize(640, 480);
            preview.getCamera().setParameters(parameters);
        }
        // The preview is shown turned: the code stands on end in the frame.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 360, 120);
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int u = (y - height / 2) + bars.getWidth() / 2, v = -(x - width / 2) + bars.getHeight() / 2;
                boolean black = u >= 0 && v >= 0 && u < bars.getWidth() && v < bars.getHeight() && bars.get(u, v);
                frame[y * width + x] = (byte) (black ? 20 : 230);
            }
        }
        shadowOf(preview.getCamera()).invokePreviewCallback(frame);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the item at the position of the single-choice dialog, once it shows. */
    public static void pick(int position) throws InterruptedException {
        // The single-choice dialog shows its list in an inner dialog.
        WaybillTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        row((RecyclerView) dialog.findViewById(R.id.recyclerView), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The site's stored parcel with the bill code, as the server keeps it. */
    public static ObjectNode parcel(String billCode) {
        // A copy: the server's thread may add parcels meanwhile.
        for (ObjectNode waybill : new ArrayList<>(server.<List<ObjectNode>>keep("station.waybills", ArrayList::new))) {
            if (waybill.path("serviceSiteCode").asText().equals(site) && waybill.path("billCode").asText().equals(billCode)) {
                return waybill;
            }
        }
        return null;
    }
}
