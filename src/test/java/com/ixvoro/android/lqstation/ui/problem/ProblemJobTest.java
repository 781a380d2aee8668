package com.ixvoro.android.lqstation.ui.problem;

import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.call;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.lastToast;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.openStarted;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.parcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.storeParcel;
import static com.ixvoro.android.lqstation.ui.WaybillTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.application.BaseApplication;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.greendao.repository.BillProblemRepository;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppTool;
import com.ixvoro.android.lqstation.ui.inbound.InboundTestSupport;
import com.ixvoro.android.lqstation.ui.manage.problem.ProblemHistoryActivity;
import com.ixvoro.android.lqstation.ui.manage.reject.TemplateActivity;
import com.ixvoro.android.lqstation.ui.manage.reject.edit.TemplateEditActivity;
import com.ixvoro.android.lqstation.ui.problem.edit.ProblemBillEditActivity;
import com.ixvoro.android.lqstation.ui.problem.list.ProblemListActivity;
import com.ixvoro.android.lqstation.ui.problem.photo.ProblemPhotoFragment;
import com.ixvoro.android.lqstation.ui.problem.template.ProblemTemplateActivity;
import com.ixvoro.android.lqstation.ui.problem.template.edit.ProblemTemplateEditActivity;
import com.ixvoro.android.lqstation.ui.problem.uploadrecord.ProblemUploadRecordActivity;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProblemJobTest {

    @Before
    public void signIn() throws Exception {
        WaybillTestSupport.start();
        // A returned parcel of the one carrier that takes problem parcels.
        storeParcel("220000000001", "BESTEXP", "王五", "13800005555", "C", "3");
        call("lqapi/lq/api/rejectGoods", "{\"billCode\":\"220000000001\",\"expressCompanyCode\":\"BESTEXP\",\"rejectReason\":\"地址错误\"}");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @After
    public void stop() throws Exception {
        BaseApplication.bluetoothSppTool = null;
        WaybillTestSupport.stop();
    }

    @Test
    public void aRegisteredProblemIsSubmittedAndFoundInTheHistoryAndTheRecords() throws Exception {
        // As the scan tab keeps it.
        BillProblemRepository.save(new BillProblem("220000000001", "破损", "P1", "", "BESTEXP", "王五", "13800005555", "百世快递", "外包装破损"));

        // Opened as the home page opens it while problems wait.
        ProblemListActivity problems = open(ProblemListActivity.class, new Intent().putExtra("binding_status", 1));
        RecyclerView list = problems.findViewById(R.id.recyclerView);
        BindingAdapter<?> adapter = (BindingAdapter<?>) list.getAdapter();
        waitUntil(() -> adapter.items.size() == 1);
        // Its row opens the problem for editing.
        InboundTestSupport.row(list, 0).performClick();
        ProblemBillEditActivity edit = openStarted(ProblemBillEditActivity.class);
        ((TextView) edit.findViewById(R.id.edtProblemDescription)).setText("外包装破损，已拍照");
        edit.findViewById(R.id.btnOK).performClick();
        assertEquals("保存成功", lastToast());
        shadowOf(problems).receiveResult(WaybillTestSupport.lastIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        problems.findViewById(R.id.btnSubmit).performClick();
        waitUntil(adapter.items::isEmpty);
        assertEquals("提交成功1条，失败0条", lastToast());
        assertEquals("P1", parcel("220000000001").path("problemCode").asText());

        BestRoute.build("/manage/problem/ProblemHistoryActivity").navigation();
        ProblemHistoryActivity history = openStarted(ProblemHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tvProblemType) != null);
        assertEquals("问题件类型：破损", ((TextView) rows.getChildAt(0).findViewById(R.id.tvProblemType)).getText().toString());

        ProblemUploadRecordActivity records = open(ProblemUploadRecordActivity.class, new Intent());
        RecyclerView recordRows = records.findViewById(R.id.recyclerView);
        waitUntil(() -> recordRows.getChildCount() == 1);
        // As the record's row opens it.
        ProblemUploadDetailActivity detail = open(ProblemUploadDetailActivity.class, new Intent()
                .putExtra("problem", JsonUtils.toJson(((BindingAdapter<?>) recordRows.getAdapter()).items.get(0))));
        assertEquals("外包装破损，已拍照", ((TextView) detail.findViewById(R.id.tvProblemDescription)).getText().toString());
    }

    @Test
    public void theTemplatesAreAddedAndAnEmptyOneIsRefused() throws Exception {
        // As the templates' "add" opens it.
        ProblemTemplateEditActivity problemEdit = open(ProblemTemplateEditActivity.class, new Intent());
        problemEdit.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入模板名称", lastToast());
        ((TextView) problemEdit.findViewById(R.id.et_title)).setText("破损");
        ((TextView) problemEdit.findViewById(R.id.et_content)).setText("外包装破损，内物完好");
        problemEdit.findViewById(R.id.btnSave).performClick();
        waitUntil(problemEdit::isFinishing);
        ProblemTemplateActivity problemTemplates = open(ProblemTemplateActivity.class, new Intent());
        RecyclerView templates = problemTemplates.findViewById(R.id.rcyProblemTemp);
        waitUntil(() -> templates.getChildCount() == 1 && templates.getChildAt(0).findViewById(R.id.tvRejectReason) != null);

        BestRoute.build("/reject/TemplateActivity").navigation();
        TemplateActivity rejectTemplates = openStarted(TemplateActivity.class);
        rejectTemplates.findViewById(R.id.btnAdd).performClick();
        TemplateEditActivity rejectEdit = openStarted(TemplateEditActivity.class);
        rejectEdit.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入退回原因", lastToast());
        ((TextView) rejectEdit.findViewById(R.id.etReason)).setText("收件人拒收");
        rejectEdit.findViewById(R.id.btnSave).performClick();
        waitUntil(rejectEdit::isFinishing);
        assertEquals("收件人拒收", call("lqapi/RejectReason/GetTemplateList", "{}").get(0).path("content").asText());
    }

    @Test
    public void aPhotographedReturnedParcelIsRegisteredWithTheChosenType() throws Exception {
        // The problem types, as the site's sync keeps them; the photo tab, as the last session left it.
        ProblemTypeModel broken = new ProblemTypeModel();
        broken.problem = "破损";
        broken.problemCode = "P1";
        SpConfig.getInstance().saveRejectList(Collections.singletonList(broken));
        SpConfig.getInstance().setLastSelectProblemTab(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BestRoute.build("/problem/ProblemMainActivity").with("binding_status", 1).navigation();
        ProblemMainActivity screen = openStarted(ProblemMainActivity.class);
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(ProblemPhotoFragment.class::isInstance).findFirst().get().getView();
        ScanPreview camera = tab.findViewById(R.id.scanView);

        // No type chosen yet: the code waits for the type, and the paused camera ends its focus meanwhile.
        InboundTestSupport.scan(camera, "220000000009");
        assertEquals("请选择问题件类型", lastToast());
        shadowOf(camera.getCamera()).invokeAutoFocusCallback(true, camera.getCamera());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(camera.getCamera()).hasRequestedAutoFocus());
        InboundTestSupport.pick(0);
        // the preview resumes, and focuses again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(camera.getCamera()).hasRequestedAutoFocus());
        InboundTestSupport.scan(camera, "220000000009");
        waitUntil(() -> "只能添加待出库的单号".equals(lastToast()));
        InboundTestSupport.scan(camera, "220000000001");
        TextView preview = tab.findViewById(R.id.tvPreviewBillCode);
        waitUntil(() -> preview.getText().toString().contains("220000000001"));

        tab.findViewById(R.id.btnFinish).performClick();
        openStarted(ProblemListActivity.class);
        assertEquals(1, WaybillTestSupport.lastIntent.getIntExtra("success", 0));
        assertEquals("P1", BillProblemRepository.find("BESTEXP", "220000000001").problemTypeId);
    }

    @Test
    public void aDeletedPhotoIsNotSavedWithTheEditedWaybill() throws Exception {
        // The scan tab builds the Bluetooth tool as it shows, and the tool's SPP UUID is blank (a hidden string): a tool
        // built without its constructor stands in, unconnected.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        BaseApplication.bluetoothSppTool = (BluetoothSppTool) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), BluetoothSppTool.class);
        SpConfig.getInstance().saveLastSelectProblem("破损", "P1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BestRoute.build("/problem/ProblemMainActivity").with("binding_status", 1).navigation();
        ProblemMainActivity screen = openStarted(ProblemMainActivity.class);
        View tab = screen.getSupportFragmentManager().getFragments().get(0).getView();
        InboundTestSupport.scan(tab.findViewById(R.id.scanView), "220000000001");
        waitUntil(() -> ((TextView) tab.findViewById(R.id.waybillTitleText)).getText().toString().contains("220000000001"));

        // The edit dialog takes a photo; the photo screen answers with its path.
        tab.findViewById(R.id.editButton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.ivTakePhoto).performClick();
        openStarted(TakePhotoSingleActivity.class);
        shadowOf(screen).receiveResult(WaybillTestSupport.lastIntent, Activity.RESULT_OK, new Intent().putExtra("image_path", "/photo.jpg"));
        assertNotNull(((ImageView) edit.findViewById(R.id.ivTakePhoto)).getDrawable());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvDelete).getVisibility());

        edit.findViewById(R.id.tvDelete).performClick();
        waitUntil(() -> edit.findViewById(R.id.tvDelete).getVisibility() != View.VISIBLE);
        edit.findViewById(R.id.tvOK).performClick();
        waitUntil(() -> !edit.isShowing());
        tab.findViewById(R.id.submitButton).performClick();
        openStarted(ProblemListActivity.class);
        assertEquals("", BillProblemRepository.find("BESTEXP", "220000000001").photoPath);
    }
}
