/*
 * Fetches call records for the list screen and allows a waybill's detail to open only after a
 * stock check. loadRecords shows a loading dialog and requests records through dataService with an
 * optional keyword. It passes a non-null reply to the view's showRecords. openWaybillDetail asks
 * dataService whether the waybill is in stock and routes to the detail screen only when it is. A
 * failure in either request shows the exception text as a toast.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.history.callbefore;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.CallRecordsReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillDetailReqModel;
import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.route.BestRoute;

import java.util.List;

public class CallBeforePresenter extends BasePresenter<CallBeforeContract.View2> implements CallBeforeContract.Presenter {
    public CallBeforePresenter(CallBeforeContract.View2 view) {
        super(view);
    }

    @Override
    public void loadRecords(String key) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取电联记录...");
        // The key goes into CallRecordsReqModel unchanged, including null.
        dataService.getCallRecords(new CallRecordsReqModel(key), new ResultCallback<List<CallRecordsResModel>>() {
            @Override
            public void onSuccess(List<CallRecordsResModel> resp) {
                LoadingDialog.dismissLoading();
                // A null reply only closes the dialog, and the list and count keep their previous
                // contents.
                if (resp != null) {
                    getView().showRecords(resp);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void openWaybillDetail(final String billCode, final String expressCode) {
        // Unlike loadRecords, this request shows no loading dialog while the stock check runs.
        WaybillDetailReqModel data = new WaybillDetailReqModel();
        data.billCode = billCode;
        data.expressCode = expressCode;
        dataService.checkWaybillInStock(data, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                // Navigation happens only on true; otherwise a toast says the parcel has not been
                // stocked in, so its details cannot be viewed.
                if (b) {
                    // The detail route receives both codes as string extras named "billCode" and
                    // "expressCode".
                    BestRoute.build("/manage/WaybillDetailActivity")
                            .withString("billCode", billCode)
                            .withString("expressCode", expressCode).navigate();
                } else {
                    ToastUtil.showShortToast("快递未入库，无法查看详情信息");
                }
            }

            @Override
            public void onFail(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

}
