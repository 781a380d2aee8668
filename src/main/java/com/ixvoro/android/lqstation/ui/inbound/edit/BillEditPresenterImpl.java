/*
 * Backs the waybill edit screen. Local waybill rows are inserted, updated, checked and deleted
 * synchronously through WayBillStore. Receiver lookup, new-customer submission, inbound storage,
 * intercept loading and virtual-number calls go through the inherited dataService and report back
 * through BillEditView callbacks. Every method here that shows a LoadingDialog dismisses it in
 * both its success and error callbacks. Shelf numbering reads its cut-offs from SpConfig and
 * writes the result through ImageUtils.saveShelfNum.
 */
package com.ixvoro.android.lqstation.ui.inbound.edit;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BeforeCallInfoModel;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.InBoundReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.VirtualNumberReqModel;
import com.ixvoro.android.lqstation.model.response.BillInterceptResModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.model.response.StoreGoodsResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BillEditPresenterImpl extends ShelfPresenterImpl<BillEditContract.BillEditView>
        implements BillEditContract.BillEditPresenter {
    public BillEditPresenterImpl(BillEditContract.BillEditView view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public boolean saveBill(WayBill waybillData) {
        try {
            WayBillStore.insertWayBill(waybillData);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @Override
    public boolean updateBill(WayBill waybillData) {
        try {
            // Looks up any stored row with the same express and bill code, so an edit cannot make
            // two rows share that pair.
            WayBill existingBill = WayBillStore.findWayBillByExpressAndBillCode(waybillData.expressCode, waybillData.billCode);
            // Rejects only a clash with a different row. Editing bill id 5 to a code already held
            // by id 7 returns false, while id 5 keeping its own code passes. A null id on either
            // side throws, and the catch turns that into false.
            if (existingBill != null && waybillData.id.longValue() != existingBill.id.longValue()) {
                return false;
            }
            WayBillStore.updateWayBill(waybillData);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @Override
    public void submitNewCustomer(NewCustomerReqModel customerInfo, WayBill waybillData, String goodsNumber, int shelfNumber, boolean skipNetwork) {
        // With skipNetwork the view is told at once, with a null response and success true, and no
        // loading dialog is shown.
        if (skipNetwork) {
            getView().onCustomerSubmitted(null, waybillData, goodsNumber, shelfNumber, true);
            return;
        }
        LoadingDialog.showLoading(getView().getViewContext(), "数据加载中...");
        dataService.newCustomer(customerInfo, new StationApiClient.ResultCallback<NewCustomerResModel>() {
            @Override
            public void onSuccess(NewCustomerResModel response) {
                // Both network outcomes pass success false; the view tells them apart by whether
                // the response is null. The dialog is dismissed only after the view callback
                // returns.
                getView().onCustomerSubmitted(response, waybillData, goodsNumber, shelfNumber, false);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(NetException error) {
                getView().onCustomerSubmitted(null, waybillData, goodsNumber, shelfNumber, false);
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void storeGoods(WayBill waybillData, int shelfNumber, String goodsNumber, int recordId) {
        StoreGoodsReqModel storeGoodsInfo = new StoreGoodsReqModel();
        storeGoodsInfo.billCode = waybillData.billCode;
        storeGoodsInfo.expressCode = waybillData.expressCode;
        // The waybill's expressCode fills both expressCode and expressCompanyCode of the request.
        storeGoodsInfo.expressCompanyCode = waybillData.expressCode;
        storeGoodsInfo.expressName = waybillData.expressName;
        // The goods number sent to the server is rebuilt from the waybill's shelf name and number.
        // The goodsNumber parameter is not sent; it only goes back to the view.
        storeGoodsInfo.goodsNumber = ImageUtils.joinWithDash(waybillData.shelfName, waybillData.shelfNum);
        storeGoodsInfo.scanTime = waybillData.createTime;
        storeGoodsInfo.shelfName = waybillData.shelfName;
        storeGoodsInfo.shelfNum = waybillData.shelfNum;
        storeGoodsInfo.receiverName = waybillData.receiverName;
        storeGoodsInfo.receiverPhone = waybillData.receiverPhone;
        // Pre-call details are attached only when a call time was recorded; otherwise
        // beforeCallInfo stays unset.
        if (!TextUtils.isEmpty(waybillData.beforeCallTime)) {
            storeGoodsInfo.beforeCallInfo = new BeforeCallInfoModel();
            storeGoodsInfo.beforeCallInfo.beforeCallTime = waybillData.beforeCallTime;
            storeGoodsInfo.beforeCallInfo.beforeCallStatus = waybillData.beforeCallStatus;
        }
        List<StoreGoodsReqModel> storeGoodsList = new ArrayList<>();
        storeGoodsList.add(storeGoodsInfo);
        // The in-storage template is kept as JSON in SpConfig; when fromJson yields null, the
        // fallbacks below apply.
        MessageTemplate messageTemplate = JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplate(), MessageTemplate.class);
        InBoundReqModel inboundRequest = new InBoundReqModel();
        inboundRequest.waybills = storeGoodsList;
        // Without a template, the request uses smsId 1 and an empty templateType. templateType is
        // "audio" only when the stored template has isRecord set.
        inboundRequest.smsId = messageTemplate == null ? 1L : messageTemplate.templateId;
        inboundRequest.messageType = StatusMapper.sendTypeLabelToCode(SpConfig.getInstance().getLastNotifyType());
        inboundRequest.templateType = messageTemplate == null || !messageTemplate.isRecord ? "" : "audio";
        inboundRequest.sendSms = SpConfig.getInstance().getSendSmsWithInstorage();
        LoadingDialog.showLoading(getView().getViewContext(), "正在入库...", false);
        dataService.inBound(inboundRequest, new StationApiClient.ResultCallback<List<StoreGoodsResModel>>() {
            @Override
            public void onSuccess(List<StoreGoodsResModel> response) {
                // The response list is not inspected; any successful reply counts as stored.
                getView().onStoreResult(true, shelfNumber, waybillData, goodsNumber, recordId);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(NetException error) {
                // On failure, the server's error message is toasted before the view gets success
                // false with the same arguments.
                ToastUtil.showShortToast("入库失败：" + error.getErrorMessage());
                getView().onStoreResult(false, shelfNumber, waybillData, goodsNumber, recordId);
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public boolean deleteBill(WayBill waybillData) {
        try {
            // Deletes the stored row found by express and bill code, not the passed object itself;
            // any exception yields false.
            WayBill existingBill = WayBillStore.findWayBillByExpressAndBillCode(waybillData.expressCode, waybillData.billCode);
            WayBillStore.deleteWayBill(existingBill);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @Override
    public boolean existsBill(String expressCode, String billCode) {
        // Existence is judged by the express and bill code pair alone.
        WayBill existingBill = WayBillStore.findWayBillByExpressAndBillCode(expressCode, billCode);
        return existingBill != null;
    }

    @Override
    public void loadBillReceiver(BillReceiverReqModel billReceiverInfo) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取收件人信息...");
        dataService.billReceiver(billReceiverInfo, new StationApiClient.ResultCallback<BillReceiverResModel>() {
            @Override
            public void onSuccess(BillReceiverResModel response) {
                // The dialog is dismissed before the view is updated. On error only a toast
                // appears and showBillReceiver is not called.
                LoadingDialog.dismissLoading();
                getView().showBillReceiver(response);
            }

            @Override
            public void onError(NetException error) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(error.toString());
            }
        });
    }

    @Override
    public void loadIntercepts(BillInterceptReqModel interceptRequest, int interceptType, boolean forcUpdate) {
        dataService.billIntercepts(interceptRequest, interceptType, new StationApiClient.ResultCallback<List<BillInterceptResModel>>() {
            @Override
            public void onSuccess(List<BillInterceptResModel> response) {
                // An empty answer falls back to what is already saved for the first waybill of the
                // request, so the request must hold at least one waybill.
                if (CollectionUtils.isEmpty(response)) {
                    getView().showBillIntercepts(getSavedIntercepts(interceptRequest.waybills.get(0).billCode, interceptRequest.waybills.get(0).expressCode));
                    return;
                }
                // interceptList is recreated once per response, before the loop, so it accumulates
                // the details of every bill in the response rather than only the current one.
                interceptList = new ArrayList<>();
                for (BillInterceptResModel intercept: response) {
                    // Each detail entry of a bill becomes its own BillIntercept row; a bill with
                    // three details yields three rows sharing its bill and express code.
                    for (BillInterceptResModel.DetailInfo detail: intercept.billDetailInfo) {
                        BillIntercept storedIntercept = new BillIntercept();
                        storedIntercept.billCode = intercept.billCode;
                        storedIntercept.expressCode = intercept.expressCode;
                        storedIntercept.interceptType = detail.billTag;
                        storedIntercept.interceptName = detail.billTagName;
                        storedIntercept.description = detail.description;
                        interceptList.add(storedIntercept);
                    }
                    // 保存拦截信息后刷新拦截列表
                    Observable.just(saveInterceptsForBill(intercept.billCode, intercept.expressCode)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
                        // The refresh re-reads storage through getSavedIntercepts, so the view
                        // sees saved server intercepts merged with custom ones, once per bill in
                        // the response.
                        getView().showBillIntercepts(getSavedIntercepts(intercept.billCode, intercept.expressCode));
                    });
                }
            }

            @Override
            public void onError(NetException error) {
                // Errors are only logged; the view gets no callback.
                Logger.error("InBoundEditPresenter", error.toString());
            }
        });
    }

    @Override
    public List<BillIntercept> getSavedIntercepts(String billNumber, String expressCompanyCode) {
        // The base result comes first and custom intercepts are appended after it: 2 saved plus 1
        // custom gives a list of 3 in that order.
        List<BillIntercept> interceptResults = super.getSavedIntercepts(billNumber, expressCompanyCode);
        List<BillIntercept> customIntercepts = getCustomIntercepts(billNumber, expressCompanyCode);
        if (!CollectionUtils.isEmpty(customIntercepts)) {
            // A list is created only when there are custom intercepts to add. With none, the base
            // result is returned as is, which may be null.
            if (interceptResults == null) {
                interceptResults = new ArrayList<>();
            }
            interceptResults.addAll(customIntercepts);
        }
        return interceptResults;
    }

    @Override
    public void callVirtualNumber(VirtualNumberReqModel virtualNumberInfo) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在跳转至拨号页面");
        dataService.virtualNumber(virtualNumberInfo, new StationApiClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                getView().showVirtualNumber(response);
            }

            @Override
            public void onError(NetException error) {
                LoadingDialog.dismissLoading();
                // Error code 3008 goes to the view's phone-setting handler; every other error
                // shows a generic toast.
                if (error.getCode() == 3008) {
                    getView().showPhoneSettingError();
                } else {
                    ToastUtil.showShortToast("无法电联，请检查本机手机号是否设置正确");
                }
            }
        });
    }

    @Override
    public List<Express> getExpressList() {
        return ExpressDb.findCooperatingSorted();
    }

    @Override
    public Express findExpress(String expressCode) {
        return ExpressDb.findByExpressCode(expressCode);
    }

    @Override
    public void assignShelfNumber(WayBill waybillData) {
        // These defaults reach saveShelfNum unchanged when codeRule matches none of the three
        // cases. ruleOnlyIncrease and ruleDateIncrease also keep the empty shelf name.
        String assignedShelfName = "";
        int assignedShelfNumber = -1;
        // Bills from batches older than the configured inbound minimum are left alone and nothing
        // is saved. Each rule below applies a second, rule-specific cut-off in the same way.
        if (waybillData.batchTime < SpConfig.getInstance().getInboundMinTimestamp()) {
            return;
        }
        switch (waybillData.codeRule) {
            case "ruleOnlyIncrease":
                if (waybillData.batchTime < SpConfig.getInstance().getLastTimeStampWithoutShelf()) {
                    return;
                }
                List<WayBill> mixedShelfOfWayBills = WayBillStore.listWayBillsByBatchAndRule(waybillData.batchTime, waybillData.codeRule);
                // With no list, or a list of exactly one bill, numbering restarts at shelfStartNum
                // - 1; for example, a start of 1 gives 0. Otherwise the shelfNum of the element at
                // index 1 is used. A non-numeric shelfNum throws NumberFormatException, which is
                // not caught here.
                if (mixedShelfOfWayBills == null || mixedShelfOfWayBills.size() == 1) {
                    assignedShelfNumber = waybillData.shelfStartNum - 1;
                } else {
                    assignedShelfNumber = Integer.valueOf(mixedShelfOfWayBills.get(1).shelfNum);
                }
                break;
            case "ruleAutoIncrease":
                // This rule's cut-off is kept per shelf name, and its query also filters by shelf,
                // so each shelf is numbered separately.
                if (waybillData.batchTime < SpConfig.getInstance().getShelfTimeStamp(waybillData.shelfName)) {
                    return;
                }
                List<WayBill> manualConfigOfWayBills = WayBillStore.listWayBillsByBatchShelfAndRule(waybillData.batchTime, waybillData.shelfName, waybillData.codeRule);
                if (manualConfigOfWayBills == null || manualConfigOfWayBills.size() == 1) {
                    assignedShelfName = waybillData.shelfName;
                    assignedShelfNumber = waybillData.shelfStartNum - 1;
                } else {
                    // Both the shelf name and the number come from the element at index 1.
                    assignedShelfName = manualConfigOfWayBills.get(1).shelfName;
                    assignedShelfNumber = Integer.valueOf(manualConfigOfWayBills.get(1).shelfNum);
                }
                break;
            case "ruleDateIncrease":
                if (waybillData.batchTime < SpConfig.getInstance().getLastTimeStampDate()) {
                    return;
                }
                List<WayBill> datedOfWayBills = WayBillStore.listWayBillsByBatchAndRule(waybillData.batchTime, waybillData.codeRule);
                if (datedOfWayBills == null || datedOfWayBills.size() == 1) {
                    assignedShelfNumber = waybillData.shelfStartNum - 1;
                } else {
                    // Dated shelf numbers drop their first two characters before parsing; for
                    // example, "0512" becomes 12. A value shorter than two characters throws.
                    String datedAssignedNumber = datedOfWayBills.get(1).shelfNum.substring(2);
                    assignedShelfNumber = Integer.valueOf(datedAssignedNumber);
                }
                break;
        }
        // Persists the result for this rule through ImageUtils; every path except the early
        // returns reaches this call.
        ImageUtils.saveShelfNum(assignedShelfName, assignedShelfNumber, waybillData.codeRule);
    }
}
