/*
 * Handles single-scan inbound entry. For each scanned bill it builds one receiver result from a
 * receiver lookup and an intercept lookup; it also writes confirmed bills to the local store and
 * uploads a sample of OCR images. handleBillScan starts both lookups, and each one ends in
 * tryFinishLoad. On the second call, tryFinishLoad merges locally held intercepts, shows the
 * result and clears it. The intercept side completes either directly or through the RxBus handlers
 * subscribed in the constructor. receiverResult and callbackCount are shared by these callbacks
 * and reset after each result is shown.
 */
package com.ixvoro.android.lqstation.ui.scan.inbound;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitch;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.ReceiverSwitchDb;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.log.OssUploader;
import com.ixvoro.android.lqstation.base.model.OCRImgUploadConfig;
import com.ixvoro.android.lqstation.base.model.OCRLog;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.model.request.GuessExpressReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfPresenterImpl;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

/**
 * 单个录入Presenter
 */

public class InboundPresenter extends ShelfPresenterImpl<InboundContract.View> implements InboundContract.Presenter {

    /**
     * One fixed file in app-private storage; each saveOcrImage overwrites it, and deleteOcrImage
     * removes it.
     */
    private static final String ocrImagePath = BaseConfig.getContext2().getFilesDir().getPath() + File.separator + "ocrImage.jpg";

    /**
     * Save counters, filled by saveBillsInBackground and zeroed after showSaveResult or on detach.
     */
    private int pendingCount = 0;
    private int duplicateFailCount = 0;
    private int duplicateCount = 0;
    /**
     * Codes reported as saved; they are built by prepending, so the last one processed comes
     * first.
     */
    private ArrayList<String> successBillCodes;
    private Disposable subscription;
    /**
     * The result for the scan in progress: created in handleBillScan, filled by the lookups, and
     * set to null once shown.
     */
    private BillReceiverResModel receiverResult;
    /**
     * Cache of new-customer answers, searched by phone before the server is called.
     */
    private List<NewCustomerResModel> newCustomers = new ArrayList<>();
    /**
     * Completions for the current scan; tryFinishLoad acts when it reaches 2.
     */
    private AtomicInteger callbackCount = new AtomicInteger(0);

    public InboundPresenter(InboundContract.View view) {
        super(view);
        // Events and errors from the intercept stream both feed this scan's completion count,
        // except flagged events.
        subscription = RxBus.getDefault().toObservable(ModelHolders.InterceptBillsHolder.class).subscribe(
                interceptBillsHolder -> onInterceptChanged(interceptBillsHolder),
                throwable -> onInterceptError(throwable));
    }

    private void onInterceptChanged(ModelHolders.InterceptBillsHolder holder) throws Exception {
        //掌灵单号逻辑跟批量收货不一样
        if(holder.isInterceptFlag()){
            getView().showInterceptList(holder.getBillIntercepts());
        }else{
            receiverResult.interceptList = holder.getBillIntercepts();
            tryFinishLoad();
        }
    }

