/*
 * Imports a batch of scanned waybills in two phases: submitBatch gathers receiver details and
 * intercept results for the whole batch, and saveWayBills later writes the confirmed bills to the
 * local store. The receiver lookup and the intercept lookup finish independently, in either order.
 * Each ends by calling tryShowReceivers, which shows the bills only on the second call. The
 * intercept side reaches tryShowReceivers only through the RxBus handlers subscribed in the
 * constructor. The pending and duplicate counters are filled by the background save and reset
 * after the view has read them, or on detach.
 */
package com.ixvoro.android.lqstation.ui.scan.inbound;

import android.os.Handler;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.BatchBillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchInboundPresenter extends ShelfPresenterImpl<ImportDispatchContract.ImportView> implements ImportDispatchContract.ImportPresenter {

    /**
     * Bills not yet in the store that this save will insert; like the next two counters, it is
     * incremented by saveBillsInBackground and zeroed after the view reads it.
     */
    private int pendingCount = 0;
    /**
     * Bills already stored whose status is not 1; they are dropped from the save and not listed in
     * successBillCodes.
     */
    private int duplicateFailCount = 0;
    /**
     * Bills already stored with status 1; they are dropped from the save but still listed in
     * successBillCodes.
     */
    private int duplicateCount = 0;
    /**
     * RxBus subscription to intercept events, disposed in detachView.
     */
    private Disposable subscription;
    /**
     * Reset to an empty list on each submit, so a failed remote lookup still shows an empty list,
     * while a null success result shows nothing.
     */
    private List<BillReceiverResModel> receiverList;
    /**
     * Bill codes reported as imported; each is inserted at index 0, so the last one processed
     * comes first.
     */
    private ArrayList<String> successBillCodes;
    /**
     * Counts finished lookups for the current submit; tryShowReceivers acts when it reaches 2 and
     * then sets it back to 0.
     */
    private AtomicInteger callbackCount = new AtomicInteger(0);
    /**
     * Posted on the handler created in submitBatch; tryShowReceivers removes it once both lookups
     * are in.
     */
    private Runnable timeoutRunnable;
    private Handler handler;

    public BatchInboundPresenter(ImportDispatchContract.ImportView view) {
        super(view);
        // Both events and errors count as the intercept lookup finishing, so a failed intercept
        // lookup still lets the batch results appear.
        subscription = RxBus.getDefault().toObservable(ModelHolders.InterceptBillsHolder.class).subscribe(
                interceptBillsHolder -> onInterceptChanged(interceptBillsHolder),
                throwable -> onInterceptError(throwable));
    }

    private void onInterceptChanged(ModelHolders.InterceptBillsHolder holder) throws Exception {
        //对拦截数据不做处理,本模块不需要显示
        tryShowReceivers();
    }

    /**
     * An error counts as a finished intercept lookup, just like a result.
     */
    private void onInterceptError(Throwable throwable) throws Exception {
        tryShowReceivers();
    }

    @Override
    public void submitBatch(BatchBillReceiverReqModel model) {
        // The dialog is not cancelable and stays up until tryShowReceivers dismisses it.
        LoadingDialog.showLoading(getView().getViewContext(), "正在批量导入数据...", false);
        // Only swaps the loading text after 50 * 1000 ms; it does not cancel or end the import.
        timeoutRunnable = () -> {
            // 这里可以弹一个提示，让用户耐心等待
            showSlowImportTip();
        };
        // 50秒后显示等待提示
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, 50 * 1000);

        //获取特殊功能
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // Stays empty when there is no user or no special functions, so the contains check below
        // is simply false.
        List<String> specialFuncList = new ArrayList<>();
        if(user != null && !CollectionUtils.isEmpty(user.specialFuncList)){
            specialFuncList = user.specialFuncList;
        }

        receiverList = new ArrayList<>();
        // With the fixedreceiverphone function and a stored phone, no network call is made: every
        // waybill gets the same phone, and this side completes at once, before loadIntercepts is
        // even called.
        if(specialFuncList.contains("fixedreceiverphone") &&
                !TextUtils.isEmpty(SpConfig.getInstance().getFixedReceiverPhone())){
            for (BatchBillReceiverReqModel.Waybills waybill : model.waybills) {
                BillReceiverResModel temp = new BillReceiverResModel();
                temp.billCode = waybill.billCode;
                temp.expressCode = waybill.expressCode;
                temp.receiverPhone = SpConfig.getInstance().getFixedReceiverPhone();
                receiverList.add(temp);
            }
            tryShowReceivers();
        }else{
            // Otherwise the server supplies the receivers; a failure shows a toast and still
            // counts as a completion, leaving receiverList as the empty list set above.
            dataService.batchReceiver(model,new StationApiClient.ResultCallback<List<BillReceiverResModel>>() {
                @Override
                public void onSuccess(List<BillReceiverResModel> result) {
                    receiverList = result;
                    tryShowReceivers();
                }

                @Override
                public void onFailure(NetException e) {
                    ToastUtil.showShortToast(e.toString());
                    tryShowReceivers();
                }
            });
        }


        // 构造拦截请求
        BillInterceptReqModel interceptReqModel = new BillInterceptReqModel();
        interceptReqModel.waybills = new ArrayList<>();
        // Only waybills with the hard-coded express code go into the intercept request; the
        // request is still sent if none match.
        for (BatchBillReceiverReqModel.Waybills waybill : model.waybills) {
            if(TextUtils.equals("BESTEXP",waybill.expressCode)){
                BillInterceptReqModel.InterceptItemReqModel interceptItemReqModel = new
                        BillInterceptReqModel.InterceptItemReqModel(
                                waybill.billCode, waybill.expressCode);
                interceptReqModel.waybills.add(interceptItemReqModel);
            }
        }
        // Its outcome is counted through the RxBus handlers above, not through a callback here.
        loadIntercepts(interceptReqModel, 180, false);
    }

    private static void showSlowImportTip() {
        LoadingDialog.setLoadingMessage("导入可能需要一段时间，请耐心等待...");
    }

    @Override
    public void saveWayBills(final List<WayBill> wayBills) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存数据", false);
        // Store lookups and writes run on the io scheduler; results and errors come back on the
        // main thread.
        Observable.<Boolean>create(emitter -> saveBillsInBackground(wayBills, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    private Disposable disposable;

                    /**
                     * @param result 返回结果为插入数据库状态
                     */
                    @Override
                    public void onNext(Boolean result) {
                        // Counters are zeroed after the view has read them, ready for the next
                        // save.
                        if (result) {
                            getView().onImportSuccess(pendingCount, duplicateFailCount, duplicateCount, successBillCodes);
                        }
                        pendingCount = 0;
                        duplicateFailCount = 0;
                        duplicateCount = 0;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().showSaveError(throwable.getMessage());
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });

    }


    /**
     * Mutates the caller's list: bills already stored are removed, and the rest are reversed
     * before the insert. For each code rule, it saves the batch time and number of the first new
     * bill it meets, so later numbering continues from them. Any exception, for example from a
     * shelf number that is not an integer, goes to onError. Counts and settings changed before
     * that point stay as they are.
     */
    private void saveBillsInBackground(List<WayBill> wayBills, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            //保存成功的运单(包括已存在并且运单状态为正常)
            Iterator<WayBill> iterator = wayBills.iterator();
            String recordShelf = null;
            Map<String, Boolean> shelfTimes = new HashMap<>();
            boolean onlyRecord = false;
            boolean dateRecord = false;
            successBillCodes = new ArrayList<>();
            while (iterator.hasNext()) {
                WayBill wayBill = iterator.next();
                //寻找运单号是否已经存在数据库
                WayBill bill = WayBillStore.findWayBillByExpressAndBillCode(wayBill.expressCode, wayBill.billCode);
                // A duplicate is matched on express code plus bill code.
                if (bill != null) {
                    iterator.remove();
                    if (bill.status != 1) {
                        duplicateFailCount++;
                    } else {
                        successBillCodes.add(0, wayBill.billCode);
                        duplicateCount++;
                    }
                    continue;
                } else {
                    successBillCodes.add(0, wayBill.billCode);
                    pendingCount++;
                }
                // Each shelf is recorded once, from its first new bill. Example: new bills on
                // shelves A, B, A record A from the first bill and B from the second; the third is
                // skipped because shelfTimes already holds A.
                if (wayBill.codeRule.equals("ruleAutoIncrease")) {
                    if (!TextUtils.equals(recordShelf, wayBill.shelfName)) {
                        if (!shelfTimes.containsKey(wayBill.shelfName) || !shelfTimes.get(wayBill.shelfName)) {
                            SpConfig.getInstance().saveShelfTimeStamp(wayBill.shelfName, wayBill.batchTime);
                            SpConfig.getInstance().saveMaxSelfCode(wayBill.shelfName, Integer.valueOf(wayBill.shelfNum));
                            recordShelf = wayBill.shelfName;
                            shelfTimes.put(wayBill.shelfName, true);
                        }
                    }
                } else if (wayBill.codeRule.equals("ruleOnlyIncrease")) {
                    // Numbering without a shelf: only the first such bill sets the saved timestamp
                    // and max code.
                    if (!onlyRecord) {
                        SpConfig.getInstance().setLastTimeStampWithoutShelf(wayBill.batchTime);
                        SpConfig.getInstance().setMaxCodeWithoutShelf(Integer.valueOf(wayBill.shelfNum));
                        onlyRecord = true;
                    }
                } else if (wayBill.codeRule.equals("ruleDateIncrease")) {
                    if (!dateRecord) {
                        SpConfig.getInstance().setLastTimeStampDate(wayBill.batchTime);
                        // The first two characters are dropped before parsing, so "0512" gives 12.
                        SpConfig.getInstance().setDateMaxCode(Integer.valueOf(wayBill.shelfNum.substring(2)));
                        dateRecord = true;
                    }
                }
            }
            // Reversed before the insert, matching successBillCodes, which was built by
            // prepending.
            Collections.reverse(wayBills);
            WayBillStore.insertOrReplaceWayBills(wayBills);

            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.pendingCount = 0;
        this.duplicateFailCount = 0;
        this.duplicateCount = 0;
        // Stops intercept events from reaching a detached view.
        subscription.dispose();
    }

    /*收件人信息与拦截信息两个回调都返回后才展示结果*/
    private synchronized void tryShowReceivers() {
        // Synchronized, with an atomic counter; only the second call of a submit does the work.
        // Example: on the fixed-phone path, submitBatch makes the first call (count 1), and the
        // intercept event then makes it 2.
        if (callbackCount.incrementAndGet() == 2) {
            LoadingDialog.dismissLoading();
            //已经拿到数据，停止计时
            handler.removeCallbacks(timeoutRunnable);
            if (receiverList != null) {
                getView().showBills(receiverList);
            }
            // Reset so that the next submit again waits for two completions.
            callbackCount.set(0);
        }
    }
}
