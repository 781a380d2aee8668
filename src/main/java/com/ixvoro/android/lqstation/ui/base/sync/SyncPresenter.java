/*
 * Runs the full data sync for a station session as one strict chain of network callbacks, each
 * step starting the next only from its own callback. Account, site, binding, express, code-rule
 * and problem-type data load one after another; four customer-care requests then run in parallel,
 * then two intercept requests run in parallel, then home functions, shelf presets, OCR config,
 * receiver switches and voice switches run in order. `syncCounter` tracks the parallel phases, and
 * the shared `timeStamp` object holds their incremental markers. A fatal failure ends in
 * `onSyncError`, and only the last step calls `onSyncComplete`, so subclasses see exactly one of
 * these for a chain that does not stop silently.
 */
package com.ixvoro.android.lqstation.ui.base.sync;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitch;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomBillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomInterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.HomeFunctionDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.ReceiverSwitchDb;
import com.ixvoro.android.lqstation.base.greendao.repository.SystemUserStore;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.CustomerCareTimeStamp;
import com.ixvoro.android.lqstation.base.model.OCRImgUploadConfig;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BaseSyncReqModel;
import com.ixvoro.android.lqstation.model.request.SyncHomeFunctionReqModel;
import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.model.response.BindSiteResModel;
import com.ixvoro.android.lqstation.model.response.CodeRuleResModel;
import com.ixvoro.android.lqstation.model.response.SyncExpressResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerTagResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncSysUserResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.CusIntcptBillItemResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.SyncCusIntcptBillResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.service.StationApiClient.ResultCallback;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.database.Database;
import org.joda.time.DateTime;

/**
 * Description: 同步请求
 */
public abstract class SyncPresenter<T extends BaseView> extends BasePresenter<T> implements ViewContract.ViewPresenter {