    private void onInterceptError(Throwable throwable)throws Exception {
        // An intercept error still counts, so the receiver info appears without intercepts.
        tryFinishLoad();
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

    /**
     * 获取默认模板
     */
    @Override
    public void loadDefaultTemplate() {
        DefaultTemplateReqModel model = new DefaultTemplateReqModel();
        model.sort = 1;
        // The template is shown only if one comes back; failures are ignored and the view is left
        // unchanged.
        dataService.getDefaultTemplate(model, new StationApiClient.ResultCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate result) {
                if (result == null) {
                    return;
                }
                getView().showTemplate(result);
            }

            @Override
            public void onFailure(NetException e) {

            }
        });
    }

    @Override
    public void handleBillScan(final BillReceiverReqModel model) {
        // 如果快递公司为mix，则获取到可能的快递公司列表
        if (TextUtils.equals("mix", model.expressCode)) {
            guessExpress(model.billCode);
        }else{

            // A fresh result for this scan; every branch below writes into it.
            receiverResult = new BillReceiverResModel();

            //获取特殊功能
            UserInfo user = SessionManager.getInstance().getUserInfo();
            List<String> specialFuncList = new ArrayList<>();
            if(user != null && !CollectionUtils.isEmpty(user.specialFuncList)){
                specialFuncList = user.specialFuncList;
            }

            // Fixed receiver phone: the result is filled locally and the receiver side completes
            // at once.
            if(specialFuncList.contains("fixedreceiverphone") &&
                !TextUtils.isEmpty(SpConfig.getInstance().getFixedReceiverPhone())){
                receiverResult.billCode = model.billCode;
                receiverResult.expressCode = model.expressCode;
                receiverResult.receiverPhone = SpConfig.getInstance().getFixedReceiverPhone();
                tryFinishLoad();
            }else {
                //这里需要判断收件人开关，以及其他快递公司开关
                ReceiverSwitch receiverSwitch = ReceiverSwitchDb.findByExpressCode(model.expressCode);
                if(receiverSwitch != null) {
                    if(receiverSwitch.status == 1){
                        fetchReceiverInfo(model);
                    }else{
                        receiverResult.billCode = model.billCode;
                        receiverResult.expressCode = model.expressCode;
                        tryFinishLoad();
                    }
                }else{
                    // Without a switch, the global other-express flag allows lookups for codes in
                    // StatusMapper.expressCompanyCodes; with the flag off, only the hard-coded
                    // express code is looked up.
                    if(SpConfig.getInstance().isOtherExpPhoneSwitch()){
                        if(Arrays.asList(StatusMapper.expressCompanyCodes).contains(model.expressCode)){
                            fetchReceiverInfo(model);
                        }else{
                            receiverResult.billCode = model.billCode;
                            receiverResult.expressCode = model.expressCode;
                            tryFinishLoad();
                        }
                    }else{
                        if (TextUtils.equals("BESTEXP", model.expressCode)) {
                            fetchReceiverInfo(model);
                        } else {
                            receiverResult.billCode = model.billCode;
                            receiverResult.expressCode = model.expressCode;
                            tryFinishLoad();
                        }
                    }
                }
            }

            // Intercepts are looked up only for the hard-coded express code; for every other code
            // the intercept side counts as done at once, so the result appears as soon as the
            // receiver side finishes.
            if (TextUtils.equals("BESTEXP", model.expressCode)) {
                // 构造拦截请求
                BillInterceptReqModel interceptReqModel = new BillInterceptReqModel();
                BillInterceptReqModel.InterceptItemReqModel interceptItemReqModel = new
                        BillInterceptReqModel.InterceptItemReqModel(
                        model.billCode, model.expressCode);
                interceptReqModel.waybills = new ArrayList<>();
                interceptReqModel.waybills.add(interceptItemReqModel);

                // Its outcome comes back through the RxBus handlers, where the flag on the event
                // decides whether it counts.
                loadIntercepts(interceptReqModel, 5, true);
            }else{
                tryFinishLoad();
            }
        }
    }

    @Override
    public void saveWayBills(final List<WayBill> wayBills) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在保存数据", false);
        // Store work runs on the io scheduler; results and errors return on the main thread.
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
                        if (result) {
                            getView().showSaveResult(pendingCount, duplicateFailCount, duplicateCount, successBillCodes);
                        }
                        // Zeroed after the view has read them, ready for the next save.
                        pendingCount = 0;
                        duplicateFailCount = 0;
                        duplicateCount = 0;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().showError(throwable.getMessage());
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
     * 保存运单到sqlLite中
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
                if (wayBill.codeRule.equals("ruleAutoIncrease")) {
                    // Example: new bills on shelves A, B, A record A from the first and B from the
                    // second; the third is skipped because shelfTimes already holds A.
                    if (!TextUtils.equals(recordShelf, wayBill.shelfName)) {
                        if (!shelfTimes.containsKey(wayBill.shelfName) || !shelfTimes.get(wayBill.shelfName)) {
                            SpConfig.getInstance().saveShelfTimeStamp(wayBill.shelfName, wayBill.batchTime);
                            SpConfig.getInstance().saveMaxSelfCode(wayBill.shelfName, Integer.valueOf(wayBill.shelfNum));
                            recordShelf = wayBill.shelfName;
                            shelfTimes.put(wayBill.shelfName, true);
                        }
                    }
                } else if (wayBill.codeRule.equals("ruleOnlyIncrease")) {
                    if (!onlyRecord) {
                        SpConfig.getInstance().setLastTimeStampWithoutShelf(wayBill.batchTime);
                        SpConfig.getInstance().setMaxCodeWithoutShelf(Integer.valueOf(wayBill.shelfNum));
                        onlyRecord = true;
                    }
                } else if (wayBill.codeRule.equals("ruleDateIncrease")) {
                    if (!dateRecord) {
                        SpConfig.getInstance().setLastTimeStampDate(wayBill.batchTime);
                        // Drops the first two characters, so "0512" parses as 12.
                        SpConfig.getInstance().setDateMaxCode(Integer.valueOf(wayBill.shelfNum.substring(2)));
                        dateRecord = true;
                    }
                }
            }
            // Reversed before the insert, matching the prepended order of successBillCodes.
            Collections.reverse(wayBills);
            WayBillStore.insertOrReplaceWayBills(wayBills);

            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }

    }

    @Override
    public void saveOcrImage(Bitmap bitmap) {
        // saveBitmap runs while the argument to just is evaluated, on the calling thread; the
        // Observable only carries its return value.
        Observable.just(FileUtils.saveBitmap(ocrImagePath, bitmap)).subscribe();
    }

    @Override
    public void deleteOcrImage() {
        // Here too, the delete runs on the calling thread before subscribe is reached.
        Observable.just(FileUtils.deleteFile(ocrImagePath)).subscribe();
    }

    @Override
    public Bitmap loadOcrImage() {
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(ocrImagePath);
    }

    @Override
    public void saveOcrLogImages(OCRLog ocrLog) {
        OCRImgUploadConfig ocrImgUploadConfig = SpConfig.getInstance().getOcrImageUploadConfig();
        // Nothing is uploaded without a config or a company name.
        if (ocrImgUploadConfig == null || TextUtils.isEmpty(ocrLog.companyName)) {
            return;
        }
        // 百世的图片按单独的开关处理
        if (ocrLog.companyName.contains("百世") && !Boolean.valueOf(ocrImgUploadConfig.zvBest)) {
            return;
        }

        // File name pattern: company_bill_phone_isModified.jpg, preferring the corrected phone
        // over the OCR one.
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(ocrLog.companyName).append("_")
                .append(ocrLog.billCode).append("_");
        if (!TextUtils.isEmpty(ocrLog.modifyMobile)) {
            fileNameBuilder.append(ocrLog.modifyMobile);
        } else {
            fileNameBuilder.append(ocrLog.ocrMobile);
        }
        fileNameBuilder.append("_").append(ocrLog.isModified).append(".jpg");
        // 上传运单图
        if (Boolean.valueOf(ocrImgUploadConfig.zvBarFull) && Math.random() <= Double.valueOf(ocrImgUploadConfig.zvRate)) {
            // createTime is refreshed just before each upload attempt.
            ocrLog.createTime = DateTime.now().getMillis();
            try {
                OssUploader.uploadBitmap(ocrLog.barFullImage, String.format("bar_%s", fileNameBuilder.toString()));
            } catch (Exception e) {
                // Upload failures are only logged; the caller carries on.
                Crashlytics.logException(e);
            }
        }

        // 上传手机图
        if (Boolean.valueOf(ocrImgUploadConfig.zvTelFull) && Math.random() <= Double.valueOf(ocrImgUploadConfig.zvRate)) {
            ocrLog.createTime = DateTime.now().getMillis();
            try {
                OssUploader.uploadBitmap(ocrLog.telFullImage, String.format("tel_%s", fileNameBuilder.toString()));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * 拿到所有可能的快递公司
     */
    private void guessExpress(final String billCode) {
        // The dialog is dismissed in both callbacks.
        LoadingDialog.showLoading(getView().getViewContext(), "信息获取中...");
        dataService.guessExpress(new GuessExpressReqModel(billCode), new StationApiClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String expressCodes) {
                LoadingDialog.dismissLoading();
                getView().showExpressGuess(billCode, expressCodes);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                // On failure the view still gets the bill code, with null guesses.
                getView().showExpressGuess(billCode, null);

            }
        });
    }

    /**
     * Fills receiverResult from the server's answer and counts the receiver side as done; a null
     * answer keeps only the request's codes.
     */
    private void fetchReceiverInfo(final BillReceiverReqModel request) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取收件人信息...");
        dataService.billReceiver(request, new StationApiClient.ResultCallback<BillReceiverResModel>() {
            @Override
            public void onSuccess(BillReceiverResModel model) {
                if (model == null) {
                    receiverResult.billCode = request.billCode;
                    receiverResult.expressCode = request.expressCode;
                }else{
                    receiverResult.billCode = model.billCode;
                    receiverResult.expressCode = model.expressCode;
                    receiverResult.expressName = model.expressName;
                    receiverResult.receiverName = model.receiverName;
                    receiverResult.receiverPhone = model.receiverPhone;
                }

                tryFinishLoad();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtil.showShortToast(e.toString());
                // On failure, the receiver side is counted only while a user is logged in; with no
                // user, tryFinishLoad is not called for this side.
                if (SessionManager.getInstance().getUserInfo() != null) {
                    receiverResult.billCode = request.billCode;
                    receiverResult.expressCode = request.expressCode;
                    tryFinishLoad();
                }
            }
        });
    }

    /**
     * 从数据库加载快递公司的列表
     */
    @Override
    public List<Express> loadExpressList() {
        return ExpressDb.findCooperatingSorted();
    }

    /**
     * 根据快递公司编码寻找快递公司
     */
    @Override
    public Express findExpress(String expCode) {
        return ExpressDb.findByExpressCode(expCode);
    }

    /**
     * 根据运单的批量号来寻找到同批的运单
     */
    @Override
    public List<WayBill> findSameBatchBills(WayBill wayBill, List<WayBill> toBeSavedWayBills) {
        // Only the three numbering rules form batches; any other rule returns null.
        if (!TextUtils.equals(wayBill.codeRule, "ruleAutoIncrease") &&
                !TextUtils.equals(wayBill.codeRule, "ruleOnlyIncrease") &&
                !TextUtils.equals(wayBill.codeRule, "ruleDateIncrease")) {
            return null;
        }
        List<WayBill> sameBatchBills = new ArrayList<>();
        // Relies on toBeSavedWayBills being ordered by descending batchTime: later times are
        // skipped, and the first earlier time ends the scan. Example: with times 300, 200, 200,
        // 100, a bill at 200 checks only the two 200 entries.
        for (WayBill savedBill : toBeSavedWayBills) {
            if (wayBill.batchTime < savedBill.batchTime) {
                continue;
            } else if (wayBill.batchTime > savedBill.batchTime) {
                break;
            }
            if (TextUtils.equals(wayBill.codeRule, savedBill.codeRule)) {
                // The first same-rule entry of the batch must be this bill itself, otherwise the
                // result is null; this check runs before the shelf filter, so for auto-increase it
                // applies across shelves.
                if (sameBatchBills.isEmpty() && !TextUtils.equals(wayBill.billCode, savedBill.billCode)) {
                    return null;
                }
                if (TextUtils.equals("ruleAutoIncrease", wayBill.codeRule)) {
                    if (!TextUtils.equals(wayBill.shelfName, savedBill.shelfName)) {
                        continue;
                    }
                }
                // The result includes the bill's own entry.
                sameBatchBills.add(savedBill);
            }
        }
        return sameBatchBills;
    }

    private synchronized void tryFinishLoad() {
        if (callbackCount.incrementAndGet() == 2) {
            // On the second completion, locally held intercepts for this bill are appended to any
            // that came from the server.
            List<BillIntercept> interceptList = getCustomIntercepts(receiverResult.billCode, receiverResult.expressCode);
            if (!CollectionUtils.isEmpty(interceptList)) {
                if (receiverResult.interceptList == null) {
                    receiverResult.interceptList = new ArrayList<>();
                }
                receiverResult.interceptList.addAll(interceptList);
            }

            LoadingDialog.dismissLoading();
            getView().showReceiverInfo(receiverResult);
            // Reset so that the next scan again waits for two completions.
            callbackCount.set(0);
            // Cleared after showing; the next scan creates a new one.
            receiverResult = null;
        }
    }

    /**
     * 请求新客户信息
     *
     * @param model 新客户信息请求参数
     */
    @Override
    public void requestNewCustomer(final NewCustomerReqModel model) {
        // Served from the cache when this phone was already looked up.
        for (NewCustomerResModel customer : newCustomers) {
            if (customer.phone.equals(model.phone)) {
                getView().showNewCustomer(customer);
                return;
            }
        }
        dataService.newCustomer(model, new StationApiClient.ResultCallback<NewCustomerResModel>() {
            @Override
            public void onSuccess(NewCustomerResModel model) {
                getView().showNewCustomer(model);
                // Only successful answers are cached; on failure the view gets null and the phone
                // is asked for again next time.
                newCustomers.add(model);
            }

            @Override
            public void onFailure(NetException e) {
                getView().showNewCustomer((NewCustomerResModel) null);
            }
        });
    }
}
