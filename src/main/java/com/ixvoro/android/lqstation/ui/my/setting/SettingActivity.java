/*
 * Settings menu screen that has no presenter and does its setup in the BaseView hooks; onCreate
 * only calls super. initView looks up one function in the session. If the session has it, five
 * rows are shown and wired to clicks; if not, they are hidden and left unwired. Five further rows
 * are wired in every case. Each click leads to a static helper that navigates to a fixed route
 * path. All click subscriptions are collected in one CompositeDisposable, which getDisposables
 * exposes. The shelf row also builds a sorted shelf list from stored config and passes it along as
 * JSON.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.SettingsBaseBinding2;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements BaseView<SettingsBaseBinding2> {
    private SettingsBaseBinding2 binding;
    /**
     * Stays null until initView creates it, and getDisposables hands out this same reference.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBinding(SettingsBaseBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Created at the start of initView, before any subscription below is added to it.
        disposables = new CompositeDisposable();
        // Only sessions that report this function get the five rows below. Without it the rows are
        // hidden and never receive a click subscription.
        if (SessionManager.getInstance().hasFunction("入库")) {
            binding.llOtherExpDredge.setVisibility(View.VISIBLE);
            binding.llGuoGuo.setVisibility(View.VISIBLE);
            binding.llWxNotify.setVisibility(View.VISIBLE);
            binding.llVoiceAnnounceManage.setVisibility(View.VISIBLE);
            binding.llInboundNumberingRule.setVisibility(View.VISIBLE);
            // RxView.clicks emits once per tap. The lambda is an RxJava Consumer, which may throw
            // Exception, and that is why the helper methods declare throws Exception.
            Disposable openExpDredgeDisposable = RxView.clicks(binding.llOtherExpDredge)
                    .subscribe(o -> openExpDredgeSetting(o));
            disposables.add(openExpDredgeDisposable);

            // 果果推送设置
            Disposable openGuoGuoPushDisposable = RxView.clicks(binding.llGuoGuo)
                    .subscribe(o -> openGuoGuoPush(o));
            disposables.add(openGuoGuoPushDisposable);

            // 微信通知设置
            Disposable openWxNotifyDisposable = RxView.clicks(binding.llWxNotify)
                    .subscribe(o -> openWxNotifySetting(o));
            disposables.add(openWxNotifyDisposable);

            // 语音管理
            Disposable openVoiceAnnounceManageDisposable = RxView.clicks(binding.llVoiceAnnounceManage)
                    .subscribe(o -> openVoiceAnnounceManage(o));
            disposables.add(openVoiceAnnounceManageDisposable);

            // 入库编号规则
            Disposable openCodeRuleManageActivityDisposable = RxView.clicks(binding.llInboundNumberingRule)
                    .subscribe(o -> openCodeRuleManage(o));
            disposables.add(openCodeRuleManageActivityDisposable);
        } else {
            binding.llOtherExpDredge.setVisibility(View.GONE);
            binding.llGuoGuo.setVisibility(View.GONE);
            binding.llWxNotify.setVisibility(View.GONE);
            binding.llVoiceAnnounceManage.setVisibility(View.GONE);
            binding.llInboundNumberingRule.setVisibility(View.GONE);
        }

        // The rows from here down are shown and wired for every session, whichever functions it
        // has.
        Disposable openShortcutSettingDisposable = RxView.clicks(binding.llShortcutSetting)
                .subscribe(o -> openShortcutSetting(o));
        disposables.add(openShortcutSettingDisposable);

        Disposable openSignInActivityDisposable = RxView.clicks(binding.llSmsSign)
                .subscribe(o -> openSignInRecord(o));
        disposables.add(openSignInActivityDisposable);

        //寄件管理
        Disposable openExpressManageDisposable = RxView.clicks(binding.llExpressManage)
                .subscribe(o -> openExpressManage(o));
        disposables.add(openExpressManageDisposable);

        Disposable openPhoneNumDisposable = RxView.clicks(binding.llMyPhoneNumber)
                .subscribe(o -> openPhoneNumberSetting(o));
        disposables.add(openPhoneNumDisposable);

        Disposable openShelfDisposable = RxView.clicks(binding.llShelfManage)
                .subscribe((Object o) -> openShelfList(o));
        disposables.add(openShelfDisposable);
    }

    /**
     * Like the other open* helpers, this builds a route from a fixed path and navigates, with no
     * extras attached.
     */
    private static void openExpDredgeSetting(Object o) throws Exception {
        BestRoute.build("/my/ExpDredgeSettingActivity")
                .navigate();
    }

    private static void openGuoGuoPush(Object o) throws Exception {
        // 果果推送设置
        BestRoute.build("/my/GuoGuoPushActivity")
                .navigate();
    }

    private static void openWxNotifySetting(Object o) throws Exception {
        // 微信通知
        BestRoute.build("/my/setting/WxNotifySettingActivity")
                .navigate();
    }

    private static void openVoiceAnnounceManage(Object o) throws Exception {
        // 语音播报管理
        BestRoute.build("/my/setting/VoiceAnnounceManageActivity")
                .navigate();
    }

    private static void openCodeRuleManage(Object o) throws Exception {
        // 编号规则管理
        BestRoute.build("/my/setting/rulemanage/CodeRuleManageActivity")
                .navigate();
    }

    private static void openShortcutSetting(Object o) throws Exception {
        // 快捷设置
        BestRoute.build("/my/setting/ShortcutSettingActivity")
                .navigate();
    }

    private static void openSignInRecord(Object o) throws Exception {
        BestRoute.build("/my/SignInRecodeActivity")
                .navigate();
    }

    private static void openExpressManage(Object o) throws Exception {
        // 寄件管理
        BestRoute.build("/my/setting/expmanage/ExpressManageActivity")
                .navigate();
    }

    private static void openPhoneNumberSetting(Object o) throws Exception {
        BestRoute.build("/my/setting/MyPhoneNumberActivity")
                .navigate();
    }

    private static void openShelfList(Object o) throws Exception {
        // A null stored list becomes an empty list. The shelf screen then receives a list holding
        // only the placeholder entry inserted below.
        List<String> shelfList = SpConfig.getInstance().getShelfList();//货架号列表
        if (shelfList == null)
            shelfList = new ArrayList<>();
        // Sorting happens before the placeholder is inserted, so the placeholder stays at index 0
        // and never takes part in the sort. For example, two stored shelves give a three-element
        // list: the placeholder first, then the two shelves in comparator order.
        Collections.sort(shelfList, new ImageUtils.PinyinComparator());

        shelfList.add(0, "无");

        // The whole list travels as one JSON string extra under the key "shelf", so the receiving
        // screen has to parse it back into a list.
        BestRoute.build("/shelf/ShelfListActivity")
                .withString("shelf", JsonUtils.toJson(shelfList))
                .navigate();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getToolbarTitle() {
        return "设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting;
    }
}