    /**
     * Incremental sync markers for the customer-care and intercept requests. They are loaded in
     * `prepareCareSync`, advanced by each success callback, and persisted only when a whole
     * parallel phase finishes, so a partial failure leaves the stored markers where they were.
     */
    private CustomerCareTimeStamp timeStamp;
    /**
     * Counts finished steps within the current parallel phase. The care phase needs 4 and the
     * intercept phase needs 2, so the counter is reset to zero before each phase and on every
     * error to keep the two thresholds from mixing.
     */
    private AtomicInteger syncCounter = new AtomicInteger(0);
    /**
     * Holds the subscriptions for the database writes started by the care and intercept callbacks,
     * so they can be dropped together when the view detaches.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public SyncPresenter(T view) {
        super(view);
    }

    @Override
    public void detachView() {
        super.detachView();

        // After `dispose`, a `CompositeDisposable` disposes anything added later at once, so
        // callbacks that arrive after detach cannot keep a subscription here.
        disposables.dispose();
    }

    @Override
    public void reload() {
        // Entry point of the chain: the user info must be stored in the session first, because
        // `syncBindSite` later writes into that same `UserInfo` object.
        dataService.getUserInfo(new StationApiClient.ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // A null result ends the chain here, and neither `onSyncComplete` nor
                // `onSyncError` is called.
                if (result != null) {
                    SessionManager.getInstance().setUserInfo(result);

                    // With no service site code there is nothing to sync against, so the chain
                    // stops with an error before any site request is made.
                    if (result.serviceSiteCode == null) {
                        onSyncError();
                    } else {
                        syncSiteInfo();
                    }
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * A null site info is skipped without error, and the chain still moves on to the bind-site
     * request.
     */
    public void syncSiteInfo() {
        dataService.getSiteInfo(new StationApiClient.ResultCallback<SiteInfo>() {
            @Override
            public void onSuccess(SiteInfo result) {
                if (result != null) {
                    SessionManager.getInstance().setSiteInfo(result);
                }

                syncBindSite();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Copies the site limit and binding list onto the `UserInfo` instance already held by the
     * session, rather than replacing that object.
     */
    public void syncBindSite() {
        dataService.getBindSite(new StationApiClient.ResultCallback<BindSiteResModel>() {
            @Override
            public void onSuccess(BindSiteResModel result) {
                if (result != null) {
                    // Relies on `reload` having stored user info. Calling this step alone before a
                    // user is in the session would leave nothing to update.
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    userInfo.serviceSiteMax = result.serviceSiteMax;
                    userInfo.openService = result.bindList;
                }

                syncExpress();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Incremental express sync: the request carries the last saved marker, and the reply lists
     * only changed entries, each with a status.
     */
    public void syncExpress() {
        // The marker is read before the request and only written back on a non-empty reply, so an
        // empty reply keeps the old marker for the next run.
        final BaseSyncReqModel reqModel = new BaseSyncReqModel(SpConfig.getInstance().getSyncExpressMillis());
        dataService.syncExpress(reqModel, new StationApiClient.ResultCallback<SyncExpressResModel>() {
            @Override
            public void onSuccess(SyncExpressResModel result) {
                // The new marker is saved before the entries are written. If a write throws
                // midway, the next run still starts from the newer marker.
                if (!CollectionUtils.isEmpty(result.expressList)) {
                    // 保存下次同步时间戳
                    SpConfig.getInstance().setSyncExpressMillis(result.timeStamp);
                    for (SyncExpressResModel.InnerExpress re : result.expressList) {
                        Express express = ExpressDb.findByExpressCode(re.expressCode);
                        // Status 1 means upsert by express code: a new row is inserted when the
                        // code is unknown, otherwise the existing row is overwritten in place. Any
                        // other status deletes the row if it exists.
                        if (re.status == 1) {
                            // 新增
                            if (express == null) {
                                express = new Express();
                                re.transform2DbExpress(express);
                                ExpressDb.save(express);
                            } else {
                                // 更新
                                re.transform2DbExpress(express);
                                ExpressDb.update(express);
                            }
                        } else {
                            // 删除
                            if (express != null) {
                                ExpressDb.remove(express);
                            }
                        }
                    }
                }

                // Runs whether or not the reply had entries, so an express list with no changes
                // does not stop the chain.
                syncCodeRule();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Code rules are replaced wholesale rather than merged. The existing rules for the site are
     * deleted, then the full server list is saved.
     */
    public void syncCodeRule() {
        dataService.getCodeRules(new StationApiClient.ResultCallback<List<CodeRuleResModel>>() {
            @Override
            public void onSuccess(List<CodeRuleResModel> result) {
                // An empty or null reply keeps the current local rules, because the delete only
                // happens inside this branch.
                if (!CollectionUtils.isEmpty(result)) {
                    List<CodeRule> codeRules = CodeRuleRepository.listBySite();
                    if (codeRules != null) {
                        CodeRuleRepository.deleteAll(codeRules);
                    }
                    codeRules = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        CodeRuleResModel resModel = result.get(i);
                        CodeRule codeRule = new CodeRule();
                        codeRule.name = resModel.name;
                        codeRule.isSelect = resModel.isSelect;
                        // Maps server keys to local key names; for example, "shelfIncrease"
                        // becomes "ruleAutoIncrease". A key not listed here leaves `codeRule.key`
                        // unassigned, and the rule is still added to the list.
                        switch (resModel.key) {
                            case "none":
                                codeRule.key = "ruleNone";
                                break;
                            case "dateIncrease":
                                codeRule.key = "ruleDateIncrease";
                                break;
                            case "shelfIncrease":
                                codeRule.key = "ruleAutoIncrease";
                                break;
                            case "billCode":
                                codeRule.key = "ruleBillCode";
                                break;
                            case "phone":
                                codeRule.key = "rulePhone";
                                break;
                            case "increase":
                                codeRule.key = "ruleOnlyIncrease";
                                break;
                        }
                        codeRules.add(codeRule);
                    }
                    // Saves the rules in the same order as the server list, with the index loop
                    // keeping that order.
                    CodeRuleRepository.saveAll(codeRules);
                }

                syncProblemType();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Stores the problem-type list in preferences and then starts the parallel customer-care
     * phase.
     */
    public void syncProblemType() {
        dataService.getProblemTypes(new StationApiClient.ResultCallback<List<ProblemTypeModel>>() {
            @Override
            public void onSuccess(List<ProblemTypeModel> result) {
                if (result != null) {
                    SpConfig.getInstance().saveRejectList(result);
                }
                prepareCareSync();
            }

            @Override
            public void onFail(NetException ne) {
                // An error with code 3008 is not fatal: the chain continues without saving a list,
                // and the previously stored list stays.
                if (ne.getCode() == 3008) {
                    prepareCareSync();
                } else {
                    ToastUtil.showShortToast(ne.toString());
                    onSyncError();
                }
            }
        });
    }

    /**
     * Starts the four care requests together. Each one reports to `onCareStepFinished`, which
     * moves on only after the fourth success.
     */
    public void prepareCareSync() {
        // 同步用户关怀
        timeStamp = SpConfig.getInstance().getCustomerCareTimeStamp();
        // With no stored markers, a fresh `CustomerCareTimeStamp` is used, so every incremental
        // request starts from its default marker.
        if (timeStamp == null) {
            timeStamp = new CustomerCareTimeStamp();
        }
        // Resetting here makes sure no count left over from an earlier run reaches the threshold
        // of 4 early.
        syncCounter.set(0);

        // These four calls only issue requests. Their callbacks may finish in any order, which is
        // why completion is counted rather than chained.
        syncSysUsers();
        syncCustomers();
        syncCustomerTags();
        syncTags();
    }

    /**
     * Starts the two intercept requests together. Both report to `onInterceptStepFinished`, which
     * moves on after the second success.
     */
    public void syncCustomIntercept() {
        syncCustomIntercepts();
        syncInterceptTags();
    }

    /**
     * Rebuilds the home-function table from the server list, marking each entry enabled or
     * disabled by the session's permissions.
     */
    public void syncHomeFunction() {
        SyncHomeFunctionReqModel reqModel = new SyncHomeFunctionReqModel();
        reqModel.version = "5.2.0";
        dataService.syncHomeFunction(reqModel, new ResultCallback<List<HomeFunction>>() {
            @Override
            public void onSuccess(List<HomeFunction> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (HomeFunction func : list) {
                        // Status becomes 1 when the session grants the function name and 0
                        // otherwise, so the server's own status value is overwritten.
                        if (SessionManager.getInstance().hasFunction(func.functionName)) {
                            func.status = 1;
                        } else {
                            func.status = 0;
                        }
                    }
                    // 移除寄件和来取码
                    Iterator<HomeFunction> iterator = list.iterator();
                    // An iterator is used because removing from the list inside a for-each loop
                    // would throw `ConcurrentModificationException`. Entries named "寄件" or "来取码"
                    // are dropped before saving.
                    while (iterator.hasNext()) {
                        HomeFunction func = iterator.next();
                        if (func.functionName.equals("寄件") || func.functionName.equals("来取码")) {
                            iterator.remove();
                        }
                    }
                    // Delete and insert only happen for a non-empty list, so an empty reply keeps
                    // the previous home functions.
                    HomeFunctionDb.deleteAll();
                    HomeFunctionDb.insertAll(list);
                }
                syncPresetList();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Stores the preset shelf list, using an empty list when the server returns null so that
     * readers always find a list.
     */
    private void syncPresetList() {
        dataService.getPresetList(new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                SpConfig.getInstance().setShelfList(list);

                syncOcrConfig();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                onSyncError();
            }
        });
    }

    /**
     * Refreshes the OCR image-upload config at most once every 6 hours. No outcome of this step
     * stops the chain.
     */
    public void syncOcrConfig() {
        long lastOcrTime = SpConfig.getInstance().getLastOcrImageUploadConfigMills();
        // 大于6小时
        if (DateTime.now().getMillis() - lastOcrTime > 21600000L) {
            dataService.getOcrImgUploadConfig(new ResultCallback<OCRImgUploadConfig>() {
                @Override
                public void onSuccess(OCRImgUploadConfig ocrImgUploadConfig) {
                    SpConfig.getInstance().saveOcrImageUploadConfig(ocrImgUploadConfig);
                    // The fetch time is recorded only on success, so after a failure the next sync
                    // tries again instead of waiting 6 hours.
                    SpConfig.getInstance().setLastOcrImageUploadConfigMills(DateTime.now().getMillis());

                    syncReceiverSwitches();
                }

                @Override
                public void onFail(NetException ne) {
                    Logger.error(SyncPresenter.class.getSimpleName(), ne.toString());

                    // On failure the saved config is cleared, and the fetch time is left
                    // unchanged.
                    SpConfig.getInstance().saveOcrImageUploadConfig(null);

                    syncReceiverSwitches();
                }
            });
        } else {
            syncReceiverSwitches();
        }
    }

    /**
     * Last step of the chain. Known switch codes set the matching preference flag to true only for
     * status 1, and unknown codes are ignored. Both success and failure end in `onSyncComplete`.
     */
    public void syncVoiceSwitches() {
        dataService.getVoiceSwitches(new ResultCallback<List<VoiceSwitchModel>>() {
            @Override
            public void onSuccess(List<VoiceSwitchModel> voiceSwitchModels) {
                for (VoiceSwitchModel model : voiceSwitchModels) {
                    switch (model.code) {
                        case "voiceExpress":
                            // Any status other than 1, such as 0 or 2, turns the switch off.
                            SpConfig.getInstance().setVoiceAnnounceSwitch(model.status == 1);
                            break;
                        case "voiceTag":
                            SpConfig.getInstance().setVoiceTagSwitch(model.status == 1);
                            break;
                        case "voiceGoodsNumber":
                            SpConfig.getInstance().setVoicePickSwitch(model.status == 1);
                            break;
                    }
                }

                onSyncComplete();
            }

            @Override
            public void onFail(NetException ne) {
                Logger.error(SyncPresenter.class.getSimpleName(), ne.toString());

                onSyncComplete();
            }
        });
    }

    /**
     * Replaces all receiver switches with the server list. A failure is only logged, and the chain
     * continues to the voice switches.
     */
    public void syncReceiverSwitches() {
        dataService.getReceiverSwitches(new ResultCallback<List<ReceiverSwitch>>() {
            @Override
            public void onSuccess(List<ReceiverSwitch> list) {
                // Clearing first removes switches the server no longer sends, which an
                // insert-or-replace alone would keep.
                ReceiverSwitchDb.deleteAll();
                ReceiverSwitchDb.insertOrReplaceAll(list);

                syncVoiceSwitches();
            }

            @Override
            public void onFail(NetException ne) {
                Logger.error(SyncPresenter.class.getSimpleName(), ne.toString());

                syncVoiceSwitches();
            }
        });
    }

    //用户同步
    private void syncSysUsers() {
        // Requests system users changed since the saved user marker.
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampSysUser);
        dataService.syncSystemUsers(reqModel, new ResultCallback<CareSyncSysUserResModel>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public void onSuccess(CareSyncSysUserResModel model) {
                // The marker is advanced in memory before the save runs. It only reaches storage
                // if the whole care phase succeeds.
                timeStamp.timeStampSysUser = model.timeStamp;
                // `fromCallable` with no scheduler runs `saveToDb` on the subscribing thread
                // during `subscribe`, so the save and `onSaved` both run inside this callback.
                Disposable d = Observable.fromCallable(() -> saveToDb(model))
                                         .subscribe(result -> this.onSaved(result));
                disposables.add(d);
            }

            @SuppressWarnings("all")
            private static Boolean saveToDb(CareSyncSysUserResModel model) throws Exception {
                try {
                    if (model.data != null) {
                        for (SystemUser systemUser : model.data) {
                            SystemUser dbSystemUser = SystemUserStore.findSystemUserByPhone(systemUser.phone);

                            // Users are matched by phone number, so two entries with the same
                            // phone in one reply act on the same row.
                            if (systemUser.status == 0) {
                                if (dbSystemUser != null) {
                                    SystemUserStore.deleteSystemUser(dbSystemUser);
                                }
                            } else {
                                if (dbSystemUser != null) {
                                    SystemUserStore.updateSystemUser(systemUser);
                                } else {
                                    // The masked phone is only computed for new users, and the
                                    // update branch writes the incoming object as received.
                                    systemUser.maskPhone = StringUtil2.maskPhone(systemUser.phone);
                                    SystemUserStore.saveSystemUser(systemUser);
                                }
                            }
                        }
                    }

                    return Boolean.TRUE;
                } catch (Exception e) {
                    Logger.error(SyncPresenter.class.getSimpleName(), e.toString());
                }

                return Boolean.FALSE;
            }

            // A save that returns true counts as one of the four care steps. False resets the
            // counter and reports an error, which ends the chain.
            private void onSaved(Boolean result) throws Exception {
                if (result) {
                    onCareStepFinished();
                } else {
                    ToastUtil.showShortToast("同步客户关怀时发生错误，请重试.");
                    // Resetting stops the remaining parallel care steps from ever reaching 4, so
                    // no later step can move on to the intercept phase.
                    syncCounter.set(0);
                    onSyncError();
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    //客户同步
    private void syncCustomers() {
        // Requests customers changed since the saved customer marker, following the same save and
        // count pattern as the user sync.
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampCustomer);
        dataService.syncCustomers(reqModel, new ResultCallback<CareSyncCustomerResModel>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public void onSuccess(CareSyncCustomerResModel model) {
                timeStamp.timeStampCustomer = model.timeStamp;
                Disposable d = Observable.fromCallable(() -> saveToDb(model))
                                         .subscribe(result -> this.onSaved(result));
                disposables.add(d);
            }

            @SuppressWarnings("all")
            private static Boolean saveToDb(CareSyncCustomerResModel model) throws Exception {
                try {
                    if (model.data != null) {
                        for (Customer customer : model.data) {
                            // Customers are matched by `customerId`. For status 0 the action
                            // depends on the incoming source value.
                            Customer dbCustomer = CustomerDb.findById(customer.customerId);
                            if (customer.status == 0) {
                                if (dbCustomer != null) {
                                    // A "FROM_SYS" customer is hidden and kept, with its name
                                    // masked again from the incoming name. A "FROM_USER" customer
                                    // is removed. Any other source leaves the row as it is.
                                    if (customer.source.equals("FROM_SYS")) {
                                        dbCustomer.hidden = 1;
                                        dbCustomer.maskName = StringUtil2.maskAllButFirst(customer.name);
                                        CustomerDb.update(dbCustomer);
                                    }
                                    if (customer.source.equals("FROM_USER")) {
                                        CustomerDb.remove(dbCustomer);
                                    }
                                }
                            } else {
                                // For active customers both phone and name are masked before
                                // saving. An existing row is overwritten with the incoming object,
                                // not with the fields of the local row.
                                customer.maskPhone = StringUtil2.maskPhone(customer.phone);
                                if (dbCustomer == null) {
                                    customer.maskName = StringUtil2.maskAllButFirst(customer.name);
                                    CustomerDb.save(customer);
                                } else {
                                    customer.maskName = StringUtil2.maskAllButFirst(customer.name);
                                    CustomerDb.update(customer);
                                }
                            }
                        }
                    }

                    return true;
                } catch (Exception e) {
                    Logger.error(SyncPresenter.class.getSimpleName(), e.toString());
                }

                return false;
            }

            private void onSaved(Boolean result) throws Exception {
                if (result) {
                    onCareStepFinished();
                } else {
                    ToastUtil.showShortToast("同步客户关怀时发生错误，请重试..");
                    syncCounter.set(0);
                    onSyncError();
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    //客户标签同步
    private void syncCustomerTags() {
        // Requests customer-tag links changed since the saved tag marker.
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampCustomerTag);
        dataService.syncCustomerTags(reqModel, new ResultCallback<CareSyncCustomerTagResModel>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public void onSuccess(CareSyncCustomerTagResModel model) {
                timeStamp.timeStampCustomerTag = model.timeStamp;
                Disposable d = Observable.fromCallable(() -> saveToDb(model))
                                         .subscribe(result -> this.onSaved(result));
                disposables.add(d);
            }

            @SuppressWarnings("all")
            private static Boolean saveToDb(CareSyncCustomerTagResModel model) throws Exception {
                boolean result = false;
                try {
                    if (model.data != null) {
                        for (CustomerTag customerTag : model.data) {
                            // A link is identified by the customer and tag pair. Status 0 removes
                            // it, and any other status inserts it only when it is missing, so
                            // existing links are never rewritten.
                            CustomerTag dbCustomerTag = CustomerTagDb.findByCustomerAndTag(customerTag.customerId, customerTag.tagId);
                            if (customerTag.status == 0) {
                                if (dbCustomerTag != null) {
                                    CustomerTagDb.remove(dbCustomerTag);
                                }
                            } else {
                                // Because existing rows are left as they are, a repeated active
                                // entry causes no duplicate insert.
                                if (dbCustomerTag == null) {
                                    CustomerTagDb.save(customerTag);
                                }
                            }
                        }
                    }

                    result = true;
                } catch (Exception e) {
                    Logger.error(SyncPresenter.class.getSimpleName(), e.toString());
                }

                return result;
            }

            private void onSaved(Boolean result) throws Exception {
                if (result) {
                    onCareStepFinished();
                } else {
                    ToastUtil.showShortToast("同步客户关怀时发生错误，请重试...");
                    syncCounter.set(0);
                    onSyncError();
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    //标签同步
    private void syncTags() {
        // Tags are not incremental: the full list replaces the local table inside one transaction,
        // so a failure leaves the old tags in place.
        dataService.getTags(new ResultCallback<List<Tag>>() {
            @Override
            public void onSuccess(List<Tag> model) {
                Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                // `endTransaction` in the `finally` block commits only if
                // `setTransactionSuccessful` was reached, and otherwise rolls the delete back.
                database.beginTransaction();

                try {
                    List<Tag> tags = TagStore.listTags();
                    if (tags != null) {
                        TagStore.deleteTags(tags);
                    }
                    // Inserts the full server list after the old tags are cleared.
                    TagStore.insertTags(model);

                    database.setTransactionSuccessful();
                    // Counted while the transaction is still open. If this is the fourth care
                    // step, the intercept requests are issued before `endTransaction` runs.
                    onCareStepFinished();
                } catch (Exception e) {
                    ToastUtil.showShortToast(e.toString());
                    syncCounter.set(0);
                    onSyncError();
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    /**
     * `synchronized` together with the atomic increment makes sure exactly one caller sees the
     * count reach 4 and starts the next phase.
     */
    private synchronized void onCareStepFinished() {
        // The threshold 4 matches the four requests started in `prepareCareSync`. Adding or
        // removing a care step means changing this number.
        if (syncCounter.incrementAndGet() == 4) {
            // 保存下次同步时间戳
            SpConfig.getInstance().saveCustomerCareTimeStamp(timeStamp);
            syncCounter.set(0);

            syncCustomIntercept();
        }
    }

    //拦截信息同步
    private void syncCustomIntercepts() {
        // Requests intercepted bills changed since the intercept marker. The marker is saved once
        // both intercept steps finish.
        BaseSyncReqModel reqModel = new BaseSyncReqModel(timeStamp.timeStampCustomIntercept);
        dataService.syncCustomIntercepts(reqModel, new ResultCallback<SyncCusIntcptBillResModel>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public void onSuccess(final SyncCusIntcptBillResModel model) {
                timeStamp.timeStampCustomIntercept = model.timeStamp;
                Disposable d = Observable.fromCallable(() -> saveToDb(model))
                                         .subscribe(result -> this.onSaved(result));
                disposables.add(d);
            }

            @SuppressWarnings("all")
            private static Boolean saveToDb(SyncCusIntcptBillResModel model) throws Exception {
                boolean result = false;
                // All bill and tag-link writes share one transaction on the database obtained
                // through the tag DAO, so one failing item rolls back the whole batch.
                Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                database.beginTransaction();

                try {
                    if (model.data != null) {
                        for (CusIntcptBillItemResModel item : model.data) {
                            CustomBillIntercept billIntercept = CustomBillInterceptRepository.find(item.billCode, item.expressCode);
                            // 不存在
                            if (billIntercept == null) {
                                // 新增
                                if (item.status == 1) {
                                    CustomBillIntercept intercept = item.trans2CustomBillIntercept();
                                    // The row id returned by `insert` becomes `customBillId` for
                                    // each intercept tag link, so the bill must be inserted before
                                    // its links.
                                    long id = CustomBillInterceptRepository.insert(intercept);
                                    List<CustomInterceptTag> tags = new ArrayList<>();
                                    for (String tagId : item.interceptList) {
                                        CustomInterceptTag interceptTag = new CustomInterceptTag();
                                        interceptTag.customBillId = id;
                                        interceptTag.interceptId = tagId;
                                        tags.add(interceptTag);
                                    }
                                    CustomInterceptTagDb.insertAll(tags);
                                }
                            } else {
                                // 更新
                                if (item.status == 1) {
                                    // An update only copies `createTime` onto the local bill, then
                                    // replaces all of its tag links with the incoming
                                    // `interceptList`.
                                    billIntercept.createTime = item.createTime;
                                    CustomBillInterceptRepository.update(billIntercept);
                                    // The old links are deleted before the new ones are inserted,
                                    // so tags removed on the server do not stay linked.
                                    CustomInterceptTagDb.deleteAll(CustomInterceptTagDb.findByBillId(billIntercept.id));
                                    List<CustomInterceptTag> tags = new ArrayList<>();
                                    for (String tagId : item.interceptList) {
                                        CustomInterceptTag interceptTag = new CustomInterceptTag();
                                        interceptTag.customBillId = billIntercept.id;
                                        interceptTag.interceptId = tagId;
                                        tags.add(interceptTag);
                                    }
                                    CustomInterceptTagDb.insertAll(tags);
                                } else {
                                    // 删除原数据
                                    CustomBillInterceptRepository.delete(billIntercept);
                                    // The bill's `id` is still held in memory after the delete, so
                                    // its tag links can be found and removed afterwards.
                                    CustomInterceptTagDb.deleteAll(CustomInterceptTagDb.findByBillId(billIntercept.id));
                                }
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                    result = true;
                } catch (Exception e) {
                    Logger.error(SyncPresenter.class.getSimpleName(), e.toString());
                } finally {
                    database.endTransaction();
                }

                return result;
            }

            // Success counts toward the two intercept steps. Failure resets the counter and ends
            // the chain with an error.
            private void onSaved(Boolean result) throws Exception {
                if (result) {
                    onInterceptStepFinished();
                } else {
                    ToastUtil.showShortToast("同步拦截信息时发生错误，请重试");
                    syncCounter.set(0);
                    onSyncError();
                }
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    //拦截标签同步
    private void syncInterceptTags() {
        // Replaces all intercept tags inside one transaction, then counts as one of the two
        // intercept steps.
        dataService.getInterceptTags(new ResultCallback<List<InterceptTag>>() {
            @Override
            public void onSuccess(List<InterceptTag> model) {
                Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                database.beginTransaction();

                try {
                    // There is no catch here: an exception rolls back through `finally`, then
                    // propagates, so `onInterceptStepFinished` is not reached.
                    InterceptTagDb.deleteAll();
                    InterceptTagDb.insertAll(model);

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                onInterceptStepFinished();
            }

            @Override
            public void onFail(NetException ne) {
                ToastUtil.showShortToast(ne.toString());
                syncCounter.set(0);
                onSyncError();
            }
        });
    }

    /**
     * Moves on to the home-function step once both intercept steps have finished.
     */
    private synchronized void onInterceptStepFinished() {
        // The threshold 2 matches the two requests in `syncCustomIntercept`. The counter starts at
        // zero because `onCareStepFinished` reset it.
        if (syncCounter.incrementAndGet() == 2) {
            // 保存下次同步时间戳
            SpConfig.getInstance().saveCustomerCareTimeStamp(timeStamp);
            syncCounter.set(0);

            syncHomeFunction();
        }
    }

    /**
     * Called once, after the voice switches step, whether that last request succeeded or failed.
     */
    public abstract void onSyncComplete();

    /**
     * Called on a fatal failure at any step. The chain stops there, and already saved steps are
     * not rolled back.
     */
    public abstract void onSyncError();
}
