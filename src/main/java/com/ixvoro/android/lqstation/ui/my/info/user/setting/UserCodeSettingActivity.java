package com.ixvoro.android.lqstation.ui.my.info.user.setting;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.UserCodeSaveBindingImpl;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.UserCodeSettingReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the user code (the account name used to sign in), which can be changed once: after the
 * server takes it, the session's user carries it and may not change it again.
 */
public class UserCodeSettingActivity extends AppCompatActivity implements BaseView<UserCodeSaveBindingImpl> {
    private UserCodeSaveBindingImpl binding;
    private final StationApiClient dataService = new StationApiClient();

    @Override
    public int getLayoutId() {
        return R.layout.user_code_setting;
    }

    @Override
    public void setBinding(UserCodeSaveBindingImpl binding) {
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
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null) {
            binding.etUserCode.setText(user.userCode);
            binding.etUserCode.setSelection(binding.etUserCode.length());
        }
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        final String userCode = binding.etUserCode.getText().toString().trim();
        if (TextUtils.isEmpty(userCode)) {
            ToastUtil.showShortToast("请输入用户编号");
            return;
        }
        LoadingDialog.showLoading(this, "正在保存...");
        dataService.setUserCode(new UserCodeSettingReqModel(userCode), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                UserInfo user = SessionManager.getInstance().getUserInfo();
                user.userCode = userCode;
                user.isAllowModifyUserCode = false;
                SessionManager.getInstance().setUserInfo(user);
                SpConfig.getInstance().saveUserCode(userCode);
                RxBus.getInstance().post(new ModelHolders.UserInfoChangedEvent());
                ToastUtil.showShortToast("用户编号修改成功");
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "设置用户编号";
    }
}
