/*
 * Shows one staff member's permission switches and offers deletion, plus a password reset for
 * staff who have no mobile. initViews parses the StaffListResModel from "key_staff", fills the
 * header, attaches the adapter and asks the presenter for the list, which arrives in showAuthList.
 * Tapping a switch stores its row in selectedPosition and asks the presenter to flip that
 * permission; onAuthStatusChanged then flips the local status and redraws that row. A status
 * change or a deletion sets changed, so leaving returns RESULT_OK.
 */
package com.ixvoro.android.lqstation.ui.my.info.user.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AuthSwitchBinding;
import com.ixvoro.android.lqstation.binding.ListLayoutBinding;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.model.response.AuthListResModel;
import com.ixvoro.android.lqstation.model.response.StaffListResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth.UserAuthPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth.UserAuthView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UserAuthActivity extends AppCompatActivity implements BaseView<ListLayoutBinding>, UserAuthView {
    private ListLayoutBinding binding;
    private CompositeDisposable disposables;
    private UserAuthPresenter presenter;
    /**
     * If parsing gives null, initViews returns before the list and buttons are wired, so no
     * handler that reads staff can fire.
     */
    private StaffListResModel staff;

    /**
     * 当前被切换的权限被选下标
     */
    private int selectedPosition = -1;
    /**
     * Set by a status change or a deletion and read only in onBackPressed.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ListLayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new UserAuthPresenterImpl(this);
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();

        staff = JsonUtils.fromJson(getIntent().getStringExtra("key_staff"), StaffListResModel.class);
        if (staff == null) {
            return;
        }

        binding.titleText.setText(staff.nickName);
        // With no mobile, the user code is shown instead and the password-reset button becomes
        // visible.
        binding.subtitleText.setText(TextUtils.isEmpty(staff.mobile) ? staff.userCode : staff.mobile);
        binding.secondaryButton.setVisibility(TextUtils.isEmpty(staff.mobile) ? View.VISIBLE : View.GONE);

        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1.0F)));
        // The adapter is a field initializer, so it already exists when initViews runs.
        binding.listView.setAdapter(adapter);

        presenter.loadAuthList(staff.staffId);

        disposables.add(RxView.clicks(binding.secondaryButton)
                .subscribe(unit -> onChangePasswordClicked(unit)));

        disposables.add(RxView.clicks(binding.primaryButton)
                .subscribe(unit -> onDeleteClicked(unit)));
    }

    private void onChangePasswordClicked(Object unit) throws Exception {
        // Opens password setting for this staff id with the "forgetPwd" verification type.
        BestRoute.build("/register/password/PassWordSettingActivity")
                .with("key_staff_id", staff.staffId)
                .with("VERIFY_SMS_TYPE", "forgetPwd")
                .start();
    }

    private void onDeleteClicked(Object unit) throws Exception {
        new AlertDialog.Builder(this)
                .setMessage("是否确认删除该员工？")
                .setPositiveButton("确认", (dialog, which) -> {
                    onDeleteConfirmed(dialog, which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The deletion result arrives in onStaffDeleted.
        presenter.deleteStaff(staff.staffId);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showAuthList(List<AuthListResModel> response) {
        adapter.setItems(response);
    }

    @Override
    public void onAuthStatusChanged() {
        changed = true;

        // changed is set even when no row was tapped; -1 means no switch has been tapped yet.
        if (selectedPosition == -1) return;
        AuthListResModel item = (AuthListResModel) adapter.getTypedItem(selectedPosition);
        // XOR with 1 flips the stored status 0 to 1 and 1 to 0, matching the value requested in
        // onRowSwitchClicked.
        item.status = 1 ^ item.status;
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onStaffDeleted() {
        changed = true;
        // Routing through onBackPressed sets RESULT_OK and closes the screen.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // The result is set before super so that it is in place when the activity finishes.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * 获取页面标题
     */
    @Override
    public String getPageTitle() {
        return "权限管理";
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.user_auth;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Raw BindingAdapter subclass; bindItem casts each row binding to AuthSwitchBinding.
     */
    BindingAdapter<AuthSwitchBinding> adapter = new BindingAdapter(R.layout.user_auth_list_item) {

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            bindRow((AuthSwitchBinding) binding, position);
        }

        public void bindRow(AuthSwitchBinding binding, int position) {
            AuthListResModel item = (AuthListResModel) getTypedItem(position);
            binding.tvAuthName.setText(item.name);
            binding.tvAuthName.setTag(item.code);
            // Status 1 shows the on icon; any other value shows off.
            binding.ivAuthSwitch.setImageResource(item.status == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
            // The listener captures this bind's position and item; notifyItemChanged rebinds the
            // row and replaces it.
            binding.ivAuthSwitch.setOnClickListener(v -> onRowSwitchClicked(position, item, v));
        }

        private void onRowSwitchClicked(int position, AuthListResModel item, View v) {
            selectedPosition = position;
            // The local item keeps its old status until onAuthStatusChanged flips it through
            // selectedPosition, so only the most recently tapped row is updated.
            presenter.changeAuthStatus(staff.staffId, item.code, item.status ^ 1);
        }
    };
}
