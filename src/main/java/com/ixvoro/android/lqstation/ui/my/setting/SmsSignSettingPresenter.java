/*
 * Loads and sets the station's SMS signature through dataService. loadSmsSign passes the fetched
 * text to the view's showSign, and submitSmsSign sends the given model and, on success, asks the
 * view to refreshSign instead of showing a result. Each call shows a loading dialog first and
 * dismisses it in both callbacks, and a failure shows the exception's toString as a short toast.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.SmsSignSettingReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class SmsSignSettingPresenter extends BasePresenter<SmsSignContract.SmsSignView> implements SmsSignContract.SmsSignPresenter {

    public SmsSignSettingPresenter(SmsSignContract.SmsSignView view) {
        super(view);
    }

    @Override
    public void submitSmsSign(final SmsSignSettingReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在设置短信签名");
        dataService.setSmsSign(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The result object is ignored, and the view is only told to refresh its
                // signature.
                getView().refreshSign();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadSmsSign() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...");
        dataService.getSmsSign(new StationApiClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismissLoading();
                // The fetched signature string is handed to the view unchanged.
                getView().showSign(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
