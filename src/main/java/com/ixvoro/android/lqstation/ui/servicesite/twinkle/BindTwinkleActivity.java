package com.ixvoro.android.lqstation.ui.servicesite.twinkle;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ServiceProviderLoginBaseBinding;
import com.ixvoro.android.lqstation.model.request.BindTwinkleReqModel;
import com.ixvoro.android.lqstation.model.response.ProviderResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Binds the station to its account at a service provider: the provider is chosen from the
 * server's list, then the account's name and password are sent.
 */
public class BindTwinkleActivity extends AppCompatActivity implements BaseView<ServiceProviderLoginBaseBinding> {

    private ServiceProviderLoginBaseBinding binding;
    private CompositeDisposable disposables;
    private final StationApiClient apiClient = new StationApiClient();
    /**
     * Null until a provider is picked from the dialog; bind() refuses to run without one.
     */
    private ProviderResModel provider;

    @Override
    public int getLayoutId() {
        return R.layout.bind_twinkle;
    }

    @Override
    public String getPageTitle() {
        return "绑定服务商账号";
    }

    @Override
    public void setBinding(ServiceProviderLoginBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.tvServiceProvider.setHint("请选择服务商");
        disposables.add(RxView.clicks(binding.tvServiceProvider).subscribe(o -> loadProviders()));
        disposables.add(RxView.clicks(binding.btnBind).subscribe(o -> bind()));
    }

    private void loadProviders() {
        // Each tap fetches the provider list again; nothing is cached.
        LoadingDialog.showLoading(this, "正在获取服务商...");
        apiClient.getServiceProviders(new StationApiClient.ResultCallback<List<ProviderResModel>>() {
            @Override
            public void onSuccess(List<ProviderResModel> providers) {
                LoadingDialog.dismissLoading();
                // Names keep the providers' order, so the tapped index picks the matching
                // provider.
                String[] names = new String[providers.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = providers.get(i).serviceProvideName;
                }
                new AlertDialog.Builder(BindTwinkleActivity.this)
                        .setItems(names, (dialog, which) -> {
                            // Each pick replaces the earlier one.
                            provider = providers.get(which);
                            binding.tvServiceProvider.setText(provider.serviceProvideName);
                        })
                        .show();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void bind() {
        BindTwinkleReqModel request = new BindTwinkleReqModel();
        // The user name is trimmed but the password is not, so spaces in a password are kept.
        request.userName = binding.etUserName.getText().toString().trim();
        request.password = binding.etPassword.getText().toString();
        // The provider is checked before the account fields.
        if (provider == null) {
            ToastUtil.showShortToast("请选择服务商");
            return;
        }
        if (TextUtils.isEmpty(request.userName) || TextUtils.isEmpty(request.password)) {
            ToastUtil.showShortToast("请输入账号和密码");
            return;
        }
        request.serviceProviderCode = provider.serviceProvideCode;
        LoadingDialog.showLoading(this, "正在绑定...");
        apiClient.boundServiceAccount(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("绑定成功");
                // The screen closes only after the server confirms the binding; on error it stays
                // for another try.
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.cancelAll();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
