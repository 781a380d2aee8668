/*
 * Reads billCode, expressCode and expressName from the hosting activity's intent in the
 * constructor, and pushes the header right away. It then shows a loading dialog and fetches the
 * trace, handing the model to showDetails. The constructor calls the view, so the view must be
 * able to render when initPresenter runs.
 */
package com.ixvoro.android.lqstation.ui.manage.logisticsdetails;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.WaybillDetailReqModel;
import com.ixvoro.android.lqstation.model.response.LogisticsDetailsModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class LogisticsDetailsPresenter extends BasePresenter<LogisticsDetailsContract.View2> implements LogisticsDetailsContract.Presenter {
    public String expressCode;
    public String billCode;
    public String expressName;

    public LogisticsDetailsPresenter(LogisticsDetailsContract.View2 view) {
        super(view);
        // The view's context is assumed to be the activity whose intent carries the three extras.
        Activity activity = (Activity) getView().getViewContext();
        if (activity != null) {
            Intent intent = activity.getIntent();
            billCode = intent.getStringExtra("billCode");
            expressCode = intent.getStringExtra("expressCode");
            expressName = intent.getStringExtra("expressName");
            getView().showHeader(StatusMapper.expressCompanyIcon(expressCode), expressName, billCode);
        }
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取需物流信息...");
        loadLogistics();
    }

    private void loadLogistics() {
        // Both codes are required. If either is empty, no request is made.
        if (TextUtils.isEmpty(expressCode) || TextUtils.isEmpty(billCode)) {
            return;
        }
        WaybillDetailReqModel reqModel = new WaybillDetailReqModel();
        reqModel.billCode = billCode;
        reqModel.expressCode = expressCode;
        dataService.getLogisticsDetails(reqModel, new StationApiClient.ResultCallback<LogisticsDetailsModel>() {
            @Override
            public void onSuccess(LogisticsDetailsModel model) {
                // On success the details are shown before the dialog closes. On failure only the
                // dialog is closed and showDetails is not called.
                Log.d("BasePresenter", model.toString());
                getView().showDetails(model);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onFail(NetException ex) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void copyExpressCode() {
        // Copies billCode as plain text with the label "text".
        ClipData clipData = ClipData.newPlainText("text", billCode);
        ClipboardManager manager = (ClipboardManager) getView().getViewContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //将ClipData内容放到系统剪贴板里
        manager.setPrimaryClip(clipData);
        ToastUtil.showShortToast("快递单号已复制");
    }
}
