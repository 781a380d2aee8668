package com.ixvoro.android.lqstation.ui.communication.activity.template;

import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.balance;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.call;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.client;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.data;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.open;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.putIn;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.texts;
import static com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.ui.communication.CommunicationTestSupport;
import com.ixvoro.android.lqstation.ui.communication.activity.resend.notify.NotifyFailActivity;
import com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    @Before
    public void signIn() throws Exception {
        CommunicationTestSupport.signIn();
    }

    @After
    public void stop() throws Exception {
        CommunicationTestSupport.stop();
    }

    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Builds the screen of the type that the activity (or one of its fragments or dialogs) started for a result. */
    private static <A extends Activity> A startedForResult(Activity from, Class<A> type, ShadowActivity.IntentForResult[] request) {
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                request[0] = next;
            }
            return request[0] != null;
        });
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    private static SMSTemplateActivity manage() {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        // as the communication centre opens it
        return open("/communication/activity/template/SMSTemplateActivity", p -> p.with(bundle));
    }

    /** The add screen, opened from the loaded list of the two default templates. */
    private static AddMessageTemplateActivity add(SMSTemplateActivity templates, RecyclerView list, ShadowActivity.IntentForResult[] request) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        templates.findViewById(R.id.add_template).performClick();
        return startedForResult(templates, AddMessageTemplateActivity.class, request);
    }

    @Test
    public void aNewTemplateIsSavedWithAKeywordAndListed() {
        SMSTemplateActivity templates = manage();
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AddMessageTemplateActivity add = add(templates, list, request);
        List<EditText> fields = editTexts(add.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("到件提醒");
        EditText body = add.findViewById(R.id.msg_body);
        body.setText("包裹到了，取件码");
        body.setSelection(body.length());
        ViewGroup keywords = add.findViewById(R.id.default_tag);
        for (int i = 0; i < keywords.getChildCount(); i++) {
            if (((TextView) keywords.getChildAt(i)).getText().toString().equals("取件码")) {
                keywords.getChildAt(i).performClick();
            }
        }
        shadowOf(add).clickMenuItem(R.id.save_template);
        waitFor(add::isFinishing);
        shadowOf(templates).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        boolean saved = false;
        for (JsonNode template : data().with("templates")) {
            saved |= template.path("templateName").asText().equals("到件提醒")
                    && template.path("message").asText().equals("包裹到了，取件码${goodsNumber}");
        }
        assertTrue(saved);
    }

    @Test
    public void aTemplateOfTwoLinesIsListedOnTwoLines() {
        SMSTemplateActivity templates = manage();
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AddMessageTemplateActivity add = add(templates, list, request);
        editTexts(add.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("两行通知");
        ((EditText) add.findViewById(R.id.msg_body)).setText("包裹到了\n请来取件");
        shadowOf(add).clickMenuItem(R.id.save_template);
        waitFor(add::isFinishing);
        shadowOf(templates).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertTrue(texts(list).contains("包裹到了\n请来取件"));
    }

    @Test
    public void aTemplateChosenInTheNoticeDialogIsTheOneSent() {
        putIn("TP1", "STO", "13900000041");
        balance(0, 0);
        WaitNotifySendReqModel notice = new WaitNotifySendReqModel();
        notice.waybills = new ArrayList<>();
        notice.waybills.add(new WaitNotifySendReqModel.Waybills());
        notice.waybills.get(0).billCode = "TP1";
        notice.waybills.get(0).expressCode = "STO";
        call((com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback<List<com.ixvoro.android.lqstation.model.response.SmsSendResModel>> c) -> client.sendWaitNotify(notice, c));
        balance(5, 0);
        NotifyFailActivity failed = open("/communication/activity/resend/notify/NotifyFailActivity", null);
        RecyclerView list = failed.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("短信余量不足"));

        failed.findViewById(R.id.btnChangeTemp).performClick();
        // the dialog shows the default storage template first, then the list gives another one
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTemplateName) != null
                && "入库通知".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTemplateName)).getText().toString()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tvTemplateName).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SMSTemplateActivity choose = startedForResult(failed, SMSTemplateActivity.class, request);
        assertTrue(request[0].intent.getBooleanExtra("isSms", false));
        RecyclerView templates = choose.findViewById(R.id.recycler_view);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2);
        layout(templates);
        for (int i = 0; i < templates.getChildCount(); i++) {
            if (texts(templates.getChildAt(i)).contains("催件通知")) {
                templates.getChildAt(i).performClick();
            }
        }
        waitFor(choose::isFinishing);
        shadowOf(failed).receiveResult(request[0].intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("催件通知", ((TextView) dialog.findViewById(R.id.tvTemplateName)).getText().toString());

        dialog.findViewById(R.id.btnSure).performClick();
        waitFor(() -> {
            JsonNode records = data().withArray("records");
            JsonNode last = records.get(records.size() - 1);
            return last.path("messageResult").asInt() == 1 && last.path("templateName").asText().equals("催件通知");
        });
    }

    @Test
    public void aCustomVoiceTemplateIsRenamedAndDeleted() {
        YhCustomOperationReqModel add = new YhCustomOperationReqModel();
        add.operation = "add";
        add.template = new YhCustomOperationReqModel.templateContent();
        add.template.templateName = "取件语音";
        add.template.message = "/files/yunhu.mp3";
        add.template.duration = 8000;
        call(c -> client.operate(add, c));

        SMSTemplateActivity templates = manage();
        Fragment voices = null;
        for (Fragment fragment : templates.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YhCustomListFragment) {
                voices = fragment;
            }
        }
        RecyclerView list = voices.getView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("取件语音"));
        layout(list);
        list.getChildAt(0).findViewById(R.id.editor).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Activity edit = startedForResult(templates, com.ixvoro.android.lqstation.ui.communication.activity.yunhucustom.YhCustomAddActivity.class, request);
        ((EditText) edit.findViewById(R.id.msg_name)).setText("到站语音");
        shadowOf(edit).clickMenuItem(R.id.save_template);
        waitFor(edit::isFinishing);
        assertEquals("到站语音", data().with("yunhu").elements().next().path("templateName").asText());
        shadowOf(templates).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("到站语音"));

        layout(list);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> data().with("yunhu").size() == 0);
    }

    @Test
    public void theTemplatesAreShownAgainWhenTheKeptListMakesItsViewAgain() {
        SMSTemplateActivity templates = manage();
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Fragment page = null;
        for (Fragment fragment : templates.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TemplateListFragment) {
                page = fragment;
            }
        }
        // as a pager drops a page's view and makes it again, keeping the page
        templates.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        templates.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView again = page.getView().findViewById(R.id.recycler_view);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }
}
