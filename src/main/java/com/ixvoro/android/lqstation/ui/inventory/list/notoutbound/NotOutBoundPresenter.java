/*
 * Sends the selected stock items out in bulk through the station API and reports the outcome to
 * the view. startOutBound builds one pickup entry per selected item and asks the user to confirm.
 * submitBatches then sends the entries in batches and gathers their responses into a shared list
 * under a lock. When enough responses or failures have come in, onBatchesFinished removes the
 * items that succeeded, calls showResult and posts the remaining list on RxBus.
 */
package com.ixvoro.android.lqstation.ui.inventory.list.notoutbound;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders.InventoryBillsHolder;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.ui.inventory.BillInventory;

import java.util.ArrayList;
import java.util.List;

public class NotOutBoundPresenter extends BillInterceptPresenter<NotOutBoundContract.View2> implements NotOutBoundContract.Presenter {
    public NotOutBoundPresenter(NotOutBoundContract.View2 view) {
        super(view);
    }

    /**
     * Guards the shared response list and failedBatchCount, so callbacks from different batches
     * update them one at a time and the completion check sees consistent values.
     */
    private final Object lock = new Object();
    private volatile int failedBatchCount = 0;

    @Override
    public void startOutBound(ArrayList<BillInventory> inventoryList) {
        // The null or empty check comes before building entries, and the same message is shown
        // again below if items exist but none is selected.
        if (inventoryList == null || inventoryList.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }
        List<BatchPickupReqModel.BatchPickup> batchPickup = new ArrayList<>();
        for (BillInventory billInventory : inventoryList) {
            if (billInventory.isSelect) {
                BatchPickupReqModel.BatchPickup pickup = new BatchPickupReqModel.BatchPickup();
                pickup.billCode = billInventory.billCode;
                pickup.expressCode = billInventory.expressCode;
                batchPickup.add(pickup);
            }
        }
        if (batchPickup.isEmpty()) {
            ToastUtil.showShortToast("请至少选择一项");
            return;
        }

        // Nothing is sent until the user confirms; cancelling just closes the dialog.
        new AlertDialog.Builder(getView().getViewContext()).setMessage("是否确认出库？").setPositiveButton("确认", (dialog, which) -> onConfirmOutBound(inventoryList, batchPickup, dialog, which)).setNegativeButton("取消", null).show();
    }

    private void onConfirmOutBound(ArrayList<BillInventory> inventoryList, List<BatchPickupReqModel.BatchPickup> batchPickup, DialogInterface dialog, int which) {
        submitBatches(inventoryList, batchPickup);
    }

    private void submitBatches(ArrayList<BillInventory> inventoryList, List<BatchPickupReqModel.BatchPickup> batchPickup) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在一键出库...");
        // The failure count is reset for each submission, because the completion check adds it to
        // the response count.
        failedBatchCount = 0;
        final List<PhonePickupResModel> respModel = new ArrayList<>();

        // waybills are sent in batches of at most 50
        BatchPickupReqModel reqModel = new BatchPickupReqModel();
        reqModel.waybills = new ArrayList<>();
        for (int i = 0; i < batchPickup.size(); i++) {
            reqModel.waybills.add(batchPickup.get(i));
            // A batch is sent once it reaches 50 entries or when the last entry is added; for
            // example, 120 entries go out as batches of 50, 50 and 20.
            if (reqModel.waybills.size() >= 50 || (i + 1 == batchPickup.size())) {
                dataService.batchPickup(reqModel, new StationApiClient.ResultCallback<List<PhonePickupResModel>>() {
                    @Override
                    public void onSuccess(List<PhonePickupResModel> resModel) {
                        synchronized (lock) {
                            respModel.addAll(resModel);
                            // Completion is counted, not tracked per batch. For example, with 120
                            // entries and one response per waybill, if the first batch fails and
                            // the other two return 70 results, 70 + 1 × 50 = 120 finishes the run.
                            if (respModel.size() + failedBatchCount * 50 >= batchPickup.size()) {
                                onBatchesFinished(inventoryList, batchPickup.size(), respModel);
                            }
                        }
                    }

                    @Override
                    public void onFail(NetException e) {
                        synchronized (lock) {
                            failedBatchCount++;

                            // a failed batch counts as a full batch of 50 towards completion
                            if (respModel.size() + failedBatchCount * 50 >= batchPickup.size()) {
                                onBatchesFinished(inventoryList, batchPickup.size(), respModel);
                            }
                        }
                    }
                });
                // A new request object is made only while entries remain, so a request that has
                // already been sent is never changed by later additions.
                if (i + 1 < batchPickup.size()) {
                    reqModel = new BatchPickupReqModel();
                    reqModel.waybills = new ArrayList<>();
                }
            }
        }
    }

    private void onBatchesFinished(ArrayList<BillInventory> inventoryList, int submitCount, List<PhonePickupResModel> respModel) {
        ArrayList<BillInventory> newInventories = new ArrayList<>();

        int succCount = 0;

        // The copy keeps the caller's list untouched while matched items are removed from the
        // result list.
        newInventories.addAll(inventoryList);
        if (respModel != null) {
            for (PhonePickupResModel resModel : respModel) {
                for (BillInventory inventory : inventoryList) {
                    // An item counts as sent out only when a result matches its bill code and
                    // express company and that result's resultCode is 1.
                    if (inventory.isSameBill(resModel.billCode, resModel.expressCompanyCode) && resModel.resultCode == 1) {
                        newInventories.remove(inventory);
                        succCount++;
                    }
                }
            }
        }
        // Everything not counted as a success is a failure, including items in failed batches and
        // results with any other code; for example, 3 submitted with 2 successes gives 1 failure.
        int failCount = submitCount - succCount;
        getView().showResult(newInventories, submitCount, succCount, failCount);
        LoadingDialog.dismissLoading();
        InventoryBillsHolder inventoryBillsHolder = new InventoryBillsHolder();
        inventoryBillsHolder.inventoryBills = newInventories;
        // Posts the remaining items on the bus so other subscribers to InventoryBillsHolder get
        // the updated list.
        RxBus.getInstance().post(inventoryBillsHolder);
    }
}
