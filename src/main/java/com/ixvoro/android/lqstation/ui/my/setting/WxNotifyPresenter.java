/*
 * Reads and changes the Wx notify switch through dataService. loadWxNotifyStatus passes the
 * fetched status to showWxNotifyStatus, and switchWxNotify sends the given model and, on success,
 * shows the model's isOpen value without asking the server again. Both calls show a loading dialog
 * and dismiss it in either callback, and errors appear as a short toast.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.WxNotifyReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class WxNotifyPresenter extends BasePresenter<WxNotifyContract.View2> implements WxNotifyContract.Presenter {

    public WxNotifyPresenter(WxNotifyContract.View2 view) {
        super(view);
    }

    @Override
    public void loadWxNotifyStatus() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取数据...", false);
        dataService.getWxNotifyStatus(new StationApiClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                LoadingDialog.dismissLoading();

                // The Integer from the callback is unboxed into the view's int parameter.
                getView().showWxNotifyStatus(status);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void switchWxNotify(final WxNotifyReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "微信通知补发短信开关状态更改中...", false);
        dataService.setWxNotify(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The status shown is the one that was requested, because the reply's result
                // object is ignored.
                getView().showWxNotifyStatus(model.isOpen);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
