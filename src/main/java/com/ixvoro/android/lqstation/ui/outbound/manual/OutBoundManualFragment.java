/*
 * Runs the manual outbound screen: the user picks a mode on a two-tab bar (recipient phone number
 * or shelf number) and types a value. Each text change re-checks the input and enables or greys
 * out the search button. Tapping the button saves the chosen modes in SpConfig and opens the
 * outbound list with request code 5001, and a successful return clears the field. All view
 * subscriptions go into one CompositeDisposable that lives from onBindingCreated to onDestroyView.
 */
package com.ixvoro.android.lqstation.ui.outbound.manual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.PickupBaseBinding;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 手动出库
 */

public class OutBoundManualFragment extends LazyLoadFragment<PickupBaseBinding> {

    // 0:手机号出库 1:批量出库 默认手机号出库
    private int pickupType = 0;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers call back into it
     * and cast it to OutBoundNewActivity to switch tabs.
     */
    private AppCompatActivity activity;
    private CompositeDisposable disposables;

    @Override
    protected int getLayoutId() {
        return R.layout.out_bound_manual;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is null until the view exists, so a visibility change before that only records
        // the hint.
        if (isVisibleToUser && binding != null) {
            CollectionUtils.showKeyboard(binding.etPickupData);
        }
    }

    @Override
    public void onBindingCreated(PickupBaseBinding binding, Bundle savedInstanceState) {
        // Created before delegating to the superclass, so any subscription added during that call
        // finds a live container; each new view gets a fresh one, replacing the one disposed in
        // onDestroyView.
        disposables = new CompositeDisposable();
        super.onBindingCreated(binding, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.dispose();
    }

    @Override
    public void initView(PickupBaseBinding binding, Bundle savedInstanceState) {
        CollectionUtils.showKeyboard(this.binding.etPickupData);
        this.binding.toolbar.setTitle("出库");
        initTabs();
        // 返回
        Disposable disposeBack = RxToolbar.navigationClicks(this.binding.toolbar).subscribe(this::onBackClick);
        disposables.add(disposeBack);
        Disposable disposePhoneTab = RxView.clicks(this.binding.tvScanPick).subscribe(this::onPhoneTabSelected);
        disposables.add(disposePhoneTab);
        Disposable disposeBillTab = RxView.clicks(this.binding.tvPhotoPick).subscribe(this::onBillTabSelected);
        disposables.add(disposeBillTab);
        // 输入框
        Disposable disposablePickupData = RxTextView.textChanges(this.binding.etPickupData)
                .flatMap(this::buildValidationObservable)
                .subscribe(this::updateSubmitButton);
        // The chain above turns every edit, plus the value RxTextView emits on subscribe, into a
        // fresh validity check, so the button state is right from the first frame.
        disposables.add(disposablePickupData);
        // 按钮
        Disposable disposablePickup = RxView.clicks(this.binding.btnSearch).subscribe(this::onSubmitClick);
        disposables.add(disposablePickup);
    }

    private void onBackClick(Object o) throws Exception {
        activity.onBackPressed();
    }

    private void onPhoneTabSelected(Object o) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(0);
    }

    private void onBillTabSelected(Object o) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(1);
    }

    /**
     * Ignores the emitted text and re-reads the field through isInputValid, so the check also sees
     * the current pickupType.
     */
    private ObservableSource<Boolean> buildValidationObservable(CharSequence charSequence) throws Exception {
        return Observable.just(isInputValid());
    }

    private void updateSubmitButton(Boolean enabled) throws Exception {
        // btn
        RxView.enabled(binding.btnSearch).accept(enabled);
        binding.btnSearch.setBackgroundResource(enabled ? R.drawable.btn_fill_primary : R.drawable.btn_default_disable);
    }

    private void onSubmitClick(Object obj) throws Exception {
        // A stored outbound tab of 2 marks manual mode; the analytics event fires only when the
        // stored value changes to 2, not on every submit.
        if (SpConfig.getInstance().getLastSelectOutboundTab() != 2) {
            SpConfig.getInstance().setLastSelectOutboundTab(2);
            Analytics.logCustomInt("出库", "手动出库", 1);
        }

        // Remembers the manual mode so initTabs reopens the same tab; the list screen gets the
        // mode and the trimmed input, and onActivityResult matches request code 5001.
        SpConfig.getInstance().setLastManualOutboundTab(pickupType);
        BestRoute.build("/outbound/OutBoundListActivity").withInt("pickup_type", pickupType).withString("pickup_data", binding.etPickupData.getText().toString().trim()).navigation(activity, 5001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing the field re-runs validation through textChanges, which disables the button
        // until new input is typed.
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            binding.etPickupData.setText("");
        }
    }

    private void initTabs() {
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("按手机号出库");
        tabTitles.add("按货号出库");
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(0)));
        binding.tabs.addTab(binding.tabs.newTab().setText(tabTitles.get(1)));
        // Subscribed before the stored tab is selected, so selecting it goes through onTabSelected
        // and sets the label, hint and input type for that mode.
        Disposable disposablePickupType = RxTabLayout.selections(binding.tabs).subscribe(this::onTabSelected);
        disposables.add(disposablePickupType);
        // The stored value is used as a tab index, so it has to be 0 or 1, the two tabs added
        // above.
        pickupType = SpConfig.getInstance().getLastManualOutboundTab();
        binding.tabs.getTabAt(pickupType).select();
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        // Tab position doubles as pickupType: 0 takes a phone number on a numeric keyboard, 1
        // takes shelf text.
        switch (tab.getPosition()) {
            case 0:
                Analytics.logButtonClick("手动出库", "按手机号出库");
                pickupType = 0;
                binding.tvPickupType.setText("手机号码出库");
                binding.etPickupData.setHint("请填写收件人手机号");
                binding.etPickupData.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                Analytics.logButtonClick("手动出库", "按货号出库");
                pickupType = 1;
                binding.tvPickupType.setText("批量出库");
                binding.etPickupData.setHint("请填写货架编号信息");
                binding.etPickupData.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
        // Text typed for the other mode is dropped so it is never validated or submitted under the
        // new rules.
        binding.etPickupData.setText("");
    }

    /**
     * Blank or whitespace-only input is invalid in both modes; shelf mode accepts any other text,
     * and phone mode also needs BillCodeValidator.isValidMobile to pass.
     */
    private boolean isInputValid() {
        String trim = binding.etPickupData.getText().toString().trim();
        if (trim.equals("")) {
            return false;
        } else {
            if (pickupType == 0 && !BillCodeValidator.isValidMobile(trim)) {
                // The warning appears only once 11 characters are in, so partial input such as 7
                // digits fails silently while typing, but a full 11-character string that the
                // validator rejects gets a toast.
                if (trim.length() == 11) {
                    ToastUtil.showShortToast("手机号码不符合规范");
                }
                return false;
            }
        }
        return true;
    }
}
