/*
 * Shows the outcome of adding a staff member. initViews parses the UserAddNoPhoneResModel passed
 * as JSON under "key_user_add_result", shows the name in an HTML message together with the user
 * code, and wires a copy action and a close button. The screen has no presenter: getPresenter
 * returns null and createPresenter does nothing. setBinding must run before initViews, which
 * dereferences the binding.
 */
package com.ixvoro.android.lqstation.ui.my.info.user.manage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.SuccessActivityBinding;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 员工添加成功
 */
public class UserAddSuccessActivity extends AppCompatActivity implements BaseView<SuccessActivityBinding> {
    private SuccessActivityBinding binding;
    private CompositeDisposable disposables;

    /**
     * Null when parsing yields nothing; the labels then keep their layout text, but both buttons
     * are still wired.
     */
    private UserAddNoPhoneResModel addedStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void setBinding(SuccessActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();

        addedStaff = JsonUtils.fromJson(getIntent().getStringExtra("key_user_add_result"), UserAddNoPhoneResModel.class);
        if (addedStaff != null) {
            // The name is placed inside a coloured font tag, so "Wang" renders as the success
            // sentence with 【Wang】 highlighted.
            binding.addSuccessText.setText(StringUtil2.fromHtml(String.format("新增 <font color='#d13d38'>【%s】</font> 成功！", addedStaff.name)));
            binding.userCodeText.setText(addedStaff.userCode);
        }

        disposables.add(RxView.clicks(binding.copyText).subscribe(unit -> onCopyCodeClicked(unit)));
        disposables.add(RxView.clicks(binding.backButton).subscribe(unit -> onCloseClicked(unit)));
    }

    private void onCopyCodeClicked(Object unit) throws Exception {
        // Copies the text currently shown rather than reading addedStaff, so it still works when
        // addedStaff is null and copies whatever the label holds.
        StringUtil2.copyToClipboard(binding.userCodeText.getText().toString());
        ToastUtil.showShortToast("员工用户编号已复制");
    }

    private void onCloseClicked(Object unit) throws Exception {
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * 获取页面标题
     */
    @Override
    public String getPageTitle() {
        return "新增员工";
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.user_add_success;
    }

}
