/*
 * Submits waybills for pickup in chunks of twenty and gathers each chunk's per-waybill outcomes
 * into one list that is shown to the view. For type "batch" with a non-empty function code,
 * submitPickup first queries the account's authority. A status other than 1 stops there with a
 * re-login dialog, while a permitted status or a failed query goes on to splitIntoBatches. Each
 * chunk's network call runs on a two-thread pool, and every callback appends to the shared results
 * and then calls onBatchDone. Once completions reach batchCount, onBatchDone shows the results and
 * resets the counter and the list.
 */
package com.ixvoro.android.lqstation.ui.outbound.batch;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.AuthQueryReqModel;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.response.AuthQueryResModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.waybill.WaybillListPresenterImpl;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import android.support.v7.app.AlertDialog;

public class BatchPickupPresenter extends WaybillListPresenterImpl<BatchPickupContract.PickupResultView> implements BatchPickupContract.PickupPresenter {
    /**
     * 每批出库的快件数量
     */
    private final int BATCH_SIZE = 20;
    /**
     * Set by splitIntoBatches and read by submitBatch when it builds each request, so it must be
     * assigned before any chunk is submitted.
     */
    private String pickupType;
    /**
     * 批量出库的批次数量
     */
    private int batchCount;
    /**
     * 出库结果
     */
    private List<PhonePickupResModel> results = new ArrayList<>();
    /**
     * 完成计数
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Created in the constructor and shut down in detachView; after shutdown the executor rejects
     * any further execute call.
     */
    private ExecutorService executor;

    public BatchPickupPresenter(BatchPickupContract.PickupResultView view) {
        super(view);
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public void detachView() {
        super.detachView();
        executor.shutdown();
    }

    @Override
    public void submitPickup(List<BatchPickupReqModel.BatchPickup> waybills, String pickupType) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在批量出库...");
        // A non-empty value is what triggers the authority query; an empty value, or a type other
        // than "batch", sends the waybills straight to splitting.
        String username = SessionManager.getInstance().getFunctionCode("批量出库");
        if (TextUtils.equals(pickupType, "batch") && !TextUtils.isEmpty(username)) {
            AuthQueryReqModel request = new AuthQueryReqModel(username);
            dataService.queryAuth(request, new StationApiClient.ResultCallback<AuthQueryResModel>() {

                @Override
                public void onSuccess(AuthQueryResModel data) {
                    // A null response is treated as permitted and proceeds. Only a non-null status
                    // other than 1 blocks the submission, with a non-cancelable dialog whose
                    // button opens the login route.
                    if (data != null && data.status != 1) {
                        new AlertDialog.Builder(getView().getViewContext())
                                .setCancelable(false)
                                .setMessage("账号权限已变更，请重新登录")
                                .setPositiveButton("去登录", (dialog, which) -> {
                                    BestRoute.build("/login/LoginActivity").navigate();
                                }).show();
                    } else {
                        splitIntoBatches(waybills, pickupType);
                    }
                }

                @Override
                public void onFail(NetException error) {
                    // A failed authority query does not block pickup; the chunks are still
                    // submitted.
                    splitIntoBatches(waybills, pickupType);
                }
            });
        } else {
            splitIntoBatches(waybills, pickupType);
        }
    }

    private void splitIntoBatches(List<BatchPickupReqModel.BatchPickup> list, String pickupType) {
        this.pickupType = pickupType;
        // Example: 45 waybills give total 2 and remainder 5, so batchCount is 3 and the chunks are
        // [0,20), [20,40) and [40,45). With an empty list batchCount is 0, no request is sent and
        // onBatchDone never runs.
        int total = list.size() / BATCH_SIZE;
        int remainder = list.size() % BATCH_SIZE;
        // batchCount is assigned before the first submitBatch because callbacks on pool threads
        // compare the completion count against it.
        batchCount = remainder == 0 ? total : total + 1;
        List<BatchPickupReqModel.BatchPickup> subList;
        for (int i = 0; i < total; i++) {
            // subList returns views backed by the caller's list, so that list must not be
            // structurally changed while requests are pending.
            subList = list.subList(i * BATCH_SIZE, (i + 1) * BATCH_SIZE);
            submitBatch(subList);
        }
        if (remainder != 0) {
            subList = list.subList(list.size() - remainder, list.size());
            submitBatch(subList);
        }
    }

    private void submitBatch(List<BatchPickupReqModel.BatchPickup> waybills) {
        BatchPickupReqModel request = new BatchPickupReqModel();
        request.pickupType = pickupType;
        request.waybills = waybills;
        // The request object is built on the calling thread; only the network call runs on the
        // pool.
        executor.execute(() -> requestBatch(request, waybills));
    }

    private void requestBatch(BatchPickupReqModel request, List waybills) {
        dataService.batchPickup(request, new StationApiClient.ResultCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> data) {
                // A non-empty response is appended as received; its entries are not matched
                // against the submitted waybills.
                if (data != null && !data.isEmpty()) {
                    results.addAll(data);
                    onBatchDone();
                } else {
                    //避免出现null或空集合的情况
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    //补齐数据，添加到出库结果集合中
                    for (Object waybill : waybills) {
                        PhonePickupResModel model = new PhonePickupResModel();
                        model.resultCode = 0;
                        model.resultDesc = "未获取到出库结果";
                        model.billCode = ((BatchPickupReqModel.BatchPickup) waybill).billCode;
                        model.expressCompanyCode = ((BatchPickupReqModel.BatchPickup) waybill).expressCode;
                        data.add(model);
                    }
                    results.addAll(data);
                    onBatchDone();
                }
            }

            @Override
            public void onFail(NetException error) {
                // An empty error message only counts the chunk as done and adds no entries;
                // otherwise every waybill in the chunk is recorded with resultCode 0 and the
                // error's text.
                if (TextUtils.isEmpty(error.getErrorMessage())) {
                    onBatchDone();
                } else {
                    List<PhonePickupResModel> data = new ArrayList<>();
                    for (Object waybill : waybills) {
                        PhonePickupResModel model = new PhonePickupResModel();
                        model.resultCode = 0;
                        model.resultDesc = error.toString();
                        model.billCode = ((BatchPickupReqModel.BatchPickup) waybill).billCode;
                        model.expressCompanyCode = ((BatchPickupReqModel.BatchPickup) waybill).expressCode;
                        data.add(model);
                    }
                    results.addAll(data);
                    onBatchDone();
                }
            }
        });
    }

    /**
     * synchronized so that the increment, the comparison and the reset act as one step across
     * callback threads.
     */
    private synchronized void onBatchDone() {
        // Example: with batchCount 3, whichever callback arrives third, in any order, raises the
        // count to 3 and shows the results.
        if (completedCount.incrementAndGet() == batchCount) {
            /**
             * 全部请求完成
             * 1. 关闭加载动画
             * 2. 展示出库结果
             * 3. 释放资源，重置标记数据
             */
            LoadingDialog.dismissLoading();
            getView().showPickupResult(results);
            // Resetting lets a later submitPickup count and collect from zero.
            completedCount.set(0);
            results.clear();
        }
    }
}
