package com.ixvoro.android.lqstation.ui.manage.search;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.BillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.ui.manage.search.contract.WaybillSearchView;

import java.util.List;

/**
 * Searches the station's parcels and runs the actions of a found row; each result goes back to
 * the view, a failed action as a result with its message.
 */
public class WaybillSearchPresenter<T extends WaybillSearchView> extends BillInterceptPresenter<T> {

    /**
     * Each action below reports a failure through the same view method as a success, so the view
     * always gets a result for the row it acted on.
     */
    public WaybillSearchPresenter(T view) {
        super(view);
    }

    /**
     * Failures carry the server's error code to onSearchError; 1109 means nothing was found.
     */
    public void search(BillSearchReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在搜索快递...");
        dataService.billSearch(model, new StationApiClient.ResultCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel result) {
                LoadingDialog.dismissLoading();
                getView().onWaybillListLoaded(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                getView().onSearchError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * Never returns null. An express code the local database doesn't know gets a new Express built
     * from it, so callers can use the result directly.
     */
    public Express getExpress(String expressCode) {
        Express express = ExpressDb.findByExpressCode(expressCode);
        return express != null ? express : new Express(expressCode, "");
    }

    public void pickup(ScanSelectPickupReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在出库...");
        dataService.selectPickup(model, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel result) {
                LoadingDialog.dismissLoading();
                getView().onSelectPickupResult(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // A failed take-out becomes a result carrying the row's codes, with the error
                // message in resultDesc, so the view can show it on that row.
                SelectPickupResModel result = new SelectPickupResModel();
                result.billCode = model.billCode;
                result.expressCode = model.expressCode;
                result.resultDesc = e.getErrorMessage();
                getView().onSelectPickupResult(result);
            }
        });
    }

    public void reject(RejectGoodsReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在退回...");
        dataService.rejectGoods(model, new StationApiClient.ResultCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel result) {
                LoadingDialog.dismissLoading();
                getView().onRejectResult(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                // failed() fills in the row's codes and the error message; resultCode keeps its
                // default.
                getView().onRejectResult(failed(model.billCode, model.expressCode, e));
            }
        });
    }

    public void cancelSign(CancelSignReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在申请取消签收...");
        dataService.cancelSign(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The server sends no status back, so one is built from the request. Only this
                // path sets resultCode to 1, marking success, and resultDesc stays null.
                BillStatusResModel status = failed(model.billCode, model.expressCode, null);
                status.resultCode = 1;
                getView().onCancelSignResult(status);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                getView().onCancelSignResult(failed(model.billCode, model.expressCode, e));
            }
        });
    }

    /**
     * Runs without a loading dialog. A failure only toasts, and showRejectReasons isn't called.
     */
    public void loadRejectTemplates() {
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccess(List<TemplateRejectResModel> result) {
                getView().showRejectReasons(result);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    public void sendSms(SmsSendReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...");
        dataService.sendSms(model, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> result) {
                LoadingDialog.dismissLoading();
                // Only the first result goes to the view, since each call is for one row. An empty
                // reply tells the view nothing.
                if (!CollectionUtils.isEmpty(result)) {
                    getView().onSmsSendResult(result.get(0));
                }
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                SmsSendResModel result = new SmsSendResModel();
                // Requires at least one waybill in the request: the failed result takes its codes
                // from the first.
                result.billCode = model.waybills.get(0).billCode;
                result.expressCode = model.waybills.get(0).expressCode;
                result.message = e.getErrorMessage();
                getView().onSmsSendResult(result);
            }
        });
    }

    /**
     * No loading dialog. The outcome reaches onCallInfoUploaded only as true or false; the error
     * itself is dropped.
     */
    public void uploadBeforeCall(BeforeCallReqModel model) {
        dataService.uploadBeforeCall(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().onCallInfoUploaded(true);
            }

            @Override
            public void onFailure(NetException e) {
                getView().onCallInfoUploaded(false);
            }
        });
    }

    /**
     * With e null (a success built locally), resultDesc stays null.
     */
    private static BillStatusResModel failed(String billCode, String expressCode, NetException e) {
        BillStatusResModel status = new BillStatusResModel();
        status.billCode = billCode;
        status.expressCode = expressCode;
        status.resultDesc = e == null ? null : e.getErrorMessage();
        return status;
    }
}
