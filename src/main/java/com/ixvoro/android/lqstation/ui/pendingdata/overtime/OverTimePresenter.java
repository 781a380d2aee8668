/*
 * Drives the overtime-waybill screen by calling dataService and passing each result to the view.
 * The list and rule loads share one loading dialog through pendingRequests, which is dismissed by
 * whichever callback brings the count back to zero. Batch pickup splits the selection into pages
 * of 20 and submits each page on a two-thread pool. Every page's per-waybill results gather in the
 * shared pickupResults, and onBatchFinished shows them once batchCount pages have finished, then
 * resets the counter and the list. Reject, cancel and template loading are single requests with
 * their own dialog.
 */
package com.ixvoro.android.lqstation.ui.pendingdata.overtime;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.request.BillBatchCancelReqModel;
import com.ixvoro.android.lqstation.model.request.BillBatchRejectReqModel;
import com.ixvoro.android.lqstation.model.response.BillBatchCancelResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchRejectResModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class OverTimePresenter extends BasePresenter<OverTimeContract.View2> implements OverTimeContract.Presenter {

    /**
     * 分割size
     */
    private final int pageSize = 20;

    /**
     * 批量个数
     */
    private int batchCount;

    /**
     * 出库结果
     */
    private List<PhonePickupResModel> pickupResults = new ArrayList<>();

    /**
     * 请求计数
     */
    private AtomicInteger pendingRequests = new AtomicInteger(0);

    /**
     * 已完成批次计数
     */
    private AtomicInteger finishedBatches = new AtomicInteger(0);

    /**
     * 线程池
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public OverTimePresenter(OverTimeContract.View2 view) {
        super(view);
    }

    /**
     * 加载运单列表
     */
    public void loadWaybillList() {
        // No dialog is shown here; the count lets this call share the one shown by
        // loadOverTimeRule, and the first of the two callbacks to return does not dismiss it.
        pendingRequests.incrementAndGet();
        dataService.getWaybillList(new StationApiClient.ResultCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccessful(List<WaybillListItemResModel> data) {
                // The count is decremented before the data is shown, so the dialog closes only
                // when both loads have answered, whichever finishes last.
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismissLoading();
                }
                getView().showWaybillList(data);
            }

            @Override
            public void onFailure(NetException e) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismissLoading();
                }
                ToastUtil.showShortToast(e.toString());
                getView().showLoadError();
            }
        });
    }

    /**
     * 加载规则
     */
    public void loadOverTimeRule() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取超时件信息。。。");
        // Showing the dialog before incrementing means a list load already counted keeps it open
        // until both return.
        pendingRequests.incrementAndGet();
        dataService.getOverTimeRule(new StationApiClient.ResultCallback<GetOverTimeRuleResModel>() {
            @Override
            public void onSuccessful(GetOverTimeRuleResModel data) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismissLoading();
                }
                getView().showOverTimeRule(data);
            }

            @Override
            public void onFailure(NetException e) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismissLoading();
                }
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void loadRejectTemplates() {
        // Not tracked by pendingRequests, so its callbacks dismiss the dialog directly.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取退回原因模板...", false);
        dataService.getRejectTemplates(new StationApiClient.ResultCallback<List<TemplateRejectResModel>>() {
            @Override
            public void onSuccessful(List<TemplateRejectResModel> data) {
                LoadingDialog.dismissLoading();
                getView().showRejectTemplates(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * 批量出库
     */
    public void batchPickup(List<BatchPickupReqModel.BatchPickup> waybills) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在批量出库...");
        // For 45 waybills, fullPages is 2 and rest is 5, so batchCount is 3; for 40 it is 2 with
        // no partial page. An empty list gives batchCount 0 and submits nothing.
        int fullPages = waybills.size() / pageSize;
        int rest = waybills.size() % pageSize;
        // batchCount must be set before any page is submitted, since a page may finish on the pool
        // and compare against it at once.
        batchCount = rest == 0 ? fullPages : fullPages + 1;
        for (int i = 0; i < fullPages; i++) {
            // subList returns views of the caller's list, so it must not be structurally changed
            // while the pages are pending.
            submitBatch(waybills.subList(i * pageSize, (i + 1) * pageSize));
        }
        if (rest != 0) {
            // The last partial page is the final rest items, e.g. indexes 40 to 44 for 45 waybills.
            submitBatch(waybills.subList(waybills.size() - rest, waybills.size()));
        }
    }

    /**
     * 批量退回
     */
    public void batchReject(BillBatchRejectReqModel req) {
        // Sends the whole request at once; unlike pickup there is no paging and no result merging.
        LoadingDialog.showLoading(getView().getViewContext(), "正在批量退回...", false);
        dataService.billBatchReject(req, new StationApiClient.ResultCallback<List<BillBatchRejectResModel>>() {
            @Override
            public void onSuccessful(List<BillBatchRejectResModel> data) {
                LoadingDialog.dismissLoading();
                getView().showRejectResults(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * 批量取消签收
     */
    public void batchCancelReceipt(BillBatchCancelReqModel req) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在批量取消签收...", false);
        dataService.billBatchCancel(req, new StationApiClient.ResultCallback<List<BillBatchCancelResModel>>() {
            @Override
            public void onSuccessful(List<BillBatchCancelResModel> data) {
                LoadingDialog.dismissLoading();
                getView().showCancelResults(data);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * 提交批次
     */
    private void submitBatch(List<BatchPickupReqModel.BatchPickup> waybills) {
        // Each page gets its own request model, so pages running at the same time do not share a
        // waybill list.
        BatchPickupReqModel model = new BatchPickupReqModel();
        model.waybills = waybills;
        // The request is started from a pool thread, and at most two pages are issued at a time.
        executor.execute(() -> requestBatchPickup(model, waybills));
    }

    /**
     * 请求批量出库
     */
    private void requestBatchPickup(BatchPickupReqModel model, List waybills) {
        dataService.batchPickup(model, new StationApiClient.ResultCallback<List<PhonePickupResModel>>() {

            @Override
            public void onSuccessful(List<PhonePickupResModel> data) {
                // A null or empty reply is replaced by one failure entry, code 0, per waybill in
                // the page, so every submitted waybill still appears in the merged results.
                if (data == null || data.isEmpty()) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    for (BatchPickupReqModel.BatchPickup waybill : (List<BatchPickupReqModel.BatchPickup>) waybills) {
                        PhonePickupResModel resModel = new PhonePickupResModel();
                        resModel.resultCode = 0;
                        resModel.resultDesc = "未获取到出库结果";
                        resModel.billCode = waybill.billCode;
                        resModel.expressCompanyCode= waybill.expressCode;
                        data.add(resModel);
                    }
                }
                // Results are appended before the page is counted, so the last page's entries are
                // present when the list is shown.
                pickupResults.addAll(data);
                onBatchFinished();
            }

            @Override
            public void onFailure(NetException e) {
                // A failure with an empty error message counts the page as finished but adds no
                // entries for its waybills; otherwise each waybill gets a code 0 entry carrying
                // the exception text.
                if (TextUtils.isEmpty(e.getErrorMessage())) {
                    onBatchFinished();
                } else {
                    List<PhonePickupResModel> data = new ArrayList<>();
                    for (BatchPickupReqModel.BatchPickup waybill : (List<BatchPickupReqModel.BatchPickup>) waybills) {
                        PhonePickupResModel resModel = new PhonePickupResModel();
                        resModel.resultCode = 0;
                        resModel.resultDesc = e.toString();
                        resModel.billCode = waybill.billCode;
                        resModel.expressCompanyCode= waybill.expressCode;
                        data.add(resModel);
                    }
                    pickupResults.addAll(data);
                    onBatchFinished();
                }
            }
        });
    }

    /**
     * 当批次完成
     */
    private synchronized void onBatchFinished() {
        // finishedBatches counts finished batches and must start at zero. The method is
        // synchronized so that a finishing batch cannot add to the count while it is being reset.
        if (finishedBatches.incrementAndGet() == batchCount) {
            // Only the page that brings the count to batchCount gets here, for example the third
            // page when 45 waybills were submitted.
            LoadingDialog.dismissLoading();
            // The view receives pickupResults itself, not a copy, and it is cleared two lines
            // later, so the view must copy anything it keeps.
            getView().showPickupResults(pickupResults);
            // Resetting the counter and the list lets a later batchPickup start counting from zero
            // with no earlier results.
            finishedBatches.set(0);
            pickupResults.clear();
        }
    }
}
