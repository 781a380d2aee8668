/*
 * Runs the background and network work for the transfer list and reports each result back through
 * the view contract. loadBills parses the bill JSON and assigns new shelf numbers on an IO thread.
 * moveShelf and sendSms post requests through dataService behind a loading dialog, saveBills
 * writes moved bills to the local repository, and loadMsgCount fetches the message balance.
 * Results come back through view methods such as showWaybills, onMoveResult, onMsgCountLoaded and
 * onSmsSent, and the view decides which call comes next.
 */
package com.ixvoro.android.lqstation.ui.transfer.transferlist;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.repository.BillTransferRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.BatchMoveShelfReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.fasterxml.jackson.core.type.TypeReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TransferListPresenter extends BasePresenter<TransferListContract.ViewContract> implements TransferListContract.PresenterContract {


    public TransferListPresenter(TransferListContract.ViewContract view) {
        super(view);
    }

    /**
     * The JSON is parsed and numbered on an IO thread, and the list is handed to showWaybills on
     * the main thread.
     */
    public void loadBills(final String expressData, final String shelfName, final String codeRule, final String startCode) {
        Observable.create(emitter -> buildBills(codeRule, startCode, expressData, shelfName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object res) {
                        onBillsLoaded((List<BillTransfer>) res);
                    }

                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    public void onBillsLoaded(List<BillTransfer> list) {
                        getView().showWaybills(list);
                    }

                    // Errors only end the subscription; no message reaches the view.
                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    /**
     * 格式化信息
     *
     * @param emitter   回调
     * @param codeRule  架位编号规则
     * @param startCode 架位编号开始值
     * @param shelfName 架位名称
     * @param data      原始JSON
     */
    private void buildBills(String codeRule, String startCode, String data, String shelfName, ObservableEmitter emitter) throws Exception {
        // Any exception makes this emit an empty list instead of failing. Such exceptions include
        // a non-numeric startCode under the counting rules, a null codeRule reaching the switch,
        // or a null phone or bill code under the suffix rules.
        try {
            // The start value 1 applies unless one of the three counting rules supplies startCode.
            int codeNumber = 1;
            if (TextUtils.equals(codeRule, "ruleAutoIncrease") || TextUtils.equals(codeRule, "ruleOnlyIncrease") || TextUtils.equals(codeRule, "ruleDateIncrease")) {
                codeNumber = Integer.valueOf(startCode);
            }
            List<BillTransfer> bills = (List<BillTransfer>) JsonUtils.fromJson(data, new TypeReference<ArrayList<BillTransfer>>() {
            });
            if (bills != null) {
                for (BillTransfer bill : bills) {
                    bill.newShelfName = shelfName;//默认返回的新货架名称都使用用新的规则名称
                    // A rule not listed here leaves newShelfNum as parsed from the JSON.
                    switch (codeRule) {
                        case "ruleNone":
                            bill.newShelfNum = ("");
                            break;

                        case "ruleOriginal":
                            bill.newShelfNum = (bill.shelfNumber);
                            break;

                        // Consecutive numbers from startCode, wrapping to 1 after 999999; a start
                        // of 998 over three bills gives 998, 999 and 1000. A start of -1 leaves
                        // every number empty.
                        case "ruleOnlyIncrease":
                        case "ruleAutoIncrease":
                            if (codeNumber != -1) {
                                bill.newShelfNum = (String.valueOf(codeNumber));
                                codeNumber++;
                                if (codeNumber >= 1000000) {
                                    codeNumber = 1;
                                }
                            } else {
                                bill.newShelfNum = ("");
                            }
                            break;

                        // The two-digit day of the month followed by the counter padded to three
                        // digits. On the 7th with start 5, the bills get 07005, 07006 and so on.
                        // Counts from 1000 up give four digits, and the counter wraps to 1 at
                        // 10000. A start of 0 or -1 gives every bill the day followed by 001.
                        case "ruleDateIncrease":
                            if (codeNumber != -1 && codeNumber != 0) {
                                bill.newShelfNum = (DateTime.now().toString("dd") + String.format("%03d", codeNumber));
                                codeNumber++;
                                if (codeNumber >= 10000) {
                                    codeNumber = 1;
                                }
                            } else {
                                bill.newShelfNum = (DateTime.now().toString("dd") + String.format("%03d", 1));
                            }
                            break;

                        // The last four digits of the receiver phone, so 13800001234 gives 1234;
                        // shorter values give an empty number.
                        case "rulePhone":
                            if (bill.receiverPhone.length() < 4) {
                                bill.newShelfNum = ("");
                            } else {
                                bill.newShelfNum = (bill.receiverPhone.substring(bill.receiverPhone.length() - 4, bill.receiverPhone.length()));
                            }
                            break;

                        // The same four-character suffix, taken from the bill code.
                        case "ruleBillCode":
                            if (bill.billCode.length() < 4) {
                                bill.newShelfNum = ("");
                            } else {
                                bill.newShelfNum = (bill.billCode.substring(bill.billCode.length() - 4, bill.billCode.length()));
                            }
                            break;
                    }
                }
            }
            emitter.onNext(bills);
        } catch (Exception e) {
            emitter.onNext(new ArrayList<BillTransfer>());
        }
    }

    /**
     * Sends each bill's code, express code and new shelf name and number in one batch; the loading
     * dialog is closed in both callbacks before the view is told.
     */
    public void moveShelf(List<BillTransfer> billTransfers) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在移库...", false);
        List<BatchMoveShelfReqModel.BatchMoveShelf> batchMoveShelfList = new ArrayList<>();
        for (BillTransfer bill : billTransfers) {
            BatchMoveShelfReqModel.BatchMoveShelf batchMoveShelf = new BatchMoveShelfReqModel.BatchMoveShelf();
            batchMoveShelf.billCode = bill.billCode;
            batchMoveShelf.expressCode = bill.expressCode;
            batchMoveShelf.shelfNameNew = bill.newShelfName;
            batchMoveShelf.shelfNumNew = bill.newShelfNum;
            batchMoveShelfList.add(batchMoveShelf);
        }
        BatchMoveShelfReqModel reqModel = new BatchMoveShelfReqModel();
        reqModel.waybills = batchMoveShelfList;
        dataService.batchMoveShelf(reqModel, new StationApiClient.ResultCallback<List<PhonePickupResModel>>() {
                    @Override
                    public void onSuccess(List<PhonePickupResModel> resModels) {
                        LoadingDialog.dismissLoading();
                        getView().onMoveResult(resModels);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        LoadingDialog.dismissLoading();
                        getView().showMessage(e.getErrorMessage());
                    }
                }
        );

    }

    /**
     * Writes on an IO thread; a failure reaches the view through showMessage, and success changes
     * nothing on screen.
     */
    public void saveBills(List<BillTransfer> bills) {
        Observable.create(emitter -> saveBillsToDb(bills, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onSaved((Boolean) o);
                    }

                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    public void onSaved(Boolean isSuccess) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    /**
     * Each bill is stamped with the current time in milliseconds, and all are written in one
     * repository call; any exception is passed to the subscriber's onError.
     */
    private static void saveBillsToDb(List bills, ObservableEmitter emitter) throws Exception {
        try {
            List<BillTransfer> transfers = new ArrayList<>();
            for (Object bill : bills) {
                BillTransfer transfer = (BillTransfer) bill;
                transfer.setCreateTime(DateTime.now().getMillis());
                transfers.add(transfer);
            }
            BillTransferRepository.saveAll(transfers);
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }


    /**
     * The balance result goes to onMsgCountLoaded; a failure is shown as a toast and the flow
     * stops there.
     */
    public void loadMsgCount() {
        dataService.getLastMsgCount(new StationApiClient.ResultCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel respModel) {
                LoadingDialog.dismissLoading();
                getView().onMsgCountLoaded(respModel);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * Only bill and express codes are sent. Type 0 maps to "text", 1 to "yunhu" and any other
     * value to the combined channel. The view clears its moved bills in onSmsSent.
     */
    public void sendSms(List<BillTransfer> messages, int type) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送移库信息...");
        SmsSendReqModel sendReqModel = new SmsSendReqModel();
        sendReqModel.sort = 3;
        if (type == 0) {
            sendReqModel.messageType = "text";
        } else if (type == 1) {
            sendReqModel.messageType = "yunhu";
        } else {
            sendReqModel.messageType = "text+yunhu";
        }
        ArrayList<SmsSendReqModel.Waybills> bills = new ArrayList<>();

        for (BillTransfer b : messages) {
            SmsSendReqModel.Waybills bill = new SmsSendReqModel.Waybills();
            bill.billCode = b.billCode;
            bill.expressCode = b.expressCode;
            bills.add(bill);
        }
        sendReqModel.waybills = bills;

        dataService.sendSms(sendReqModel, new StationApiClient.ResultCallback<List<SmsSendResModel>>() {
                    @Override
                    public void onSuccess(List<SmsSendResModel> respModels) {
                        LoadingDialog.dismissLoading();
                        getView().onSmsSent(respModels);
                    }

                    // On failure the moved bills stay in the view's movedBills, because only
                    // onSmsSent clears them.
                    @Override
                    public void onFailure(NetException e) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.showShortToast(e.toString());
                    }
                }
        );
    }

}
