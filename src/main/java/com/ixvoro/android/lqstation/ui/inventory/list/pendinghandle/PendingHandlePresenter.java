/*
 * Sends reminder messages for the selected bills through the inherited dataService and turns the
 * per-bill results into an updated list. sendNotify builds one request from every bill whose
 * isSelect is true and shows a loading dialog. Both the success and error callbacks go to
 * handleSendResult. That method drops successfully sent bills, flags failed ones, reports to the
 * view, closes the loading dialog and posts the remaining bills on RxBus.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.pendinghandle;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders.InventoryBillsHolder;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：待处理表Presenter
 */

public class PendingHandlePresenter extends BillInterceptPresenter<PendingHandleContract.View2> implements PendingHandleContract.Presenter {
    public PendingHandlePresenter(PendingHandleContract.View2 view) {
        super(view);
    }

    @Override
    public void sendNotify(String messageType, MessageTemplate template, String templateType, ArrayList<BillInventory> inventoryList) {
        SmsSendReqModel reqModel = new SmsSendReqModel();
        reqModel.waybills = new ArrayList<>();
        reqModel.messageType = messageType;
        reqModel.smsId = template.templateId;
        reqModel.templateType = templateType;
        // Only selected bills go into the request, so the total passed on below is the selected
        // count, not the list size.
        for (BillInventory bean : inventoryList) {
            if (bean.isSelect) {
                SmsSendReqModel.Waybills pb = new SmsSendReqModel.Waybills();
                pb.billCode = bean.billCode;
                pb.expressCode = bean.expressCode;
                reqModel.waybills.add(pb);
            }
        }
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送信息...", false);
        dataService.sendSms(reqModel, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> resModelList) {
                handleSendResult(inventoryList, reqModel.waybills.size(), resModelList, template);
            }

            @Override
            public void onError(NetException e) {
                // On a network error the result list is null, so handleSendResult counts every
                // sent bill as failed without flagging any bean.
                ToastUtil.showShortToast(e.toString());
                handleSendResult(inventoryList, reqModel.waybills.size(), null, template);
            }
        });
    }

    /**
     * allBills is a new list, so removing successes leaves originBills intact, while failure flags
     * are set on the shared bean objects and show in both lists. Example: 4 bills sent with 3
     * successes and 1 failure gives successCount 3, failCount 1, and a list without those 3 bills.
     */
    private void handleSendResult(ArrayList<BillInventory> originBills, int total, List<SmsSendResModel> resModelList, MessageTemplate template) {
        ArrayList<BillInventory> allBills = new ArrayList<>();
        allBills.addAll(originBills);
        int successCount = 0;
        // Starts at total for the null-result case and is reset to zero when results exist.
        int failCount = total;
        if (resModelList != null) {
            successCount = 0;
            failCount = 0;
            for (SmsSendResModel resModel : resModelList) {
                for (BillInventory bean : originBills) {
                    if (bean.isSameBill(resModel.billCode, resModel.expressCode)) {
                        if (resModel.success) {
                            allBills.remove(bean);
                            successCount++;
                        } else {
                            bean.isFail = true;
                            bean.failMsg = resModel.message;
                            failCount++;
                        }
                    }
                }
            }
        }

        getView().onNotifyResult(allBills, total, successCount, failCount, template.name);
        LoadingDialog.dismissLoading();
        // Posts the remaining list on RxBus for any subscriber.
        InventoryBillsHolder holder = new InventoryBillsHolder();
        holder.scannedBills = allBills;
        RxBus.getInstance().post(holder);
    }
}
