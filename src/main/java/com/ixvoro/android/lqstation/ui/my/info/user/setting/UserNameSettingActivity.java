package com.ixvoro.android.lqstation.ui.my.info.user.setting;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.UserNameEditBindingImpl;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.UserNameSettingReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Changes the user's name; the session's user takes the new name once the server has it.
 */
public class UserNameSettingActivity extends AppCompatActivity implements BaseView<UserNameEditBindingImpl> {
    private UserNameEditBindingImpl binding;
    private final StationApiClient dataService = new StationApiClient();

    @Override
    public int getLayoutId() {
        return R.layout.user_name_setting;
    }

    @Override
    public void setBinding(UserNameEditBindingImpl binding) {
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
            binding.etNickName.setText(user.nickName);
            // Puts the cursor after the current name, so typing adds to it rather than before it.
            binding.etNickName.setSelection(binding.etNickName.length());
        }
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so a name of only spaces counts as empty and is refused before any request is
        // made.
        final String nickName = binding.etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showShortToast("请输入用户名");
            return;
        }
        LoadingDialog.showLoading(this, "正在保存...");
        dataService.editUserInfo(new UserNameSettingReqModel(nickName), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The session's user changes only after the server accepts the name; on failure it
                // keeps the old one. The name is the one read at tap time, not whatever the field
                // holds now.
                UserInfo user = SessionManager.getInstance().getUserInfo();
                user.nickName = nickName;
                SessionManager.getInstance().setUserInfo(user);
                // Posted after the session already holds the new name, so a listener that re-reads
                // the session sees it.
                RxBus.getInstance().post(new ModelHolders.UserInfoChangedEvent());
                ToastUtil.showShortToast("用户名修改成功");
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
        // Cancels this screen's requests before the screen goes away.
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "编辑用户名";
    }
}
