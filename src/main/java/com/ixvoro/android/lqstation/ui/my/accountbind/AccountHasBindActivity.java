package com.ixvoro.android.lqstation.ui.my.accountbind;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BindAccountBinding2;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.UnbindEmployeeReqModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The courier account bound to the site ("disp_arr_info"), which can be unbound; the unbinding
 * is told on the bus as a DispatchInfoHolder with status 0 (not bound).
 */
public class AccountHasBindActivity extends AppCompatActivity implements BaseView<BindAccountBinding2> {
    private BindAccountBinding2 binding;
    private final StationApiClient dataService = new StationApiClient();
    private DispatchAndArrInfoResModel info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_has_account_bind;
    }

    @Override
    public void setBinding(BindAccountBinding2 binding) {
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
        info = (DispatchAndArrInfoResModel) getIntent().getSerializableExtra("disp_arr_info");
        if (info == null) {
            finish();
            return;
        }
        binding.tvName.setText(info.employeeName);
        binding.tvAccountCode.setText(info.employeeCode);
        binding.tvSiteCode.setText(info.siteCode);
        binding.tvSiteName.setText(info.siteName);
        binding.btnCancelBind.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("解除绑定后将无法使用代理点入库补派件等功能，是否解除？")
                .setPositiveButton("解除绑定", (dialog, which) -> unbind())
                .setNegativeButton("取消", null)
                .show());
    }

    private void unbind() {
        LoadingDialog.showLoading(this, "正在解除绑定...");
        dataService.unbindDispatchArea(new UnbindEmployeeReqModel(info.employeeCode), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                DispatchAndArrInfoResModel unbound = new DispatchAndArrInfoResModel();
                unbound.status = 0;
                RxBus.getInstance().post(new ModelHolders.DispatchInfoHolder(unbound));
                ToastUtil.showShortToast("已解除绑定");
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
        return "快递员账号";
    }
}
