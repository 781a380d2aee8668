package com.ixvoro.android.lqstation.ui.my.device;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.DeviceItemBinding;
import com.ixvoro.android.lqstation.binding.RecyclerViewBinding;
import com.ixvoro.android.lqstation.model.request.DeleteLoginDeviceReqModel;
import com.ixvoro.android.lqstation.model.response.LoginDeviceResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.joda.time.DateTime;

/**
 * The devices the account has signed in on (its safe devices); one can be removed, after which it
 * has to be verified again.
 */
public class LoginDeviceActivity extends AppCompatActivity implements BaseView<RecyclerViewBinding> {
    private RecyclerViewBinding binding;
    private final StationApiClient dataService = new StationApiClient();

    private final BindingAdapter<DeviceItemBinding> adapter = new BindingAdapter<DeviceItemBinding>(R.layout.login_device_list_item) {
        @Override
        public void bindItem(DeviceItemBinding item, int position) {
            LoginDeviceResModel device = (LoginDeviceResModel) getItem(position);
            item.deviceName.setText(device.deviceName);
            // systemType 0 is Android, 1 iOS, anything else another system.
            String system = "0".equals(device.systemType) ? "Android" : "1".equals(device.systemType) ? "iOS" : "其它";
            item.deviceInfo.setText(String.format("%s %s", system, device.systemVersion == null ? "" : device.systemVersion));
            item.lastLogin.setText("最近登录：" + new DateTime(device.lastLoginTime).toString("YYYY-MM-dd HH:mm"));
            item.deleteIcon.setOnClickListener(v -> confirmRemove(device));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.login_device;
    }

    @Override
    public void setBinding(RecyclerViewBinding binding) {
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        LoadingDialog.showLoading(this, "正在获取登录设备...");
        dataService.getValidatedDevices(new StationApiClient.ResultCallback<List<LoginDeviceResModel>>() {
            @Override
            public void onSuccess(List<LoginDeviceResModel> result) {
                LoadingDialog.dismissLoading();
                adapter.setItems(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                adapter.setError(true);
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void confirmRemove(LoginDeviceResModel device) {
        new AlertDialog.Builder(this)
                .setMessage("删除后该设备再次登录需要重新认证，是否删除？")
                .setPositiveButton("删除", (dialog, which) -> remove(device))
                .setNegativeButton("取消", null)
                .show();
    }

    private void remove(LoginDeviceResModel device) {
        LoadingDialog.showLoading(this, "正在删除...");
        dataService.removeUserDevice(new DeleteLoginDeviceReqModel(device.deviceId), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                adapter.removeItem(adapter.items.indexOf(device));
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
        return "登录设备管理";
    }
}
