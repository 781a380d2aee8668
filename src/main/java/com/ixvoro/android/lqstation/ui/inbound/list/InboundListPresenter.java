/*
 * Reads inactive waybills from WayBillStore, attaches customer tags and intercepts, and then
 * either builds the filter names or lists the bills that match one name. submitInbound keeps the
 * SMS settings in fields and checks the remaining quota. It then splits the list into batches of
 * 50 and sends them on a two-thread pool. Each batch callback updates stored waybill status and
 * the shared success and failure counts, and onBatchFinished reports the totals once
 * finishedCounter reaches batchCount. assignShelf saves a shelf name and number chosen by rule,
 * and detachView shuts the pool down and clears the store.
 */
package com.ixvoro.android.lqstation.ui.inbound.list;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.BillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.InBoundReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.StoreGoodsResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.mvp.BillInterceptPresenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class InboundListPresenter extends BillInterceptPresenter<InboundListContract.View2> implements InboundListContract.Presenter {
    /**
     * Number of waybills sent per inbound request; submitInBatches cuts the list into slices of
     * this size.
     */
    private final int batchSize = 50;

    /**
     * Number of batches the current submission expects, compared in onBatchFinished; for example,
     * 120 waybills give 3.
     */
    private int batchCount;
    /**
     * Counts batches whose callback has finished; it is set back to 0 after the final report, so
     * the next submission starts from zero.
     */
    private AtomicInteger finishedCounter = new AtomicInteger(0);
    /**
     * Success and failure counts are reset in submitInBatches and accumulate across all batches of
     * one submission.
     */
    private int successCount;
    private int failCount;
    /**
     * Copied in submitInbound so that every request built later by submitBatch carries the same
     * message settings.
     */
    private Long smsId;
    private String messageType;
    private boolean smsFlag;
    private String templateType;
    private Integer sendSms;
    /**
     * Lets only the first 2010 error among concurrent batches open the re-login dialog; it is
     * cleared when the user proceeds to login.
     */
    private boolean loginExpired;

    /**
     * Two threads, so at most two batch sends start at the same time.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public InboundListPresenter(InboundListContract.View2 view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // After shutdown the pool accepts no new tasks, and this presenter never recreates it.
        executor.shutdown();
        WayBillStore.clearWayBills();
    }

    @Override
    public void checkYunhuState() {
        dataService.checkYunhuState(new StationApiClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer yunhuState) {
                // Only state 1 counts as enabled; any other value, or a failed request, shows the
                // disabled state.
                if(yunhuState==1){
                    getView().showYunhuState(true);
                }else{
                    getView().showYunhuState(false);
                }
            }
            @Override
            public void onError(NetException e) {
                getView().showYunhuState(false);
            }
        });
    }

    @Override
    public void filterByTag(String tag) {
        // The dialog is closed in finally, so it disappears on both success and exception.
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取待入库列表数据...");
        try {
            WayBillStore.clearWayBills();
            List<WayBill> bills = WayBillStore.listInactiveWayBills();
            List<WayBill> validBills = new ArrayList<WayBill>();
            if (!CollectionUtils.isEmpty(bills)) {
                for (WayBill info : bills) {
                    // Tags are looked up by receiver name and phone. A null result becomes an
                    // empty list so that the sort and the later isEmpty checks always get a list.
                    info.tags = getCustomerTags(info.receiverName, info.receiverPhone);
                    if (info.tags == null) {
                        info.tags = new ArrayList<>();
                    }
                    Collections.sort(info.tags, new Tag.TagComparator());
                    // Saved intercepts are loaded only for BESTEXP. Custom intercepts are appended
                    // for every carrier, creating the list when it is null.
                    if (TextUtils.equals("BESTEXP", info.expressCode)) {
                        info.interceptInfo = getSavedIntercepts(info.billCode, info.expressCode);
                    }
                    List<BillIntercept> customInterceptInfo = getCustomIntercepts(info.billCode, info.expressCode);
                    if (!CollectionUtils.isEmpty(customInterceptInfo)) {
                        if (info.interceptInfo == null) {
                            info.interceptInfo = new ArrayList<>();
                        }
                        info.interceptInfo.addAll(customInterceptInfo);
                    }
                    // A null filter means every bill passes, still carrying its tags and
                    // intercepts.
                    if (tag == null) {
                        validBills.add(info);
                        continue;
                    }
                    //筛选条件为"普通件"展示tags为空且intercepts为空
                    if ("普通件".equals(tag)) {
                        if (CollectionUtils.isEmpty(info.tags) && CollectionUtils.isEmpty(info.interceptInfo)) {
                            validBills.add(info);
                        }
                        continue;
                    }
                    // hit stops a bill from being added twice. For filter "X", a bill with a tag
                    // "X" and an intercept "X" matches the tag, and the intercept loop then breaks
                    // at once.
                    boolean hit = false;
                    //筛选条件为tagName
                    if(!CollectionUtils.isEmpty(info.tags)){
                        for (Tag t : info.tags) {
                            if (tag.equals(t.tagName)) {
                                validBills.add(info);
                                hit = true;
                                break;
                            }
                        }
                    }
                   //筛选条件为interceptName
                    if(!CollectionUtils.isEmpty(info.interceptInfo)){
                        for (BillIntercept intercept : info.interceptInfo) {
                            if(hit){
                                break;
                            }
                            if (tag.equals(intercept.interceptName)) {
                                validBills.add(info);
                                break;
                            } 
                        }
                    }

                }
            }
            // An empty list is shown when no stored bill matches.
            getView().showWaitingBills(validBills);
        } catch (Exception e) {
            getView().showError(e.getMessage());
        } finally {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void loadTagNames() {
        try {
            // Builds the filter names without a loading dialog; any exception is shown as an
            // error.
            List<WayBill> bills = WayBillStore.listInactiveWayBills();
            List<String> tagNames = new ArrayList<>();
            collectTagNames(bills, tagNames);
            getView().showTagNames(tagNames);
        } catch (Exception e) {
            getView().showError(e.getMessage());
        }
    }

    /**
     * Builds the names in a fixed order. "全部 N" comes first, then "普通件" when some bill has neither
     * tags nor intercepts, then intercept names in first-seen order, then tag names not already
     * present. A null or empty bill list leaves tagNames empty, so not even the total entry is
     * added.
     */
    private void collectTagNames(List<WayBill> bills, List<String> tagNames) {
        List<String> interceptNames = new ArrayList<>();
        List<String> billTagNames = new ArrayList<>();
        if (!CollectionUtils.isEmpty(bills)) {
            int totalSize = bills.size();
            // The total counts every inactive bill, including bills that end up in no category.
            tagNames.add(String.format("全部 %d", totalSize));
            for (WayBill bill : bills) {
                bill.tags = getCustomerTags(bill.receiverName, bill.receiverPhone);
                if (bill.tags == null) {
                    bill.tags = new ArrayList<>();
                }
                Collections.sort(bill.tags, new Tag.TagComparator());
                if (TextUtils.equals("BESTEXP", bill.expressCode)) {
                    bill.interceptInfo = getSavedIntercepts(bill.billCode, bill.expressCode);
                }
                List<BillIntercept> customInterceptInfo = getCustomIntercepts(bill.billCode, bill.expressCode);
                if (!CollectionUtils.isEmpty(customInterceptInfo)) {
                    if (bill.interceptInfo == null) {
                        bill.interceptInfo = new ArrayList<>();
                    }
                    bill.interceptInfo.addAll(customInterceptInfo);
                }
                if (CollectionUtils.isEmpty(bill.tags) && CollectionUtils.isEmpty(bill.interceptInfo)) {
                    if (!tagNames.contains("普通件")) {
                        // During the loop tagNames holds only the total entry, so index 1 places
                        // this right after it.
                        tagNames.add(1, "普通件");
                    }
                } else {
                    //拦截件栏分类
                    if (!CollectionUtils.isEmpty(bill.interceptInfo)) {
                        for (BillIntercept intercept : bill.interceptInfo) {
                            if (!interceptNames.contains(intercept.interceptName)) {
                                interceptNames.add(intercept.interceptName);
                            }
                        }
                    }
                    //标签栏分类
                    if (!CollectionUtils.isEmpty(bill.tags)) {
                        for (Tag t : bill.tags) {
                            if (!billTagNames.contains(t.tagName)) {
                                billTagNames.add(t.tagName);
                            }
                        }
                    }
                }
            }
            tagNames.addAll(interceptNames);
            // Drops tag names equal to an existing entry. For example, a tag "A" and an intercept
            // "A" yield a single "A", placed among the intercept names.
            billTagNames.removeAll(tagNames);
            tagNames.addAll(billTagNames);
        }
    }

    @Override
    public void submitInbound(List<StoreGoodsReqModel> waybills, Long smsId, String messageType, boolean smsFlag, String templateType, Integer sendSms) {
        // Stored before the asynchronous quota check because submitBatch reads these fields later,
        // on the pool thread.
        this.smsId = smsId;
        this.smsFlag = smsFlag;
        this.messageType = messageType;
        this.templateType = templateType;
        this.sendSms = sendSms;
        // The non-cancelable dialog stays open until the last batch reports, or until the quota or
        // error path closes it.
        LoadingDialog.showLoading(getView().getViewContext(), "正在入库...", false);
        dataService.getLastMsgCount(new StationApiClient.ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel lastMsgCountModel) {
               // "text" compares smsCount and "yunhu" compares yunhuTime. Any other type needs
               // both, and the flags are written onto the model for the view. For example, with 30
               // waybills, smsCount 40 and yunhuTime 20, smsEnough is true, yunhuEnough is false,
               // and nothing is submitted.
               boolean isEnough = false;
               if(messageType.equals("text")){
                   isEnough = lastMsgCountModel.smsCount >= waybills.size();
               }else if(messageType.equals("yunhu")){
                   isEnough = lastMsgCountModel.yunhuTime >= waybills.size();
               }else{
                   lastMsgCountModel.smsEnough = lastMsgCountModel.smsCount >= waybills.size();
                   lastMsgCountModel.yunhuEnough = lastMsgCountModel.yunhuTime >= waybills.size();
                   isEnough = lastMsgCountModel.smsEnough && lastMsgCountModel.yunhuEnough;
               }
               if(isEnough) {
                    submitInBatches(waybills);
               }else {
                   LoadingDialog.dismissLoading();
                   getView().showSmsNotEnough(messageType,lastMsgCountModel);
               }
            }

            @Override
            public void onError(NetException e) {
                // The quota request failed, so no batch is sent; the dialog closes and the error
                // is toasted.
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void saveBill(WayBill wayBill) {
        // Removes the given waybill from WayBillStore.
        WayBillStore.deleteWayBill(wayBill);
    }

    /**
     * 批量提交
     */
    private void submitInBatches(List<StoreGoodsReqModel> waybills) {
        // Counters and batchCount are set before any batch is dispatched, so onBatchFinished never
        // compares against an old target. For 120 waybills, count is 2 and left is 20, giving
        // batchCount 3 and slices [0,50), [50,100) and [100,120). An empty list gives batchCount 0
        // and sends nothing, so no result callback follows.
        successCount = 0;
        failCount = 0;
        int count = waybills.size() / batchSize;
        int left = waybills.size() % batchSize;
        batchCount = left == 0 ? count : (count + 1);
        for (int i = 0; i < count; i++) {
            // subList returns views backed by the caller's list, so that list must not be
            // structurally changed while batches are pending.
            submitBatch(waybills.subList(i * batchSize, (i + 1) * batchSize));
        }
        //剩余不足一批
        if (left != 0) {
            submitBatch(waybills.subList(waybills.size() - left, waybills.size()));
        }
    }

    private void submitBatch(List<StoreGoodsReqModel> waybills) {
        InBoundReqModel model = new InBoundReqModel();
        model.waybills = waybills;
        model.smsId = this.smsId;
        model.messageType = this.messageType;
        model.templateType = this.templateType;
        model.sendSms = this.sendSms;
        // Only starting the request runs on the pool; the outcome arrives through the callback.
        executor.execute(() -> sendInBound(model, waybills));
    }

    /**
     * waybills is the batch's request slice. It is used only on the error path, to mark every bill
     * in the batch as failed.
     */
    private void sendInBound(InBoundReqModel model, List waybills) {
        dataService.inBound(model, new StationApiClient.ResultCallback<List<StoreGoodsResModel>>() {
            @Override
            public void onSuccess(List<StoreGoodsResModel> results) {
                // A null or empty result still counts the batch as finished, so the final report
                // can fire; none of its bills are counted.
                if (results == null || results.isEmpty()) {
                    onBatchFinished();
                    return;
                }
                List<String> billCodes = new LinkedList<>();
                for (StoreGoodsResModel model : results) {
                    String expressCode = model.expressCode;
                    String billCode = model.billCode;
                    // Results are matched to stored waybills by express code and bill code. A
                    // result with no stored match is counted as neither success nor failure.
                    WayBill detailInfo = WayBillStore.findWayBillByExpressAndBillCode(expressCode, billCode);
                    if (detailInfo != null) {
                        // Result code 1 sets status 1 and deletes the bill's stored intercepts.
                        // Any other code sets status -1, keeps the code and description for
                        // display, and sets submitClicked.
                        if (model.resultCode == 1) {
                            detailInfo.status = 1;
                            successCount++;
                            billCodes.add(model.billCode);
                            //入库成功后删除数据库中的拦截信息
                            List<BillIntercept> billIntercepts = BillInterceptRepository.find(model.billCode, model.expressCode);
                            if (billIntercepts != null) {
                                BillInterceptRepository.deleteAll(billIntercepts);
                            }
                        } else {
                            detailInfo.status = -1;
                            detailInfo.errorCode = model.resultCode;
                            detailInfo.errorMsg = model.resultDesc;
                            detailInfo.submitClicked = true;
                            failCount++;
                        }
                        WayBillStore.updateWayBill(detailInfo);
                    }
                }
                onBatchFinished();
            }

            @Override
            public void onError(NetException e) {
                // An error with an empty message counts the batch as finished, without marking or
                // counting its bills.
                if (TextUtils.isEmpty(e.getErrorMessage())) {
                    onBatchFinished();
                    return;
                }
                //2010: 账号权限已变更，需重新登录
                if(e.getCode() == 2010) {
                    // Later batches failing with 2010 show nothing more, and no 2010 path calls
                    // onBatchFinished, so the dialog stays until the user goes to login.
                    if(!loginExpired) {
                        loginExpired = true;
                        new AlertDialog.Builder(getView().getViewContext()).setCancelable(false)
                                .setMessage("账号权限已变更，请重新登录")
                                .setPositiveButton("去登录", (dialog, which) -> goToLogin(dialog, which)).show();
                    }
                }else {
                    //若请求运单接口异常
                    for (StoreGoodsReqModel wayBill : (List<StoreGoodsReqModel>) waybills) {
                        WayBill detailInfo = WayBillStore.findWayBillByExpressAndBillCode(wayBill.expressCode, wayBill.billCode);
                        if (detailInfo != null) {
                            detailInfo.status = -1;
                            detailInfo.errorCode = e.getCode();
                            detailInfo.errorMsg = e.toString();
                            detailInfo.submitClicked = true;
                            WayBillStore.updateWayBill(detailInfo);
                            failCount++;
                        }
                    }
                    onBatchFinished();
                }
            }

            // Closes the loading dialog, clears the flag so a later expiry can prompt again, stops
            // the pool from accepting new batches, and opens the login screen.
            private void goToLogin(DialogInterface dialog, int which) {
                LoadingDialog.dismissLoading();
                loginExpired = false;
                executor.shutdown();
                BestRoute.build("/login/LoginActivity").navigate();
            }
        });
    }

    /**
     * Synchronized, so each increment is checked against batchCount one call at a time and the
     * report fires once. With batchCount 3, the third call shows the totals and resets the
     * counter.
     */
    private synchronized void onBatchFinished() {
        int value = finishedCounter.incrementAndGet();
        if (value == batchCount) {
            LoadingDialog.dismissLoading();
            getView().showSubmitResult(successCount, failCount);
            finishedCounter.set(0);
        }
    }

    @Override
    public void assignShelf(WayBill wayBill, String ruleName) {
        //忽略截止时间之前的运单
        long minTimeStamp = SpConfig.getInstance().getInboundMinTimestamp();
        // Bills batched before the configured inbound minimum timestamp leave the saved numbering
        // unchanged.
        if (wayBill.batchTime < minTimeStamp) {
            return;
        }
        List<WayBill> list;
        String newShelfName = "";
        int newShelfNum = -1;
        switch (ruleName) {
            case "ruleAutoIncrease":
                long timeStamp = SpConfig.getInstance().getShelfTimeStamp(wayBill.shelfName);
                if (wayBill.batchTime < timeStamp) {
                    return;
                }
                list = WayBillStore.listWayBillsByBatchShelfAndRule(wayBill.batchTime, wayBill.shelfName, ruleName);
                // With no list or a single entry, the number falls back to shelfStartNum - 1 on
                // the bill's own shelf; for example, start 1 saves 0. Otherwise the second entry's
                // shelf name and number are used.
                if (list == null || list.size() == 1) {
                    newShelfName = wayBill.shelfName;
                    newShelfNum = wayBill.shelfStartNum - 1;
                } else {
                    newShelfName = list.get(1).shelfName;
                    newShelfNum = Integer.valueOf(list.get(1).shelfNum);
                }
                break;

            case "ruleOnlyIncrease":
                long lastTimeStampWithoutShelf = SpConfig.getInstance().getLastTimeStampWithoutShelf();
                if (wayBill.batchTime < lastTimeStampWithoutShelf) {
                    return;
                }
                list = WayBillStore.listWayBillsByBatchAndRule(wayBill.batchTime, ruleName);
                // Same fallback as above, but this rule saves an empty shelf name.
                newShelfNum = (list == null || list.size() == 1) ? wayBill.shelfStartNum - 1 : Integer.valueOf(list.get(1).shelfNum);
                break;

            case "ruleDateIncrease":
                long lastTimeStampDate = SpConfig.getInstance().getLastTimeStampDate();
                if (wayBill.batchTime < lastTimeStampDate) {
                    return;
                }
                list = WayBillStore.listWayBillsByBatchAndRule(wayBill.batchTime, ruleName);
                // The number is read from shelfNum after its first two characters; for example,
                // "A1023" yields 23.
                newShelfNum = (list == null || list.size() == 1) ? wayBill.shelfStartNum - 1 : Integer.valueOf(list.get(1).shelfNum.substring(2));
                break;
        }
        // An unmatched rule name reaches here with an empty name and -1.
        ImageUtils.saveShelfNum(newShelfName, newShelfNum, ruleName);
    }

    @Override
    public boolean hasCodOrFreight(List<BillIntercept> interceptList){
        // A null or empty list returns false; otherwise the first intercept of type "Cod" or
        // "FreightCollect" returns true.
        if(CollectionUtils.isEmpty(interceptList)){
            return false;
        }
        for(BillIntercept intercept:interceptList){
            if(intercept.interceptType.equals("Cod")||intercept.interceptType.equals("FreightCollect")){
                return true;
            }
        }
        return false;
    }
}
