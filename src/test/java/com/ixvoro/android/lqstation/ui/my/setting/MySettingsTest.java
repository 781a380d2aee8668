package com.ixvoro.android.lqstation.ui.my.setting;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.launch;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.mine;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.next;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.row;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.siteCode;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.text;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitFor;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.StartTestSupport;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.ui.my.MyScreens;
import com.ixvoro.android.lqstation.ui.my.setting.expmanage.ExpressManageActivity;
import com.ixvoro.android.lqstation.ui.my.setting.expmanage.add.AddCooExpressActivity;
import com.ixvoro.android.lqstation.ui.my.setting.rulemanage.CodeRuleManageActivity;
import com.ixvoro.android.lqstation.ui.my.setting.shortcut.QuickEntryService;
import com.ixvoro.android.lqstation.ui.my.setting.shortcut.ShortcutSettingActivity;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }


    private static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
        MyScreens.idle();
    }


    private static ObjectNode stationSite() {
        return (ObjectNode) server.store.get("station.site." + siteCode);
    }

    @Test
    public void eachSettingIsSavedAndReadBack() {
        // voice announcements: the switch changes once the server has it
        VoiceAnnounceManageActivity voice = open("/my/setting/VoiceAnnounceManageActivity");
        boolean announced = SpConfig.getInstance().isVoiceAnnounceSwitch();
        tap(voice.findViewById(R.id.ivVoiceSwitch));
        waitFor(() -> SpConfig.getInstance().isVoiceAnnounceSwitch() != announced);
        assertEquals(announced ? 0 : 1, stationSite().path("voiceSwitches").path("voiceExpress").asInt());

        // WeChat notices: off until switched on, read back from the server
        WxNotifySettingActivity wx = open("/my/setting/WxNotifySettingActivity");
        tap(wx.findViewById(R.id.ivCheck));
        waitFor(() -> mine().path("wxNotify").asInt() == 1);
        WxNotifySettingActivity wxAgain = open("/my/setting/WxNotifySettingActivity");
        ImageView wxSwitch = wxAgain.findViewById(R.id.ivCheck);
        // no drawable until the server's state has come back
        waitFor(() -> wxSwitch.getDrawable() != null && shadowOf(wxSwitch.getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_on);

        // code push to Taobao: opening it lists the cooperating companies with their own switches
        GuoGuoPushActivity push = open("/my/GuoGuoPushActivity");
        tap(push.findViewById(R.id.ivIcon));
        waitFor(() -> push.findViewById(R.id.llContainer).getVisibility() == View.VISIBLE);
        waitFor(() -> mine().path("peerBusiness").path("guoguo").asInt() == 1);

        // SMS signature: chosen from the list and saved on the server
        SmsSignSettingActivity sign = open("/my/SignInRecodeActivity");
        tap(sign.findViewById(R.id.llSmsSign));
        Dialog signs = ShadowDialog.getLatestDialog();
        clickItem(signs.findViewById(R.id.recyclerView), 1);
        View confirm = signs.findViewById(R.id.btnSelect);
        if (confirm != null) {
            tap(confirm);
        }
        String chosen = StatusMapper.billTypes[1];
        waitFor(() -> chosen.equals(text(sign.findViewById(R.id.tvSmsSign))));
        assertEquals(StatusMapper.labelToExpressCode(chosen), stationSite().path("settings").path("signature").asText());
        SmsSignSettingActivity signAgain = open("/my/SignInRecodeActivity");
        waitFor(() -> chosen.equals(text(signAgain.findViewById(R.id.tvSmsSign))));

        // the switches kept on the phone
        OtherExpPhoneActivity otherPhone = open("/my/OtherExpPhoneActivity");
        boolean others = SpConfig.getInstance().isOtherExpPhoneSwitch();
        tap(otherPhone.findViewById(R.id.ivMaskPhoneOcrSwitch));
        assertEquals(!others, SpConfig.getInstance().isOtherExpPhoneSwitch());
        SpecialDispatchActivity special = open("/my/SpecialDispatchActivity");
        tap(special.findViewById(R.id.ivSpecialDispatchSwitch));
        assertTrue(SpConfig.getInstance().isSpecialDispatchSwitch());
        ShakeControlActivity shake = open("/my/setting/ShakeControlActivity");
        boolean shaking = SpConfig.getInstance().isShakeInboundSwitch();
        tap(shake.findViewById(R.id.ivShakeSwitch));
        assertEquals(!shaking, SpConfig.getInstance().isShakeInboundSwitch());
        assertEquals(shaking ? View.GONE : View.VISIBLE, open("/my/setting/ShakeControlActivity").findViewById(R.id.llType).getVisibility());

        // the notification bar's quick entry (on until switched off): its service runs while the switch is on,
        // its last action opens outbound
        ShortcutSettingActivity shortcuts = MyScreens.open("/my/setting/ShortcutSettingActivity");
        tap(shortcuts.findViewById(R.id.switchNotification));
        assertFalse(SpConfig.getInstance().isNotificationQuickEntrySwitch());
        assertEquals(QuickEntryService.class.getName(), shadowOf(MyScreens.app()).getNextStoppedService().getComponent().getClassName());
        tap(shortcuts.findViewById(R.id.switchNotification));
        assertTrue(SpConfig.getInstance().isNotificationQuickEntrySwitch());
        Intent started = shadowOf(MyScreens.app()).getNextStartedService();
        QuickEntryService entry = Robolectric.buildService(QuickEntryService.class, started).create().startCommand(0, 1).get();
        Notification.Action[] actions = shadowOf(entry).getLastForegroundNotification().actions;
        assertEquals(OutBoundNewActivity.class.getName(),
                shadowOf(actions[actions.length - 1].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void partnerCompaniesAreAddedRemovedAndOpenedForPeerBusiness() {
        for (String[] carrier : new String[][]{{"YTO", "圆通速递"}, {"ZTO", "中通快递"}}) {
            Express express = new Express(carrier[0], carrier[1]);
            express.siteCode = siteCode;
            express.sortingNum = 10000;
            ExpressDb.save(express);
        }
        // adding refuses no choice, then makes the chosen company cooperate on the server and here
        AddCooExpressActivity add = open("/my/setting/expmanage/AddCooperateExpressActivity");
        tap(add.findViewById(R.id.btnAdd));
        waitForToast("请选择要添加的快递公司");
        clickItem(add.findViewById(R.id.recyclerView), 0);
        tap(add.findViewById(R.id.btnAdd));
        waitFor(add::isFinishing);
        assertTrue(stationSite().path("expresses").path("YTO").path("cooperate").asBoolean());
        assertTrue(ExpressDb.findByExpressCode("YTO").cooperate);

        // peer business: the cooperating company opens after the confirmation
        ExpDredgeSettingActivity dredge = open("/my/ExpDredgeSettingActivity");
        RecyclerView businesses = dredge.findViewById(R.id.recyclerView);
        // an empty list also counts one row (the empty page): wait for the company's own row
        waitFor(() -> businesses.getAdapter().getItemCount() == 1 && row(businesses, 0).findViewById(R.id.tvStatusSwitch) != null);
        tap(row(businesses, 0).findViewById(R.id.tvStatusSwitch));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the row shows it once the server's answer is back
        waitFor(() -> "已开通".equals(text(row(businesses, 0).findViewById(R.id.tvSettingStatus))));
        assertEquals(1, mine().path("peerBusiness").path("YTO").asInt());
    }

    @Test
    public void codeRulesKeepOneRuleAndAreSavedOnTheServer() throws Exception {
        // the new site's rules come with the sign-in's sync: named, "无规则" chosen
        String site = StartTestSupport.signIn("编号驿站");
        CodeRuleManageActivity manage = open("/my/setting/rulemanage/CodeRuleManageActivity");
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals("无规则", text(row(list, 0).findViewById(R.id.tvCodeRuleName)));
        assertEquals("手机号后四位", text(row(list, 5).findViewById(R.id.tvCodeRuleName)));
        clickItem(list, 0);
        waitForToast("至少保留一个编号规则");
        clickItem(list, 5);
        clickItem(list, 0);
        tap(manage.findViewById(R.id.btnSave));
        waitFor(manage::isFinishing);
        JsonNode saved = ((JsonNode) server.store.get("station.site." + site)).path("codeRules");
        assertEquals(6, saved.size());
        for (JsonNode rule : saved) {
            assertEquals(rule.path("key").asText(), rule.path("key").asText().equals("phone"), rule.path("select").asBoolean());
        }
        assertTrue(CodeRuleRepository.findByKey("rulePhone").isSelect);
        assertFalse(CodeRuleRepository.findByKey("ruleNone").isSelect);
    }
}
