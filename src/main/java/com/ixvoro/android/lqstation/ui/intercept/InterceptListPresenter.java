/*
 * Keeps the local intercept list in step with the server and serves it to the list view. sync()
 * fires two independent requests, one for intercepted bills and one for intercept tags. Each
 * callback writes its result to the local database in a transaction and then calls
 * checkSyncComplete, which acts only on the second call, so the loading dialog, the saved
 * timestamp and the view's finish notice wait for both. The in-memory timeStamp is shared between
 * sync() and those callbacks. Filtering and deletion work on the same local tables, and deletion
 * asks the server first.
 */
package com.ixvoro.android.lqstation.ui.intercept;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomBillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomInterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.CustomerCareTimeStamp;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BaseSyncReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.DeleteCusIntcptBillReqModel;
import com.ixvoro.android.lqstation.model.response.customintercept.CusIntcptBillItemResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.SyncCusIntcptBillResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.database.Database;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class InterceptListPresenter extends BasePresenter<InterceptListContract.InterceptListView> implements InterceptListContract.Presenter {
    /**
     * 同步拦截列表计数器，调用同步接口后+1，2个接口都请求完成后就代表同步完成
     */
    private AtomicInteger syncCounter = new AtomicInteger(0);
    /**
     * Loaded in sync() and advanced by the bill callback. checkSyncComplete persists whatever
     * value it holds once both requests are done, so a failed bill sync saves the stamp unchanged.
     */
    private CustomerCareTimeStamp timeStamp;
    /**
     * 用于管理异步操作的Disposable集合
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public InterceptListPresenter(InterceptListContract.InterceptListView view) {
        super(view);
    }

    /**
     * Disposes the subscriptions created by the bill sync callback. A CompositeDisposable that has
     * been disposed also disposes anything added to it later.
     */
    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    @Override
    public void sync() {
        LoadingDialog.showLoading(getView().getViewContext(), "正在同步拦截列表数据...");

        // A missing stored stamp falls back to a fresh CustomerCareTimeStamp, so the first sync
        // starts from whatever that object holds by default.
        timeStamp = SpConfig.getInstance().getCustomerCareTimeStamp();
        if (timeStamp == null) timeStamp = new CustomerCareTimeStamp();

        // The two requests run independently and may finish in either order; neither waits for the
        // other.
        syncCustomIntercepts();
        syncInterceptTags();
    }

    /**
     * 同步运单拦截列表
     */
    private void syncCustomIntercepts() {
        // An incremental sync that sends the last bill timestamp. The new timestamp is stored in
        // memory once the response has been written locally, and persisted later.
        dataService.syncCustomIntercepts(
                new BaseSyncReqModel(timeStamp.timeStampCustomIntercept),
                new StationApiClient.ResultCallback<SyncCusIntcptBillResModel>() {
                    @Override
                    public void onSuccess(SyncCusIntcptBillResModel data) {
                        // fromCallable is given no scheduler, so syncBills runs on the thread that
                        // delivers onSuccess while subscribe is being called. onSyncDone calls
                        // checkSyncComplete whether syncBills returned true or false.
                        Disposable disposable = Observable.fromCallable(() -> syncBills(data))
                                .subscribe(result -> onSyncDone(result));
                        disposables.add(disposable);
                    }

                    // Applies the server delta in one transaction, matching bills by billCode plus
                    // expressCode. Status 1 inserts or refreshes a bill and replaces its tag links
                    // with one row per interceptList entry. Any other status deletes an existing
                    // bill and its links, and such an item with no local bill is skipped. For
                    // example, an unknown bill with status 1 and interceptList [a, b] becomes one
                    // bill row plus two link rows. Any exception rolls back every item, logs, and
                    // returns false.
                    private Boolean syncBills(SyncCusIntcptBillResModel data) throws Exception {
                        Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                        database.beginTransaction();
                        try {
                            if (data.data != null) {
                                for (CusIntcptBillItemResModel it : data.data) {
                                    CustomBillIntercept intercept = CustomBillInterceptRepository.find(it.billCode, it.expressCode);
                                    if (intercept == null) {
                                        //不存在，新增
                                        if (it.status == 1) {
                                            // The insert returns the new row id, which each link
                                            // row needs as its customBillId.
                                            long customBillId = CustomBillInterceptRepository.insert(it.trans2CustomBillIntercept());

                                            List<CustomInterceptTag> customInterceptTags = new ArrayList<>();
                                            for (String interceptId : it.interceptList) {
                                                CustomInterceptTag customInterceptTag = new CustomInterceptTag();
                                                customInterceptTag.customBillId = customBillId;
                                                customInterceptTag.interceptId = interceptId;
                                                customInterceptTags.add(customInterceptTag);
                                            }
                                            CustomInterceptTagDb.insertAll(customInterceptTags);
                                        }
                                    } else {
                                        //存在，更新或删除
                                        if (it.status == 1) {
                                            // Only createTime is copied onto an existing bill; its
                                            // other fields keep their local values.
                                            intercept.createTime = it.createTime;
                                            CustomBillInterceptRepository.update(intercept);

                                            // Old links are removed before the new ones are
                                            // written, so a tag dropped on the server also
                                            // disappears locally.
                                            CustomInterceptTagDb.deleteAll(CustomInterceptTagDb.findByBillId(intercept.id));
                                            List<CustomInterceptTag> customInterceptTags = new ArrayList<>();
                                            for (String interceptId : it.interceptList) {
                                                CustomInterceptTag customInterceptTag = new CustomInterceptTag();
                                                customInterceptTag.customBillId = intercept.id;
                                                customInterceptTag.interceptId = interceptId;
                                                customInterceptTags.add(customInterceptTag);
                                            }
                                            CustomInterceptTagDb.insertAll(customInterceptTags);
                                        } else {
                                            CustomBillInterceptRepository.delete(intercept);
                                            CustomInterceptTagDb.deleteAll(CustomInterceptTagDb.findByBillId(intercept.id));
                                        }
                                    }
                                }
                            }
                            // The stamp is advanced only after every item has been applied. An
                            // exception earlier skips this line, so the next sync asks for the
                            // same range again. It still advances when data.data is null.
                            timeStamp.timeStampCustomIntercept = data.timeStamp;
                            database.setTransactionSuccessful();
                            return true;
                        } catch (Exception e) {
                            Logger.error("InterceptListPresenter", e.toString());
                            return false;
                        } finally {
                            database.endTransaction();
                        }
                    }

                    private void onSyncDone(Boolean result) throws Exception {
                        checkSyncComplete();
                    }

                    // A failed bill request still counts as one of the two completions, so the
                    // dialog closes and the tag result is not held up.
                    @Override
                    public void onError(NetException ex) {
                        ToastUtil.showShortToast(ex.toString());
                        checkSyncComplete();
                    }
                });
    }

    /**
     * Replaces the whole local tag table with the server list by deleting all and inserting all
     * inside one transaction, so a failure keeps the previous tags.
     */
    private void syncInterceptTags() {
        dataService.getInterceptTags(new StationApiClient.ResultCallback<List<InterceptTag>>() {
            @Override
            public void onSuccess(List<InterceptTag> list) {
                Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                database.beginTransaction();
                try {
                    InterceptTagDb.deleteAll();
                    InterceptTagDb.insertAll(list);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error("InterceptListPresenter", e.toString());
                } finally {
                    database.endTransaction();
                }
                // If the insert throws, the transaction is rolled back and the sync still ends.
                checkSyncComplete();
            }

            @Override
            public void onError(NetException ex) {
                ToastUtil.showShortToast(ex.toString());
                checkSyncComplete();
            }
        });
    }

    /**
     * Filters in two steps: the express codes go to the repository query, then bills are dropped
     * in memory unless at least one of their tags is in interceptIds. The caller's expressCodes
     * list is changed in place, so it must be mutable.
     */
    @Override
    public List<CustomBillIntercept> filterIntercepts(List<String> expressCodes, List<String> interceptIds) {
        if (!CollectionUtils.isEmpty(expressCodes)) {
            // 'mix' is the placeholder entry that getExpressList puts first. Only its first
            // occurrence is swapped for an empty string before the query.
            if (expressCodes.contains("mix")) {
                expressCodes.set(expressCodes.indexOf("mix"), "");

            }
            // 'OTHERS' expands to every non-cooperating company code, and the 'OTHERS' string
            // itself stays in the list. For example, [OTHERS] with non-cooperating X and Y becomes
            // [OTHERS, X, Y].
            if (expressCodes.contains("OTHERS")) {
                expressCodes.addAll(getExpressCodes());
            }
        }

        // With no tag filter, the query result is returned as it is.
        if (CollectionUtils.isEmpty(interceptIds)) {
            return CustomBillInterceptRepository.listByExpressCodes(expressCodes);
        } else {
            List<CustomBillIntercept> list = CustomBillInterceptRepository.listByExpressCodes(expressCodes);
            Iterator<CustomBillIntercept> iterator = list.iterator();
            while (iterator.hasNext()) {
                CustomBillIntercept intercept = iterator.next();
                boolean matchTag = false;
                // Tags match with OR: a bill tagged t1 and t2 survives a filter of [t2], while a
                // bill with no tags is always removed.
                for (InterceptTag tag : intercept.interceptTags) {
                    if (interceptIds.contains(tag.interceptId)) {
                        matchTag = true;
                        break;
                    }
                }
                if (!matchTag) {
                    iterator.remove();
                }
            }
            return list;
        }
    }

    /**
     * Wraps one bill into a one-item request and a one-item list, so single and batch deletes
     * share deleteBills.
     */
    @Override
    public void deleteIntercept(CustomBillIntercept intercept) {
        DeleteCusIntcptBillReqModel reqModel = new DeleteCusIntcptBillReqModel();
        DeleteCusIntcptBillReqModel.ReqItem item = new DeleteCusIntcptBillReqModel.ReqItem();
        item.billCode = intercept.billCode;
        item.expressCode = intercept.expressCode;
        reqModel.data = new ArrayList<>();
        reqModel.data.add(item);
        List<CustomBillIntercept> list = new ArrayList<>();
        list.add(intercept);
        deleteBills(list, reqModel);
    }

    @Override
    public void deleteIntercepts(List<CustomBillIntercept> deleteList) {
        DeleteCusIntcptBillReqModel reqModel = new DeleteCusIntcptBillReqModel();
        reqModel.data = new ArrayList<>();
        for (CustomBillIntercept intercept : deleteList) {
            DeleteCusIntcptBillReqModel.ReqItem item = new DeleteCusIntcptBillReqModel.ReqItem();
            item.billCode = intercept.billCode;
            item.expressCode = intercept.expressCode;
            reqModel.data.add(item);
        }
        deleteBills(deleteList, reqModel);
    }

    @Override
    public List<Express> getExpressList() {
        List<Express> expressList = ExpressDb.findCooperatingSorted();
        expressList.add(0, new Express("mix", "无快递公司"));
        return expressList;
    }

    /**
     * A null result from findNonCooperating yields an empty list, so filterIntercepts adds nothing
     * for 'OTHERS'.
     */
    public List<String> getExpressCodes() {
        List<Express> expressList = ExpressDb.findNonCooperating();
        List<String> expressCodes = new ArrayList<>();
        if (expressList != null) {
            for (Express express : expressList) {
                expressCodes.add(express.expressCode);
            }
        }

        return expressCodes;
    }

    @Override
    public List<InterceptTag> getInterceptTags() {
        // The InterceptTagDb session is cleared before the read; getTags in the tag manage
        // presenter reads without doing this.
        InterceptTagDb.clearSession();
        return InterceptTagDb.findAllBySite();
    }

    /**
     * 删除拦截
     *
     * @param deleteList 将要删除的拦截数据
     * @param reqModel   删除请求实体
     */
    private void deleteBills(final List<CustomBillIntercept> deleteList, DeleteCusIntcptBillReqModel reqModel) {
        // The server is asked to delete first. Local rows are removed only in onSuccess, so a
        // network error leaves the list unchanged for a retry.
        LoadingDialog.showLoading(getView().getViewContext(), "正在删除单号...");
        dataService.deleteCustomInterceptBills(reqModel, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();

                Database database = DaoSessionProvider.getSession().getTagDao().getDatabase();
                database.beginTransaction();
                try {
                    // Bill rows are deleted first, then each bill's tag links are looked up by
                    // that bill's id and removed.
                    CustomBillInterceptRepository.deleteAll(deleteList);
                    for (CustomBillIntercept customInterceptBill : deleteList) {
                        CustomInterceptTagDb.deleteAll(CustomInterceptTagDb.findByBillId(customInterceptBill.id));
                    }

                    // onDeleteSuccess is reached only when every delete succeeded. The catch
                    // returns after a toast, and finally still ends the transaction.
                    getView().onDeleteSuccess();
                } catch (Exception e) {
                    ToastUtil.showShortToast(e.toString());
                    return;
                } finally {
                    // Because this sits in finally, the transaction is marked successful even when
                    // the catch block runs, and it is always ended.
                    database.setTransactionSuccessful();
                    database.endTransaction();
                }
            }

            @Override
            public void onError(NetException ex) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("单号删除失败，请重试");
            }
        });

    }

    /**
     * 同步完成后的检查
     */
    private synchronized void checkSyncComplete() {
        if (syncCounter.incrementAndGet() == 2) {
            LoadingDialog.dismissLoading();
            SpConfig.getInstance().saveCustomerCareTimeStamp(timeStamp);
            syncCounter.set(0);
            getView().onSyncFinished();
        }
    }

}
