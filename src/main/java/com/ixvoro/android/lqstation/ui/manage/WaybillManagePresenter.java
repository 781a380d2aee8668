package com.ixvoro.android.lqstation.ui.manage;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the management tab's parcels and runs the actions on one parcel; answers go to the view,
 * failures to a toast (the list's failure to the view).
 */
public class WaybillManagePresenter extends BillInterceptPresenter<WaybillManageContract.View2> implements WaybillManageContract.Presenter {

    private static final String OTHERS = "OTHERS";

    public WaybillManagePresenter(WaybillManageContract.View2 view) {
        super(view);
    }

    @Override
    public void requestWaybillList(WaybillListReqModel request) {
        dataService.queryWaybills(request, new StationApiClient.ResultCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel result) {
                getView().showWaybillList(result);
            }

            @Override
            public void onError(NetException e) {
                getView().showError(e.toString());
            }
        });
    }

    @Override
    public List<Express> getExpresses() {
        List<Express> expresses = new ArrayList<>();
        List<Express> cooperating = ExpressDb.findCooperatingSorted();
        if (cooperating != null) {
            expresses.addAll(cooperating);
        }
        expresses.add(new Express(OTHERS, "其他"));
        return expresses;
    }

    @Override
    public Express getExpress(String expressCode) {
        return ExpressDb.findByExpressCode(expressCode);
    }

    @Override
    public List<String> getOtherExpressCodes() {
        List<String> codes = new ArrayList<>();
        List<Express> others = ExpressDb.findNonCooperating();
        if (others != null) {
            for (Express express : others) {
                codes.add(express.expressCode);
            }
        }
        return codes;
    }

    @Override
    public void selectPickup(ScanSelectPickupReqModel request) {
        dataService.selectPickup(request, new StationApiClient.ResultCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel result) {
                getView().onSelectPickupResult(result);
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void sendSms(SmsSendReqModel request) {
        dataService.sendSms(request, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> result) {
                // One parcel is sent at a time, so its answer is the first.
                if (!CollectionUtils.isEmpty(result)) {
                    getView().onSmsSendResult(result.get(0));
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadRejectTemplates() {
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccess(List<TemplateRejectResModel> result) {
                getView().onRejectTemplatesLoaded(result);
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void rejectGoods(RejectGoodsReqModel request) {
        dataService.rejectGoods(request, new StationApiClient.ResultCallback<BillStatusResModel>() {
            @Override
            public void onSuccess(BillStatusResModel result) {
                getView().onExpressReturnResult(result);
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void cancelSign(CancelSignReqModel request) {
        dataService.cancelSign(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The answer is the parcel's status, read as the view's model.
                getView().onCancelSignResult(JsonUtils.fromJson(JsonUtils.toJson(result), BillStatusResModel.class));
            }

            @Override
            public void onError(NetException e) {
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void uploadCallInfo(BeforeCallReqModel request) {
        dataService.uploadBeforeCall(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().onCallInfoUploaded(true);
            }

            @Override
            public void onError(NetException e) {
                getView().onCallInfoUploaded(false);
            }
        });
    }
}
