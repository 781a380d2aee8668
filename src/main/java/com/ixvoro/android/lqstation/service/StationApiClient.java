/*
 * Wraps the station backend calls the app makes behind a callback-style client. Each public method
 * serializes its request model with toJsonBody, builds a Retrofit service from one of the
 * accessors at the bottom, subscribes an observer and reports the outcome through ResultCallback.
 * Calls that return data pass the emitted item from onNext to onSuccess. Calls whose body is
 * ignored report success from onComplete with a placeholder Object. Every observer adds its
 * Disposable to the shared subscriptions set, which cancelAll disposes and empties; the
 * constructor runs cancelAll on each LoadingDialog.DismissEvent from RxBus, while the GPS,
 * OCR-config and image-upload methods skip NetUtil.subscribeWithCheck and set up their own
 * schedulers.
 */
package com.ixvoro.android.lqstation.service;

import android.os.Build;

import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.ApiUrls;
import com.ixvoro.android.lqstation.base.net.HttpObserver;
import com.ixvoro.android.lqstation.base.net.NetUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitch;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.model.OCRImgUploadConfig;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.model.request.AddCooExpReqModel;
import com.ixvoro.android.lqstation.model.request.AgencyDispatchAndArrReqModel;
import com.ixvoro.android.lqstation.model.request.AllianceQrReqModel;
import com.ixvoro.android.lqstation.model.request.AllianceSetExpressCodesReqModel;
import com.ixvoro.android.lqstation.model.request.AllianceUserUnbindReqModel;
import com.ixvoro.android.lqstation.model.request.AmapRecord;
import com.ixvoro.android.lqstation.model.request.AuthListReqModel;
import com.ixvoro.android.lqstation.model.request.AuthQueryReqModel;
import com.ixvoro.android.lqstation.model.request.AuthUpdateReqModel;
import com.ixvoro.android.lqstation.model.request.BaseSyncReqModel;
import com.ixvoro.android.lqstation.model.request.BatchBillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.BatchMoveShelfReqModel;
import com.ixvoro.android.lqstation.model.request.BatchPhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.BatchPickupReqModel;
import com.ixvoro.android.lqstation.model.request.BeforeCallReqModel;
import com.ixvoro.android.lqstation.model.request.BillBatchCancelReqModel;
import com.ixvoro.android.lqstation.model.request.BillBatchRejectReqModel;
import com.ixvoro.android.lqstation.model.request.BillInterceptReqModel;
import com.ixvoro.android.lqstation.model.request.BillReceiverReqModel;
import com.ixvoro.android.lqstation.model.request.BillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.BindEmployeeReqModel;
import com.ixvoro.android.lqstation.model.request.BindTwinkleReqModel;
import com.ixvoro.android.lqstation.model.request.CallRecordsReqModel;
import com.ixvoro.android.lqstation.model.request.CancelSignReqModel;
import com.ixvoro.android.lqstation.model.request.ChangeMobileReqModel;
import com.ixvoro.android.lqstation.model.request.CheckDispatchAreaReqModel;
import com.ixvoro.android.lqstation.model.request.CheckSiteCodeReqModel;
import com.ixvoro.android.lqstation.model.request.CommunHistoryDetailReqModel;
import com.ixvoro.android.lqstation.model.request.CommunHistoryReqModel;
import com.ixvoro.android.lqstation.model.request.DefaultTemplateReqModel;
import com.ixvoro.android.lqstation.model.request.DeleteLoginDeviceReqModel;
import com.ixvoro.android.lqstation.model.request.DeleteStaffReqModel;
import com.ixvoro.android.lqstation.model.request.EditHomeFunctionReqModel;
import com.ixvoro.android.lqstation.model.request.EmployeeInfoByKeyReqModel;
import com.ixvoro.android.lqstation.model.request.FilterFailSmsReqModel;
import com.ixvoro.android.lqstation.model.request.GuessExpressReqModel;
import com.ixvoro.android.lqstation.model.request.InBoundReqModel;
import com.ixvoro.android.lqstation.model.request.InquireSitesReqModel;
import com.ixvoro.android.lqstation.model.request.InventoryBoundReqModel;
import com.ixvoro.android.lqstation.model.request.LoginReqModel;
import com.ixvoro.android.lqstation.model.request.MobileExistReqModel;
import com.ixvoro.android.lqstation.model.request.ModifyPwdReqModel;
import com.ixvoro.android.lqstation.model.request.MonthOperateReqModel;
import com.ixvoro.android.lqstation.model.request.NewCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.PeerBusinessReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.request.PhoneRecordReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PickupGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.PickupListReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemBillSearchReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemFinalReqModel;
import com.ixvoro.android.lqstation.model.request.ProblemImgGetReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterReqModel;
import com.ixvoro.android.lqstation.model.request.RegisterSiteReqModel;
import com.ixvoro.android.lqstation.model.request.RejectGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.RemarkAddReqModel;
import com.ixvoro.android.lqstation.model.request.RemoveCooExpReqModel;
import com.ixvoro.android.lqstation.model.request.ResendFailReqModel;
import com.ixvoro.android.lqstation.model.request.ResetPwdReqModel;
import com.ixvoro.android.lqstation.model.request.ResetStaffPwdReqModel;
import com.ixvoro.android.lqstation.model.request.ScanPickupReqModel;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.request.ShelfEditReqModel;
import com.ixvoro.android.lqstation.model.request.ShelfNameReqModel;
import com.ixvoro.android.lqstation.model.request.SiteInfoByKeyReqModel;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaVerifyReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSendReqModel;
import com.ixvoro.android.lqstation.model.request.SmsSignSettingReqModel;
import com.ixvoro.android.lqstation.model.request.SortCooExpReqModel;
import com.ixvoro.android.lqstation.model.request.StoreGoodsReqModel;
import com.ixvoro.android.lqstation.model.request.SyncHomeFunctionReqModel;
import com.ixvoro.android.lqstation.model.request.TimePeriodsReqModel;
import com.ixvoro.android.lqstation.model.request.UnbindEmployeeReqModel;
import com.ixvoro.android.lqstation.model.request.UpdateCodeRuleReqModel;
import com.ixvoro.android.lqstation.model.request.UserAddReqModel;
import com.ixvoro.android.lqstation.model.request.UserCodeSettingReqModel;
import com.ixvoro.android.lqstation.model.request.UserCodeVerifyReqModel;
import com.ixvoro.android.lqstation.model.request.UserManageReqModel;
import com.ixvoro.android.lqstation.model.request.UserNameSettingReqModel;
import com.ixvoro.android.lqstation.model.request.VirtualNumberReqModel;
import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifyReqModel;
import com.ixvoro.android.lqstation.model.request.WaitNotifySendReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillDetailReqModel;
import com.ixvoro.android.lqstation.model.request.WaybillListReqModel;
import com.ixvoro.android.lqstation.model.request.WxNotifyReqModel;
import com.ixvoro.android.lqstation.model.request.YhCustomOperationReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.CreateCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.CreateTagReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.DeleteCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.DeleteTagReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.OrderTagReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.UpdateCustomerReqModel;
import com.ixvoro.android.lqstation.model.request.customercare.UpdateTagReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.AddCusIntcptBillReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.AddInterceptTagReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.DeleteCusIntcptBillReqModel;
import com.ixvoro.android.lqstation.model.request.customintercept.DeleteInterceptTagReqModel;
import com.ixvoro.android.lqstation.model.response.AllianceQrResModel;
import com.ixvoro.android.lqstation.model.response.AllianceUserResModel;
import com.ixvoro.android.lqstation.model.response.AmapRecordResModel;
import com.ixvoro.android.lqstation.model.response.AuthListResModel;
import com.ixvoro.android.lqstation.model.response.AuthQueryResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchCancelResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchRejectResModel;
import com.ixvoro.android.lqstation.model.response.BillInterceptResModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.BindSiteResModel;
import com.ixvoro.android.lqstation.model.response.BindSubAccountVerifyResModel;
import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;
import com.ixvoro.android.lqstation.model.response.CheckSiteCodeResModel;
import com.ixvoro.android.lqstation.model.response.CodeRuleResModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryDetailResModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryResModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.model.response.DistrictResModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.model.response.InventoryBoundResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.LoginDeviceResModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.LogisticsDetailsModel;
import com.ixvoro.android.lqstation.model.response.MobileExistResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateResModel;
import com.ixvoro.android.lqstation.model.response.MonthOperateTotalResModel;
import com.ixvoro.android.lqstation.model.response.NewCustomerResModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessResModel;
import com.ixvoro.android.lqstation.model.response.PeerBusinessToGuoGuoResModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.PhonePickupResModel;
import com.ixvoro.android.lqstation.model.response.PhoneRecordResModel;
import com.ixvoro.android.lqstation.model.response.PickupListResModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.ProblemDetailResModel;
import com.ixvoro.android.lqstation.model.response.ProblemImagGetResModel;
import com.ixvoro.android.lqstation.model.response.ProviderResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.model.response.ResendFilterResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SignInQueryResModel;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.model.response.SignStateResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.StoreGoodsResModel;
import com.ixvoro.android.lqstation.model.response.SyncExpressResModel;
import com.ixvoro.android.lqstation.model.response.TodayOperateResModel;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.model.response.UserManageResModel;
import com.ixvoro.android.lqstation.model.response.WaitNotifyListResModel;
import com.ixvoro.android.lqstation.model.response.WaybillDetailResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerTagResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncSysUserResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateTagResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.AddInterceptTagResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.SyncCusIntcptBillResModel;
import com.ixvoro.android.lqstation.model.response.history.StatisticsResponse;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each instance owns its own set of in-flight requests and registers its own dismiss listener in
 * its constructor, so cancelAll on one instance touches only the requests that instance started.
 */
public class StationApiClient {

    /**
     * Holds the Disposable of every request started through this instance, added in each
     * observer's onSubscribe. No code here removes an entry when its request ends, so only
     * cancelAll empties the set. Disposing a request that has already terminated there has no
     * effect under the RxJava contract.
     */
    private HashSet<Disposable> subscriptions = new HashSet<>();

    /**
     * Listens for LoadingDialog.DismissEvent so that dismissing the loading dialog aborts this
     * instance's requests. The listener's own Disposable is dropped by the empty onSubscribe
     * below, so cancelAll never stops the listener, and nothing in this class unsubscribes it.
     */
    public StationApiClient() {
        // 收到取消事件时中断所有进行中的请求
        RxBus.getInstance().toObservable(LoadingDialog.DismissEvent.class).subscribe(new Observer<LoadingDialog.DismissEvent>() {
            // Left empty on purpose, which keeps the bus subscription out of subscriptions;
            // otherwise the first cancelAll would also end the dismiss listener, and later
            // dismissals would cancel nothing.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoadingDialog.DismissEvent dismissEvent) {
                // Cancels before toasting, so by the time the message shows, each pending observer
                // is already disposed and cannot deliver a late onSuccess or onFailure to the
                // screen that closed the dialog.
                cancelAll();
                // The toast appears on every dismiss event, even when subscriptions was already
                // empty and nothing was actually cancelled.
                ToastUtil.showShortToast("请求已取消");
            }

            // Bus errors are swallowed, but under the Rx contract an onError still ends this
            // subscription, so later dismiss events would no longer trigger cancelAll.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Every member is a default method, so a caller may override whichever name it prefers. The
     * defaults chain onSuccess into onSuccessful, and onFailure into onFail and then onError. This
     * client only ever calls onSuccess and onFailure, and those reach whichever link of the chain
     * the caller overrode.
     */
    public interface ResultCallback<T> {

        /** Callers implement it as onSuccess or onSuccessful. */
        default void onSuccess(T result) {
            // This forwarding is what makes an override of onSuccessful work. A caller that
            // overrides onSuccess itself cuts the chain, so its onSuccessful is no longer reached
            // unless its override delegates to the default.
            onSuccessful(result);
        }

        /**
         * End of the success chain: a callback that overrides no success method drops results
         * silently. For Object-typed callbacks, the value arriving here is a placeholder, not
         * response data.
         */
        default void onSuccessful(T result) {
        }

        /** Callers implement it as onFailure, onFail or onError. */
        default void onFailure(NetException error) {
            // First link of the failure chain. An implementation that overrides only onError still
            // receives every failure, because this default passes it on through onFail.
            onFail(error);
        }

        default void onFail(NetException error) {
            // Middle link: overriding onFail stops the chain here, so from then on onError is no
            // longer reached from onFailure.
            onError(error);
        }

        /**
         * The default does nothing, so a callback that overrides no failure method ignores both
         * network and server errors without any sign.
         */
        default void onError(NetException error) {
        }
    }

    //region 用户相关接口
    public void sendSmsCaptcha(SmsCaptchaReqModel param, final ResultCallback<Object> callback) {
        // Posts the param as JSON to getSmsCaptcha on userApi. The response payload is discarded,
        // and the caller only learns that the request completed; that is why the callback is typed
        // Object.
        NetUtil.subscribeWithCheck(userApi().getSmsCaptcha(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable before any result arrives is what lets a dismiss of the
                // loading dialog abort this request through cancelAll.
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                // Failures are forwarded unchanged as the NetException that HttpObserver hands to
                // handleError; this client adds no message or code of its own.
                callback.onFailure(e);
            }

            // The emitted item is ignored on purpose; success is reported from onComplete, so it
            // does not depend on what the response body holds.
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                // A fresh Object stands in for the ignored body, so onSuccess never receives null.
                // It is sent only once the stream has finished; a stream that ends in an error
                // never gets here.
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts the verification model to validateSmsCaptcha. Like sendSmsCaptcha, it carries no
     * payload back, so any rejection reaches the caller only through onFailure.
     */
    public void verifySmsCaptcha(SmsCaptchaVerifyReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().validateSmsCaptcha(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * 查询手机号是否已注册
     */
    public void checkMobileExist(MobileExistReqModel param, final ResultCallback<MobileExistResModel> callback) {
        // Unlike the Object-typed calls, the answer here is carried by the MobileExistResModel
        // item. So it is forwarded from onNext, and onComplete is left empty.
        NetUtil.subscribeWithCheck(userApi().checkUserMobileExists(toJsonBody(param)), new HttpObserver<MobileExistResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(MobileExistResModel result) {
                // Forwarded once for each emitted item. If the stream completed without emitting
                // an item, the caller would get neither onSuccess nor onFailure, because
                // onComplete does nothing here.
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Submits the RegisterReqModel to userApi().register and reports success only on completion.
     * No account or session data is handed back to the caller by this method.
     */
    public void register(RegisterReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().register(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts the credentials to userLogin and hands the LoginResModel straight to the caller.
     * Nothing in this method stores the result or any token, so persisting the session is left to
     * the callback.
     */
    public void login(LoginReqModel param, final ResultCallback<LoginResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().userLogin(toJsonBody(param)), new HttpObserver<LoginResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(LoginResModel result) {
                // The whole LoginResModel, including its nested LoginServiceSite data, goes to the
                // caller untouched.
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the ResetPwdReqModel to resetPassword. Completion alone signals success, and the
     * caller receives the placeholder Object rather than anything from the server.
     */
    public void resetPassword(ResetPwdReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().resetPassword(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * The public name and the endpoint differ: this posts a ModifyPwdReqModel to modifyPassword.
     * Success is again reported only when the stream completes.
     */
    public void changePassword(ModifyPwdReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().modifyPassword(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends the UserCodeVerifyReqModel to addUserDeviceByCode, so this single request is the whole
     * verification step. The caller is told only whether it completed or failed.
     */
    public void verifyUserCode(UserCodeVerifyReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().addUserDeviceByCode(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Takes no request body: getCurrentUserInfo is called without arguments, so which user comes
     * back depends on what the HTTP layer attaches to the request, not on anything passed here.
     */
    public void getUserInfo(final ResultCallback<UserInfo> callback) {
        NetUtil.subscribeWithCheck(userApi().getCurrentUserInfo(), new HttpObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(UserInfo result) {
                // The UserInfo is forwarded without being written to SessionManager;
                // uploadLocation reads SessionManager's copy, so keeping it current is the
                // caller's job.
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //设置用户学习码
    public void setUserCode(UserCodeSettingReqModel param, final ResultCallback<Object> callback) {
        // Posts the UserCodeSettingReqModel to setUserCode. The body of the reply is ignored, and
        // success comes from onComplete.
        NetUtil.subscribeWithCheck(userApi().setUserCode(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * 修改手机号
     */
    public void changeMobile(ChangeMobileReqModel param, final ResultCallback<Object> callback) {
        // Calls changeMobilePhone with the request model and reports completion only. No updated
        // UserInfo is returned, so a caller that shows the number has to read it again, for
        // example through getUserInfo.
        NetUtil.subscribeWithCheck(userApi().changeMobilePhone(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * 移除已登录设备
     */
    public void removeUserDevice(DeleteLoginDeviceReqModel param, final ResultCallback<Object> callback) {
        // Sends a DeleteLoginDeviceReqModel to removeUserDevice. In this client,
        // getValidatedDevices is the call that returns LoginDeviceResModel entries, and this is
        // the one that removes a device.
        NetUtil.subscribeWithCheck(userApi().removeUserDevice(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Has no request body. The whole device list arrives as one item and is forwarded in a single
     * onSuccess call.
     */
    public void getValidatedDevices(final ResultCallback<List<LoginDeviceResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getValidatedDevices(), new HttpObserver<List<LoginDeviceResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<LoginDeviceResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls logout without a body and signals success from onComplete. Nothing here clears
     * SessionManager or SpConfig, so local session cleanup belongs to the caller.
     */
    public void logout(final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().logout(), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            // onComplete is declared before onNext in this observer, but declaration order has no
            // effect; the Rx contract still delivers items before completion.
            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }

            @Override
            public void onNext(Object result) {

            }
        });
    }

    /**
     * Fetches the key through getRsaPublicKey and forwards the PublickeyResModel. Nothing is
     * cached, so each call makes a new request.
     */
    public void getPublicKey(final ResultCallback<PublickeyResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getRsaPublicKey(), new HttpObserver<PublickeyResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(PublickeyResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    //region 服务商相关接口

    public void registerServiceSite(RegisterSiteReqModel param, final ResultCallback<LoginResModel.LoginServiceSite> callback) {
        // Creates a service site through userApi and returns the LoginServiceSite type nested
        // inside LoginResModel, the same type a login result carries.
        NetUtil.subscribeWithCheck(userApi().registerServiceSite(toJsonBody(param)), new HttpObserver<LoginResModel.LoginServiceSite>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            // handleError is protected in some observers here and public in others. Widening
            // visibility in an override is legal Java and does not change how the method is
            // dispatched.
            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(LoginResModel.LoginServiceSite result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses areaSiteApi, which pairs AreaSiteService with ApiUrls.getApiUrl. District data
     * therefore comes from a different base URL than the userApi and billApi calls.
     */
    public void getDistricts(final ResultCallback<List<DistrictResModel>> callback) {
        NetUtil.subscribeWithCheck(areaSiteApi().getAllArea(), new HttpObserver<List<DistrictResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<DistrictResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取服务商信息
     */
    public void getSiteInfo(final ResultCallback<SiteInfo> callback) {
        // Reads the current site through AreaSiteService.getServiceSiteInfo, while updateSiteInfo
        // writes through userApi on the other base URL. Both exchange the same SiteInfo model.
        NetUtil.subscribeWithCheck(areaSiteApi().getServiceSiteInfo(), new HttpObserver<SiteInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SiteInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 绑定服务号
     */
    public void boundServiceAccount(BindTwinkleReqModel param, final ResultCallback<Object> callback) {
        // Posts the BindTwinkleReqModel to boundServiceAccount. There is no return data;
        // completion alone counts as success.
        NetUtil.subscribeWithCheck(userApi().boundServiceAccount(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Serializes the entire SiteInfo passed in as the body. getSiteInfo returns the same type, so
     * a value read there can be edited and passed back here.
     */
    public void updateSiteInfo(SiteInfo param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().updateServiceSiteInfo(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Another AreaSiteService call on getApiUrl. The provider list arrives as a single item and is
     * passed on whole.
     */
    public void getServiceProviders(final ResultCallback<List<ProviderResModel>> callback) {
        NetUtil.subscribeWithCheck(areaSiteApi().getServiceProviders(), new HttpObserver<List<ProviderResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<ProviderResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据key查询服务商
     */
    public void getServiceSiteInfoByKey(SiteInfoByKeyReqModel param, final ResultCallback<SiteInfo> callback) {
        // Looks a site up by key through userApi instead of AreaSiteService, but returns the same
        // SiteInfo type as getSiteInfo.
        NetUtil.subscribeWithCheck(userApi().getServiceSiteInfoByKey(toJsonBody(param)), new HttpObserver<SiteInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SiteInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Takes the same request model and returns the same result type as registerServiceSite, but
     * posts to registerServiceSiteByKey instead.
     */
    public void registerServiceSiteByKey(RegisterSiteReqModel param, final ResultCallback<LoginResModel.LoginServiceSite> callback) {
        NetUtil.subscribeWithCheck(userApi().registerServiceSiteByKey(toJsonBody(param)), new HttpObserver<LoginResModel.LoginServiceSite>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(LoginResModel.LoginServiceSite result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //endregion

    //region GPS
    /**
     * 上传高德位置信息
     */
    public void uploadLocation(List<AmapRecord> amapRecord, final ResultCallback<AmapRecordResModel> callback) {
        // Query parameters travel apart from the body: this map becomes the first argument of
        // uploadLocation, while the records list is serialized into the JSON body.
        Map<String, String> params = new HashMap<>();
        // appName is the same fixed value on every upload.
        params.put("appName", "laiqu");
        // If getUserInfo() returns null or either lookup throws, the exception is only printed.
        // Because userId and token share one try, a failure on userId also leaves token out, while
        // the entries put before and after are still sent.
        try {
            params.put("userId", SessionManager.getInstance().getUserInfo().userId);
            params.put("token", SpConfig.getInstance().getToken());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // appVersion is the literal 1, not the installed app's version.
        params.put("appVersion", String.valueOf(1));
        // Carries the platform API level as a string, e.g. SDK_INT 30 gives android_30.
        params.put("systemVersion", "android_" + Build.VERSION.SDK_INT);
        // The package value is a fixed string, not read from the app's Context, so it is the same
        // whatever build runs this code.
        params.put("package", "com.ixvoro.android.laiqu");


        // pickupApi pairs AmapLocationService with ApiUrls.getGpsUploadUrl, a base URL no other
        // method here uses. The list is sent whole in one request.
        Observable<AmapRecordResModel> observable = pickupApi().uploadLocation(params, toJsonBody(amapRecord));
        // A plain Observer is used instead of HttpObserver, so the stream is not passed to
        // NetUtil.subscribeWithCheck. This method itself inspects nothing in AmapRecordResModel
        // before handing it on.
        Observer<AmapRecordResModel> observer = new Observer<AmapRecordResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Still added to subscriptions, so dismissing the loading dialog aborts a location
                // upload as well.
                subscriptions.add(d);
            }

            @Override
            public void onNext(AmapRecordResModel result) {
                // Exceptions thrown by the caller's own onSuccess are caught and turned into
                // onFailure with NetException.OTHERS. One callback can therefore see both
                // onSuccess and onFailure for the same upload.
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    callback.onFailure(new NetException(e, NetException.OTHERS));
                }
            }

            @Override
            public void onError(Throwable e) {
                // An HttpException keeps its HTTP status, e.g. a 502 response gives code 502. Any
                // other Throwable, such as a socket timeout, is labelled NetException.OTHERS.
                callback.onFailure(new NetException(e, e instanceof HttpException ? ((HttpException) e).code() : NetException.OTHERS));
            }

            @Override
            public void onComplete() {
            }
        };
        // Subscribes and disposes on the io scheduler and delivers events on the Android main
        // thread, so callback code can touch views directly.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //endregion

    //region 货架
    public void getPresetList(final ResultCallback<List<String>> callback) {
        // Loads the shelf names as plain strings through getShelves. editShelves returns the same
        // List<String> shape, so a screen can replace its list with either result.
        NetUtil.subscribeWithCheck(billApi().getShelves(), new HttpObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<String> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts a ShelfEditReqModel and, unlike most edit calls here, gets the resulting shelf list
     * back as an item instead of a bare completion.
     */
    public void editShelves(ShelfEditReqModel param, final ResultCallback<List<String>> callback) {
        NetUtil.subscribeWithCheck(billApi().editShelves(toJsonBody(param)), new HttpObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<String> result) {
                // The returned list is forwarded as is; because RxJava 2 does not allow null
                // items, the value reaching onSuccess is never null.
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    //region 快递公司接口
    public void syncExpress(BaseSyncReqModel param, final ResultCallback<SyncExpressResModel> callback) {
        // Sends a BaseSyncReqModel to syncCompany. The same request type also drives
        // syncSystemUsers, syncCustomers, syncCustomerTags and syncCustomIntercepts, each against
        // its own endpoint and result model.
        NetUtil.subscribeWithCheck(billApi().syncCompany(toJsonBody(param)), new HttpObserver<SyncExpressResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SyncExpressResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts AddCooExpReqModel to companyCooperate. Only completion is reported, so a caller that
     * needs the updated set has to sync again, for example with syncExpress.
     */
    public void companyCooperate(AddCooExpReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().companyCooperate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Counterpart of companyCooperate: posts RemoveCooExpReqModel to unCooperate and reports
     * completion only.
     */
    public void removeCooperateExpress(RemoveCooExpReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().unCooperate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends the order held in SortCooExpReqModel to sortCooperateCompany. The response is not
     * used, so the caller keeps its own reordered list.
     */
    public void sortCooperateExpress(SortCooExpReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().sortCooperateCompany(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }
    //endregion

    //region 图片上传接口
    public void getOcrImgUploadConfig(final StationApiClient.ResultCallback<OCRImgUploadConfig> callback) {
        // Asks the OSS-bound OcrUploadApi for its config, passing the fixed path
        // laiqu/sync/appconfig as the only argument to getUploadConfig.
        Observable<OCRImgUploadConfig> observable = fileApi().getUploadConfig("laiqu/sync/appconfig");
        // A plain Observer with its own scheduling, like uploadLocation, rather than HttpObserver
        // with NetUtil.subscribeWithCheck.
        Observer<OCRImgUploadConfig> observer = new Observer<OCRImgUploadConfig>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered in subscriptions, so a dismiss event also drops a pending config
                // request.
                subscriptions.add(d);
            }

            @Override
            public void onNext(OCRImgUploadConfig result) {
                try {
                    // If the caller's onSuccess throws, the catch below calls it a second time
                    // with null instead of reporting a failure. Callbacks must therefore accept a
                    // null config and may run twice.
                    callback.onSuccess(result);
                } catch (Exception ignored) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Uses the same status mapping as uploadLocation: the HTTP code for an
                // HttpException, NetException.OTHERS for anything else.
                callback.onFailure(new NetException(e, e instanceof HttpException ? ((HttpException) e).code() : NetException.OTHERS));
            }

            @Override
            public void onComplete() {
            }
        };
        // Work runs on io and callbacks on the main thread, mirroring uploadLocation.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Uploads raw bytes to the given url through OcrUploadApi built on ApiUrls.getOssUrl. The url
     * argument goes to uploadImage as is.
     */
    public void uploadImage(String url, byte[] content, final StationApiClient.ResultCallback<Object> callback) {
        // Observable.just evaluates its argument at once, so the Retrofit call object and the
        // octet-stream body are built on the calling thread. Only call.execute() inside map runs
        // on the io thread, where blocking is allowed.
        Observable.just(fileApi().uploadImage(url, toBinaryBody(content)))
                .map(call -> call.execute())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered like every other request, so cancelAll can dispose the upload
                        // stream.
                        subscriptions.add(d);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> result) {
                        // Only exactly 200 counts as success. Any other code, including 201 or
                        // 204, is reported as a failure that carries that code.
                        if (result.code() != 200) {
                            callback.onFailure(new NetException(new Throwable("图片上传失败"), result.code()));
                        } else {
                            callback.onSuccess(new Object());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The original exception is dropped: whatever failed, the caller gets the
                        // same fixed message with NetException.OTHERS.
                        callback.onFailure(new NetException(new Throwable("图片上传失败"), NetException.OTHERS));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion

    //region 运单相关接口
    public void billReceiver(BillReceiverReqModel param, final ResultCallback<BillReceiverResModel> callback) {
        // Posts one BillReceiverReqModel and forwards the BillReceiverResModel. batchReceiver
        // sends many in one request and returns a list of the same type.
        NetUtil.subscribeWithCheck(billApi().billReceiver(toJsonBody(param)), new HttpObserver<BillReceiverResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(BillReceiverResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: inBound calls storeGoods, and the list of
     * StoreGoodsResModel comes back as a single item.
     */
    public void inBound(InBoundReqModel param, final ResultCallback<List<StoreGoodsResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().storeGoods(toJsonBody(param)), new HttpObserver<List<StoreGoodsResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<StoreGoodsResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getExpressCompanyByBillCode and passes the returned String straight through. No
     * mapping to a company object is done here, and RxJava 2 rules out a null item.
     */
    public void guessExpress(GuessExpressReqModel param, final ResultCallback<String> callback) {
        NetUtil.subscribeWithCheck(billApi().getExpressCompanyByBillCode(toJsonBody(param)), new HttpObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void batchReceiver(BatchBillReceiverReqModel param, final ResultCallback<List<BillReceiverResModel>> callback) {
        // Uses commApiWithTimeout(180). That accessor builds LqApiService on getLqApiUrl, the same
        // pair as billApi, and only adds 180 as the timeout argument to NetUtil.createService.
        NetUtil.subscribeWithCheck(commApiWithTimeout(180).batchBillReceiver(toJsonBody(param)), new HttpObserver<List<BillReceiverResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<BillReceiverResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The caller chooses the timeout, which goes to billApiWithTimeout. That builds BillApi on
     * getApiUrl rather than the LqApiService used by most bill calls. The timeout parameter comes
     * before the callback here.
     */
    public void billIntercepts(BillInterceptReqModel param, int timeout, final ResultCallback<List<BillInterceptResModel>> callback) {
        NetUtil.subscribeWithCheck(billApiWithTimeout(timeout).getBillProductInfos(toJsonBody(param)), new HttpObserver<List<BillInterceptResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<BillInterceptResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * commApi builds BillApi on getApiUrl with the default timeout. The single String from
     * getVirtualNumber is forwarded unchanged.
     */
    public void virtualNumber(VirtualNumberReqModel param, final ResultCallback<String> callback) {
        NetUtil.subscribeWithCheck(commApi().getVirtualNumber(toJsonBody(param)), new HttpObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts CallRecordsReqModel to queryCourierAxb on the same BillApi base URL as virtualNumber
     * and forwards the list.
     */
    public void getCallRecords(CallRecordsReqModel param, final ResultCallback<List<CallRecordsResModel>> callback) {
        NetUtil.subscribeWithCheck(commApi().queryCourierAxb(toJsonBody(param)), new HttpObserver<List<CallRecordsResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<CallRecordsResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reads getWaitNoticeSwitch and forwards the raw Integer. No code here maps the value to a
     * state, so the caller interprets it.
     */
    public void checkYunhuState(final ResultCallback<Integer> callback) {
        NetUtil.subscribeWithCheck(billApi().getWaitNoticeSwitch(), new HttpObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Integer result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts NewCustomerReqModel to isNewCustomer. The answer is the whole NewCustomerResModel, not
     * a boolean.
     */
    public void newCustomer(NewCustomerReqModel param, final ResultCallback<NewCustomerResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().isNewCustomer(toJsonBody(param)), new HttpObserver<NewCustomerResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(NewCustomerResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reads getPickupVoiceSwitch. Its elements are VoiceSwitchModel, the same type setVoiceSwitch
     * sends back, so an entry can be edited and passed on.
     */
    public void getVoiceSwitches(final ResultCallback<List<VoiceSwitchModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getPickupVoiceSwitch(), new HttpObserver<List<VoiceSwitchModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<VoiceSwitchModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends one VoiceSwitchModel to setPickupVoiceSwitch, so changing several switches takes one
     * call each. Only completion is reported.
     */
    public void setVoiceSwitch(VoiceSwitchModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setPickupVoiceSwitch(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts to optionalPickup and returns a PickupResModel. A separate method, selectPickup, posts
     * a ScanSelectPickupReqModel to confirmPickup.
     */
    public void scanPickup(ScanPickupReqModel param, final ResultCallback<PickupResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().optionalPickup(toJsonBody(param)), new HttpObserver<PickupResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(PickupResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts ScanSelectPickupReqModel to confirmPickup and returns SelectPickupResModel.
     * photoSelectPickup does the same on confirmPhotoPickup with the same result type.
     */
    public void selectPickup(ScanSelectPickupReqModel param, final ResultCallback<SelectPickupResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().confirmPickup(toJsonBody(param)), new HttpObserver<SelectPickupResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SelectPickupResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Queries pickupList with PickupListReqModel; the list arrives in one item and reaches the
     * caller in one call.
     */
    public void pickupList(PickupListReqModel param, final ResultCallback<List<PickupListResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().pickupList(toJsonBody(param)), new HttpObserver<List<PickupListResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PickupListResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts PickupGoodsReqModel to pickupGoods and returns PhonePickupResModel entries, the same
     * element type that batchPickup and batchMoveShelf return.
     */
    public void pickupGoods(PickupGoodsReqModel param, final ResultCallback<List<PhonePickupResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().pickupGoods(toJsonBody(param)), new HttpObserver<List<PhonePickupResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PhonePickupResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Batch variant on batchPickupGoods. It uses billApi's default timeout, unlike
     * batchPhotoPickupGoods, which passes 60 to commApiWithTimeout.
     */
    public void batchPickup(BatchPickupReqModel param, final ResultCallback<List<PhonePickupResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().batchPickupGoods(toJsonBody(param)), new HttpObserver<List<PhonePickupResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PhonePickupResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts PhotoPickupReqModel to photoPickup; the result type is the same PickupResModel that
     * scanPickup returns.
     */
    public void photoPickup(PhotoPickupReqModel param, final ResultCallback<PickupResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().photoPickup(toJsonBody(param)), new HttpObserver<PickupResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(PickupResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Photo counterpart of selectPickup: posts PhotoSelectPickupReqModel to confirmPhotoPickup and
     * forwards the SelectPickupResModel.
     */
    public void photoSelectPickup(PhotoSelectPickupReqModel param, final ResultCallback<SelectPickupResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().confirmPhotoPickup(toJsonBody(param)), new HttpObserver<SelectPickupResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SelectPickupResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void batchPhotoPickupGoods(BatchPhotoPickupReqModel param, final ResultCallback<List<PickupResModel>> callback) {
        // Uses commApiWithTimeout(60), which is LqApiService on getLqApiUrl with 60 as the timeout
        // argument, and forwards the list of PickupResModel as one item.
        NetUtil.subscribeWithCheck(commApiWithTimeout(60).batchPhotoPickupGoods(toJsonBody(param)), new HttpObserver<List<PickupResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PickupResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reuses ScanPickupReqModel for remindSearchByScanBill. The parameterless getWaybillList calls
     * getTimeOverList instead, so the argument list decides which endpoint runs.
     */
    public void getWaybillList(ScanPickupReqModel param, final ResultCallback<List<WaybillListItemResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().remindSearchByScanBill(toJsonBody(param)), new HttpObserver<List<WaybillListItemResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<WaybillListItemResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void queryWaybills(WaybillListReqModel param, final ResultCallback<WaybillListResModel> callback) {
        // Passes 30 as the timeout to commApiWithTimeout and calls getGoodsList. billSearch
        // returns the same WaybillListResModel through a different endpoint.
        NetUtil.subscribeWithCheck(commApiWithTimeout(30).getGoodsList(toJsonBody(param)), new HttpObserver<WaybillListResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(WaybillListResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Detail comes from userApi, not billApi. Both resolve to getLqApiUrl, but the interfaces
     * differ: LqStationServiceApi here, LqApiService there.
     */
    public void getWaybillDetail(WaybillDetailReqModel param, final ResultCallback<WaybillDetailResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getWaybillDetail(toJsonBody(param)), new HttpObserver<WaybillDetailResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(WaybillDetailResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts StoreGoodsReqModel to editBillInfo and forwards a BillStatusResModel, the same status
     * type that rejectGoods returns.
     */
    public void saveGoods(StoreGoodsReqModel param, final ResultCallback<BillStatusResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().editBillInfo(toJsonBody(param)), new HttpObserver<BillStatusResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(BillStatusResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts RejectGoodsReqModel to rejectGoods; the resulting BillStatusResModel reaches the
     * caller from onNext.
     */
    public void rejectGoods(RejectGoodsReqModel param, final ResultCallback<BillStatusResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().rejectGoods(toJsonBody(param)), new HttpObserver<BillStatusResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(BillStatusResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends BillSearchReqModel to billSearch with billApi's default timeout, whereas queryWaybills
     * passes 30 for the same result type.
     */
    public void billSearch(BillSearchReqModel param, final ResultCallback<WaybillListResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().billSearch(toJsonBody(param)), new HttpObserver<WaybillListResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(WaybillListResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A single cancel reports completion only, whereas billBatchCancel returns a list of
     * BillBatchCancelResModel.
     */
    public void cancelSign(CancelSignReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().cancelSign(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts BillBatchRejectReqModel to batchReject and forwards the list of
     * BillBatchRejectResModel in one call.
     */
    public void billBatchReject(BillBatchRejectReqModel param, final ResultCallback<List<BillBatchRejectResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().batchReject(toJsonBody(param)), new HttpObserver<List<BillBatchRejectResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<BillBatchRejectResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts BillBatchCancelReqModel to batchCancelSign; the list is forwarded whole.
     */
    public void billBatchCancel(BillBatchCancelReqModel param, final ResultCallback<List<BillBatchCancelResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().batchCancelSign(toJsonBody(param)), new HttpObserver<List<BillBatchCancelResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<BillBatchCancelResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reuses WaybillDetailReqModel for checkBillInstorage. RxJava 2 does not allow null items, so
     * the Boolean reaching onSuccess can be unboxed safely.
     */
    public void checkWaybillInStock(WaybillDetailReqModel param, final ResultCallback<Boolean> callback) {
        NetUtil.subscribeWithCheck(billApi().checkBillInstorage(toJsonBody(param)), new HttpObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Boolean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取物流轨迹
     */
    public void getLogisticsDetails(WaybillDetailReqModel param, final ResultCallback<LogisticsDetailsModel> callback) {
        // The trace comes from getOrderTrace with the same WaybillDetailReqModel used for detail
        // and stock checks. The observer methods are declared in a different order here, which
        // does not change behaviour.
        NetUtil.subscribeWithCheck(billApi().getOrderTrace(toJsonBody(param)), new HttpObserver<LogisticsDetailsModel>() {
            @Override
            public void onNext(LogisticsDetailsModel result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts BeforeCallReqModel to uploadCallInfo. Success comes from completion, and the body is
     * ignored.
     */
    public void uploadBeforeCall(BeforeCallReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().uploadCallInfo(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }
    //endregion

    //region 绩效相关接口
    public void getTodayOperate(final ResultCallback<TodayOperateResModel> callback) {
        // Calls getTodayOperateCounts without a body and forwards the whole TodayOperateResModel.
        NetUtil.subscribeWithCheck(billApi().getTodayOperateCounts(), new HttpObserver<TodayOperateResModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(TodayOperateResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts MonthOperateReqModel to getMonthOperateCounts and forwards the list of
     * MonthOperateResModel as one item.
     */
    public void getMonthOperateCounts(MonthOperateReqModel param, final ResultCallback<List<MonthOperateResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getMonthOperateCounts(toJsonBody(param)), new HttpObserver<List<MonthOperateResModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<MonthOperateResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * getOperateCountsByDay and monthOperate both take TimePeriodsReqModel and return
     * MonthOperateTotalResModel; this one calls getOperateCountsByDay.
     */
    public void getOperateCountsByDay(TimePeriodsReqModel param, final ResultCallback<MonthOperateTotalResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getOperateCountsByDay(toJsonBody(param)), new HttpObserver<MonthOperateTotalResModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(MonthOperateTotalResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * monthOperate calls getOperateCountsByExpress with the same period model and result type as
     * getOperateCountsByDay.
     */
    public void monthOperate(TimePeriodsReqModel param, final ResultCallback<MonthOperateTotalResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getOperateCountsByExpress(toJsonBody(param)), new HttpObserver<MonthOperateTotalResModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(MonthOperateTotalResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    //region 消息相关接口
    public void getDefaultTemplate(DefaultTemplateReqModel param, final ResultCallback<MessageTemplate> callback) {
        // Returns a MessageTemplate, a model from the UI package, deserialized straight from the
        // response with no conversion here.
        NetUtil.subscribeWithCheck(billApi().getDefaultTemplate(toJsonBody(param)), new HttpObserver<MessageTemplate>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(MessageTemplate result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The whole send yields one List<SmsSendResModel>. sendWaitNotify, resendFail and submitBatch
     * share that result type.
     */
    public void sendSms(SmsSendReqModel param, final ResultCallback<List<SmsSendResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().sendSms(toJsonBody(param)), new HttpObserver<List<SmsSendResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<SmsSendResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getTodayMessageCounts without a body and forwards the StatisticsResponse.
     */
    public void getTodayMessageCounts(final ResultCallback<StatisticsResponse> callback) {
        NetUtil.subscribeWithCheck(billApi().getTodayMessageCounts(), new HttpObserver<StatisticsResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(StatisticsResponse result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 修改运单接收人手机号
     */
    public void submitBatch(PhoneBatchModifyReqModel param, final ResultCallback<List<SmsSendResModel>> callback) {
        // Posts PhoneBatchModifyReqModel to editBillReceiverPhone. The reply is typed
        // List<SmsSendResModel>, the same type the SMS send calls return.
        NetUtil.subscribeWithCheck(billApi().editBillReceiverPhone(toJsonBody(param)), new HttpObserver<List<SmsSendResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<SmsSendResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 设置短信签名
     */
    public void setSmsSign(SmsSignSettingReqModel param, final ResultCallback<Object> callback) {
        // Posts SmsSignSettingReqModel to setSignature and reports completion only. getSmsSign
        // reads the value back through getSignature.
        NetUtil.subscribeWithCheck(billApi().setSignature(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getSignature without a body and forwards the String as the server returns it.
     */
    public void getSmsSign(final ResultCallback<String> callback) {
        NetUtil.subscribeWithCheck(billApi().getSignature(), new HttpObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: this calls getSendRemainder and forwards the
     * LastMsgCountModel.
     */
    public void getLastMsgCount(final ResultCallback<LastMsgCountModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getSendRemainder(), new HttpObserver<LastMsgCountModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(LastMsgCountModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取待发运单
     */
    public void waitSendSmsSearch(WaitNotifyReqModel param, final ResultCallback<WaitNotifyListResModel> callback, int timeout) {
        // The timeout comes after the callback here, unlike billIntercepts. It goes to
        // commApiWithTimeout, i.e. LqApiService on getLqApiUrl.
        NetUtil.subscribeWithCheck(commApiWithTimeout(timeout).waitSendSmsSearch(toJsonBody(param)), new HttpObserver<WaitNotifyListResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(WaitNotifyListResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts WaitNotifySendReqModel to sendWaitSms and forwards the List<SmsSendResModel>.
     */
    public void sendWaitNotify(WaitNotifySendReqModel param, final ResultCallback<List<SmsSendResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().sendWaitSms(toJsonBody(param)), new HttpObserver<List<SmsSendResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<SmsSendResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts ResendFailReqModel to reSendFailSms. The same result type as the other send calls lets
     * callers reuse one result handler.
     */
    public void resendFail(ResendFailReqModel param, final ResultCallback<List<SmsSendResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().reSendFailSms(toJsonBody(param)), new HttpObserver<List<SmsSendResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<SmsSendResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    //region 客户管理相关接口
    public void syncSystemUsers(BaseSyncReqModel param, final ResultCallback<CareSyncSysUserResModel> callback) {
        // Posts a BaseSyncReqModel to getLatestSysUserData and forwards the
        // CareSyncSysUserResModel as one item.
        NetUtil.subscribeWithCheck(userApi().getLatestSysUserData(toJsonBody(param)), new HttpObserver<CareSyncSysUserResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CareSyncSysUserResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void syncCustomers(BaseSyncReqModel param, final ResultCallback<CareSyncCustomerResModel> callback) {
        // Same request type against getLatestCustomerData, with a CareSyncCustomerResModel result.
        NetUtil.subscribeWithCheck(userApi().getLatestCustomerData(toJsonBody(param)), new HttpObserver<CareSyncCustomerResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CareSyncCustomerResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void syncCustomerTags(BaseSyncReqModel param, final ResultCallback<CareSyncCustomerTagResModel> callback) {
        // Same request type against getLatestCustomerTagData, with a CareSyncCustomerTagResModel
        // result.
        NetUtil.subscribeWithCheck(userApi().getLatestCustomerTagData(toJsonBody(param)), new HttpObserver<CareSyncCustomerTagResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CareSyncCustomerTagResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * getServiceSiteTags is deserialized straight into the Tag class from the greendao entity
     * package, so nothing converts between network and database types here.
     */
    public void getTags(final ResultCallback<List<Tag>> callback) {
        NetUtil.subscribeWithCheck(userApi().getServiceSiteTags(), new HttpObserver<List<Tag>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<Tag> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts CreateCustomerReqModel to addCustomer and forwards the CreateCustomerResModel.
     */
    public void createCustomer(CreateCustomerReqModel param, final ResultCallback<CreateCustomerResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().addCustomer(toJsonBody(param)), new HttpObserver<CreateCustomerResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CreateCustomerResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts UpdateCustomerReqModel to editCustomerDetail. Only completion is reported, so the
     * caller keeps its own edited copy.
     */
    public void editCustomerDetail(UpdateCustomerReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().editCustomerDetail(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts DeleteCustomerReqModel to deleteCustomer and reports completion only.
     */
    public void deleteCustomer(DeleteCustomerReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().deleteCustomer(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts CreateTagReqModel to addServiceSiteTag and, unlike updateTag, returns a
     * CreateTagResModel item.
     */
    public void addServiceSiteTag(CreateTagReqModel param, final ResultCallback<CreateTagResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().addServiceSiteTag(toJsonBody(param)), new HttpObserver<CreateTagResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CreateTagResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: updateTag posts UpdateTagReqModel to
     * editServiceSiteTag and reports completion only.
     */
    public void updateTag(UpdateTagReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().editServiceSiteTag(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts DeleteTagReqModel to deleteServiceSiteTag and reports completion only.
     */
    public void deleteServiceSiteTag(DeleteTagReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().deleteServiceSiteTag(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends the order in OrderTagReqModel to sortServiceSiteTags; the response body is ignored.
     */
    public void sortServiceSiteTags(OrderTagReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().sortServiceSiteTags(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls signIn without a body and forwards a SignInResModel, the same element type
     * getSignInRecords lists.
     */
    public void signIn(final ResultCallback<SignInResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().signIn(), new HttpObserver<SignInResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SignInResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getSignInByDay without a body and forwards the SignInQueryResModel.
     */
    public void getSignInByDay(final ResultCallback<SignInQueryResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getSignInByDay(), new HttpObserver<SignInQueryResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SignInQueryResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: this calls getSignInHistory and forwards the list
     * of SignInResModel.
     */
    public void getSignInRecords(final ResultCallback<List<SignInResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getSignInHistory(), new HttpObserver<List<SignInResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<SignInResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getSignSwitch without a body and forwards the SignStateResModel.
     */
    public void getSignSwitch(final ResultCallback<SignStateResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getSignSwitch(), new HttpObserver<SignStateResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(SignStateResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getRejectReasonTemplates and forwards the list of TemplateRejectResModel.
     */
    public void getRejectTemplates(final ResultCallback<List<TemplateRejectResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getRejectReasonTemplates(), new HttpObserver<List<TemplateRejectResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<TemplateRejectResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The param and the result share TemplateRejectResModel, so the object sent is the same class
     * the list returns. The server's copy of the added template is forwarded.
     */
    public void addRejectReasonTemplate(TemplateRejectResModel param, final ResultCallback<TemplateRejectResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().addRejectReasonTemplate(toJsonBody(param)), new HttpObserver<TemplateRejectResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(TemplateRejectResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the whole TemplateRejectResModel to editRejectReasonTemplate and reports completion
     * only.
     */
    public void editRejectReasonTemplate(TemplateRejectResModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().editRejectReasonTemplate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Deletion also sends a whole TemplateRejectResModel rather than a bare id; success comes from
     * completion.
     */
    public void deleteRejectReasonTemplate(TemplateRejectResModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().deleteRejectReasonTemplate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getPeerBusiness without a body and forwards the list of PeerBusinessResModel.
     */
    public void getPeerBusinessList(final ResultCallback<List<PeerBusinessResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getPeerBusiness(), new HttpObserver<List<PeerBusinessResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PeerBusinessResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * openPeerBusiness and closePeerBusiness both take PeerBusinessReqModel and report completion
     * only.
     */
    public void openPeerBusiness(PeerBusinessReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().openPeerBusiness(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts the same PeerBusinessReqModel type to closePeerBusiness.
     */
    public void closePeerBusiness(PeerBusinessReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().closePeerBusiness(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * The public name and the endpoint differ: this calls getGuoGuoStatus and forwards the raw
     * Integer without mapping it.
     */
    public void getBusinessStatus(final ResultCallback<Integer> callback) {
        NetUtil.subscribeWithCheck(billApi().getGuoGuoStatus(), new HttpObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Integer result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts WxNotifyReqModel to setMsgSwitchStatus. getWxNotifyStatus reads the value back through
     * getMsgSwitchStatus.
     */
    public void setWxNotify(WxNotifyReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setMsgSwitchStatus(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Forwards the Integer from getMsgSwitchStatus unchanged.
     */
    public void getWxNotifyStatus(final ResultCallback<Integer> callback) {
        NetUtil.subscribeWithCheck(billApi().getMsgSwitchStatus(), new HttpObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Integer result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getPeerBusinessToGuoGuoStatus and forwards the list of PeerBusinessToGuoGuoResModel.
     */
    public void getGuoGuoList(final ResultCallback<List<PeerBusinessToGuoGuoResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getPeerBusinessToGuoGuoStatus(), new HttpObserver<List<PeerBusinessToGuoGuoResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<PeerBusinessToGuoGuoResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a PeerBusinessToGuoGuoResModel, the element type getGuoGuoList returns, to
     * setPeerBusinessToGuoGuoStatus, so an entry from that list can be edited and posted back.
     */
    public void changeGuoGuoStatus(PeerBusinessToGuoGuoResModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setPeerBusinessToGuoGuoStatus(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getDispatchAndArrivalInfo without a body. This result type is shared by
     * updateAgencyDispatchAndArr, getEmployeeInfoByKey and bindDispatchArea.
     */
    public void getDispatchAndArrInfo(final ResultCallback<DispatchAndArrInfoResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getDispatchAndArrivalInfo(), new HttpObserver<DispatchAndArrInfoResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(DispatchAndArrInfoResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts AgencyDispatchAndArrReqModel to setAgencyDispatchAndArrival and forwards the updated
     * DispatchAndArrInfoResModel.
     */
    public void updateAgencyDispatchAndArr(AgencyDispatchAndArrReqModel param, final ResultCallback<DispatchAndArrInfoResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().setAgencyDispatchAndArrival(toJsonBody(param)), new HttpObserver<DispatchAndArrInfoResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(DispatchAndArrInfoResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts EmployeeInfoByKeyReqModel to getEmployeeInfoByKey and forwards a
     * DispatchAndArrInfoResModel.
     */
    public void getEmployeeInfoByKey(EmployeeInfoByKeyReqModel param, final ResultCallback<DispatchAndArrInfoResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getEmployeeInfoByKey(toJsonBody(param)), new HttpObserver<DispatchAndArrInfoResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(DispatchAndArrInfoResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts BindEmployeeReqModel to bindDispatchArea and returns a DispatchAndArrInfoResModel.
     * unbindDispatchArea returns no data.
     */
    public void bindDispatchArea(BindEmployeeReqModel param, final ResultCallback<DispatchAndArrInfoResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().bindDispatchArea(toJsonBody(param)), new HttpObserver<DispatchAndArrInfoResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(DispatchAndArrInfoResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts UnbindEmployeeReqModel to unbindDispatchArea and reports completion only.
     */
    public void unbindDispatchArea(UnbindEmployeeReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().unbindDispatchArea(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts CheckSiteCodeReqModel to validateSiteCode. checkDispatchArea returns the same
     * CheckSiteCodeResModel type.
     */
    public void checkSiteCode(CheckSiteCodeReqModel param, final ResultCallback<CheckSiteCodeResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().validateSiteCode(toJsonBody(param)), new HttpObserver<CheckSiteCodeResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CheckSiteCodeResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts CheckDispatchAreaReqModel to validateDispatchAreaCode and forwards a
     * CheckSiteCodeResModel.
     */
    public void checkDispatchArea(CheckDispatchAreaReqModel param, final ResultCallback<CheckSiteCodeResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().validateDispatchAreaCode(toJsonBody(param)), new HttpObserver<CheckSiteCodeResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(CheckSiteCodeResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts PhoneBookReqModel to phoneStatics and forwards the PhoneBookResModel.
     */
    public void queryPhoneStatics(PhoneBookReqModel param, final ResultCallback<PhoneBookResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().phoneStatics(toJsonBody(param)), new HttpObserver<PhoneBookResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(PhoneBookResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts RemarkAddReqModel to setRemark and reports completion only.
     */
    public void addRemark(RemarkAddReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setRemark(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts PhoneRecordReqModel to getPhoneRecord and forwards the PhoneRecordResModel.
     */
    public void getPhoneRecord(PhoneRecordReqModel param, final ResultCallback<PhoneRecordResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getPhoneRecord(toJsonBody(param)), new HttpObserver<PhoneRecordResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(PhoneRecordResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: this calls getRemarkList and forwards the strings.
     */
    public void getHistoryNames(final ResultCallback<List<String>> callback) {
        NetUtil.subscribeWithCheck(billApi().getRemarkList(), new HttpObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<String> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a GetOverTimeRuleResModel, the type getOverTimeRule returns, to setOverTimeRule, so a
     * rule read there can be edited and saved back.
     */
    public void saveOverTimeRule(GetOverTimeRuleResModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setOverTimeRule(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getOverTimeRule without a body and forwards the rule.
     */
    public void getOverTimeRule(final ResultCallback<GetOverTimeRuleResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getOverTimeRule(), new HttpObserver<GetOverTimeRuleResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(GetOverTimeRuleResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getTimeOverList without a body. The other getWaybillList overload hits
     * remindSearchByScanBill.
     */
    public void getWaybillList(final ResultCallback<List<WaybillListItemResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getTimeOverList(), new HttpObserver<List<WaybillListItemResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<WaybillListItemResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: this sends a GetRemindRuleResModel to setHurryRule
     * and reports completion only.
     */
    public void saveRemindRule(GetRemindRuleResModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().setHurryRule(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Reads the rule through getUrgeRule and forwards the GetRemindRuleResModel.
     */
    public void getRemindRule(final ResultCallback<GetRemindRuleResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getUrgeRule(), new HttpObserver<GetRemindRuleResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(GetRemindRuleResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls getUrgeList without a body and forwards the list of WaybillListItemResModel.
     */
    public void getWaybills(final ResultCallback<List<WaybillListItemResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getUrgeList(), new HttpObserver<List<WaybillListItemResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<WaybillListItemResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls syncProblemTypes without a body and forwards the list of ProblemTypeModel.
     */
    public void getProblemTypes(final ResultCallback<List<ProblemTypeModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().syncProblemTypes(), new HttpObserver<List<ProblemTypeModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<ProblemTypeModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts ProblemImgGetReqModel to getProblemImageUploadUrl and forwards the
     * ProblemImagGetResModel.
     */
    public void getImageUploadInfo(ProblemImgGetReqModel param, final ResultCallback<ProblemImagGetResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getProblemImageUploadUrl(toJsonBody(param)), new HttpObserver<ProblemImagGetResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(ProblemImagGetResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts ProblemFinalReqModel to uploadProblemBill and reports completion only.
     */
    public void submitProblem(ProblemFinalReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().uploadProblemBill(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts ProblemBillSearchReqModel to searchProblemBills and forwards the
     * ProblemBillSearchResModel.
     */
    public void searchProblemBills(ProblemBillSearchReqModel param, final ResultCallback<ProblemBillSearchResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().searchProblemBills(toJsonBody(param)), new HttpObserver<ProblemBillSearchResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(ProblemBillSearchResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reuses WaybillDetailReqModel for getLastProblemBillLog and forwards a ProblemDetailResModel.
     */
    public void getLastProblemBillLog(WaybillDetailReqModel param, final ResultCallback<ProblemDetailResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getLastProblemBillLog(toJsonBody(param)), new HttpObserver<ProblemDetailResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(ProblemDetailResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns BillTransfer entities from the greendao entity package, deserialized directly from
     * getWaitTakeByShelfName.
     */
    public void getWaitTakeByShelfName(ShelfNameReqModel param, final ResultCallback<List<BillTransfer>> callback) {
        NetUtil.subscribeWithCheck(billApi().getWaitTakeByShelfName(toJsonBody(param)), new HttpObserver<List<BillTransfer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(List<BillTransfer> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts BatchMoveShelfReqModel to moveShelf and returns PhonePickupResModel entries. Observer
     * methods are declared in a different order here, which does not change behaviour.
     */
    public void batchMoveShelf(BatchMoveShelfReqModel param, final ResultCallback<List<PhonePickupResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().moveShelf(toJsonBody(param)), new HttpObserver<List<PhonePickupResModel>>() {
            @Override
            public void onNext(List<PhonePickupResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts AllianceQrReqModel to getAllianceQrCode and forwards the AllianceQrResModel.
     */
    public void requestAllianceQrCode(AllianceQrReqModel param, final ResultCallback<AllianceQrResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getAllianceQrCode(toJsonBody(param)), new HttpObserver<AllianceQrResModel>() {
            @Override
            public void onNext(AllianceQrResModel result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls getAllianceUsers without a body and forwards the list of AllianceUserResModel.
     */
    public void getAllianceUsers(final ResultCallback<List<AllianceUserResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getAllianceUsers(), new HttpObserver<List<AllianceUserResModel>>() {
            @Override
            public void onNext(List<AllianceUserResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The public name and the endpoint differ: this posts AllianceUserUnbindReqModel to
     * unbindAlliance and reports completion only.
     */
    public void unbindAllianceUser(AllianceUserUnbindReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().unbindAlliance(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts AllianceSetExpressCodesReqModel to setAllianceExpressCodes and reports completion
     * only.
     */
    public void setAllianceExpressCodes(AllianceSetExpressCodesReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().setAllianceExpressCodes(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * The public name and the endpoint differ: this calls syncPickCode and forwards the list of
     * CodeRuleResModel.
     */
    public void getCodeRules(final ResultCallback<List<CodeRuleResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().syncPickCode(), new HttpObserver<List<CodeRuleResModel>>() {
            @Override
            public void onNext(List<CodeRuleResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts UpdateCodeRuleReqModel to updateCodeRule and reports completion only.
     */
    public void updateCodeRule(UpdateCodeRuleReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().updateCodeRule(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls listYunhu without a body and forwards the list of YhCustomTemplateResModel.
     */
    public void queryTemplates(final ResultCallback<List<YhCustomTemplateResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().listYunhu(), new HttpObserver<List<YhCustomTemplateResModel>>() {
            @Override
            public void onNext(List<YhCustomTemplateResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts YhCustomOperationReqModel to editYunhu. A single request model carries the operation,
     * and only completion is reported.
     */
    public void operate(YhCustomOperationReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().editYunhu(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getProblemDescribeTemplates and forwards the list of ProblemDesProblemModel.
     */
    public void getProblemDescriptions(final ResultCallback<List<ProblemDesProblemModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getProblemDescribeTemplates(), new HttpObserver<List<ProblemDesProblemModel>>() {
            @Override
            public void onNext(List<ProblemDesProblemModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Adding, editing and deleting all send a whole ProblemDesProblemModel, the list element type,
     * and report completion only.
     */
    public void addProblemDescribeTemplate(ProblemDesProblemModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().addProblemDescribeTemplate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends the edited ProblemDesProblemModel to editProblemDescribeTemplate.
     */
    public void editProblemDescribeTemplate(ProblemDesProblemModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().editProblemDescribeTemplate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends the ProblemDesProblemModel to deleteProblemDescribeTemplate.
     */
    public void deleteProblemDescribeTemplate(ProblemDesProblemModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().deleteProblemDescribeTemplate(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Calls getPeerBusinessMobileSwitch and returns ReceiverSwitch entities from the greendao
     * entity package directly.
     */
    public void getReceiverSwitches(final ResultCallback<List<ReceiverSwitch>> callback) {
        NetUtil.subscribeWithCheck(billApi().getPeerBusinessMobileSwitch(), new HttpObserver<List<ReceiverSwitch>>() {
            @Override
            public void onNext(List<ReceiverSwitch> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Calls syncInterceptLabel and returns InterceptTag entities from the greendao entity package
     * directly.
     */
    public void getInterceptTags(final ResultCallback<List<InterceptTag>> callback) {
        NetUtil.subscribeWithCheck(billApi().syncInterceptLabel(), new HttpObserver<List<InterceptTag>>() {
            @Override
            public void onNext(List<InterceptTag> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts AddInterceptTagReqModel to saveInterceptLabel and forwards the
     * AddInterceptTagResModel.
     */
    public void addInterceptTag(AddInterceptTagReqModel param, final ResultCallback<AddInterceptTagResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().saveInterceptLabel(toJsonBody(param)), new HttpObserver<AddInterceptTagResModel>() {
            @Override
            public void onNext(AddInterceptTagResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts DeleteInterceptTagReqModel to deleteInterceptLabel and reports completion only.
     */
    public void deleteInterceptTag(DeleteInterceptTagReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().deleteInterceptLabel(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Sends a BaseSyncReqModel to syncInterceptGoods and forwards the SyncCusIntcptBillResModel.
     */
    public void syncCustomIntercepts(BaseSyncReqModel param, final ResultCallback<SyncCusIntcptBillResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().syncInterceptGoods(toJsonBody(param)), new HttpObserver<SyncCusIntcptBillResModel>() {
            @Override
            public void onNext(SyncCusIntcptBillResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts AddCusIntcptBillReqModel to saveInterceptGoods and reports completion only.
     */
    public void addInterceptBills(AddCusIntcptBillReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().saveInterceptGoods(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts DeleteCusIntcptBillReqModel to deleteInterceptGoods and reports completion only.
     */
    public void deleteCustomInterceptBills(DeleteCusIntcptBillReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().deleteInterceptGoods(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * The public name and the endpoint differ: this posts InquireSitesReqModel to searchSites and
     * forwards the list.
     */
    public void inquireSites(InquireSitesReqModel param, final ResultCallback<List<InquireSitesResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().searchSites(toJsonBody(param)), new HttpObserver<List<InquireSitesResModel>>() {
            @Override
            public void onNext(List<InquireSitesResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts FilterFailSmsReqModel to getSmsNoticeFailList and forwards the list of
     * ResendFilterResModel.
     */
    public void filterFailSms(FilterFailSmsReqModel param, final ResultCallback<List<ResendFilterResModel>> callback) {
        NetUtil.subscribeWithCheck(billApi().getSmsNoticeFailList(toJsonBody(param)), new HttpObserver<List<ResendFilterResModel>>() {
            @Override
            public void onNext(List<ResendFilterResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts CommunHistoryReqModel to getSmsRecord and forwards the CommunHistoryResModel.
     */
    public void getSmsRecord(CommunHistoryReqModel param, final ResultCallback<CommunHistoryResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getSmsRecord(toJsonBody(param)), new HttpObserver<CommunHistoryResModel>() {
            @Override
            public void onNext(CommunHistoryResModel result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts CommunHistoryDetailReqModel to getSmsRecordDetails and forwards the detail model.
     */
    public void getCommunHistoryDetail(CommunHistoryDetailReqModel param, final ResultCallback<CommunHistoryDetailResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().getSmsRecordDetails(toJsonBody(param)), new HttpObserver<CommunHistoryDetailResModel>() {
            @Override
            public void onNext(CommunHistoryDetailResModel result) {
                callback.onSuccess(result);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The public name and the endpoint differ: this posts InventoryBoundReqModel to stockTaking
     * and forwards the InventoryBoundResModel.
     */
    public void getInventoryBound(InventoryBoundReqModel param, final ResultCallback<InventoryBoundResModel> callback) {
        NetUtil.subscribeWithCheck(billApi().stockTaking(toJsonBody(param)), new HttpObserver<InventoryBoundResModel>() {
            @Override
            public void onNext(InventoryBoundResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts SyncHomeFunctionReqModel to syncHomePage and returns HomeFunction entities from the
     * greendao entity package directly.
     */
    public void syncHomeFunction(SyncHomeFunctionReqModel param, final ResultCallback<List<HomeFunction>> callback) {
        NetUtil.subscribeWithCheck(billApi().syncHomePage(toJsonBody(param)), new HttpObserver<List<HomeFunction>>() {
            @Override
            public void onNext(List<HomeFunction> result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts EditHomeFunctionReqModel to editHomePage and reports completion only.
     */
    public void editHomePage(EditHomeFunctionReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(billApi().editHomePage(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts SiteLoginReqModel to loginServiceSite and reports completion only. Nothing about the
     * chosen site is stored here.
     */
    public void siteLogin(SiteLoginReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().loginServiceSite(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Reuses SmsCaptchaVerifyReqModel for checkStaffMobile and forwards a
     * BindSubAccountVerifyResModel instead of a bare completion.
     */
    public void checkStaffMobile(SmsCaptchaVerifyReqModel param, final ResultCallback<BindSubAccountVerifyResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().checkStaffMobile(toJsonBody(param)), new HttpObserver<BindSubAccountVerifyResModel>() {
            @Override
            public void onNext(BindSubAccountVerifyResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts UserAddReqModel to addStaff and reports completion only. addNoPhoneStaff takes the
     * same model but returns data.
     */
    public void addStaff(UserAddReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().addStaff(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts UserManageReqModel to getStaffList and forwards the UserManageResModel.
     */
    public void getStaffList(UserManageReqModel param, final ResultCallback<UserManageResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().getStaffList(toJsonBody(param)), new HttpObserver<UserManageResModel>() {
            @Override
            public void onNext(UserManageResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts DeleteStaffReqModel to deleteStaff and reports completion only.
     */
    public void deleteStaff(DeleteStaffReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().deleteStaff(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts AuthListReqModel to getStaffFuncList and forwards the list of AuthListResModel.
     */
    public void getStaffFuncList(AuthListReqModel param, final ResultCallback<List<AuthListResModel>> callback) {
        NetUtil.subscribeWithCheck(userApi().getStaffFuncList(toJsonBody(param)), new HttpObserver<List<AuthListResModel>>() {
            @Override
            public void onNext(List<AuthListResModel> result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts AuthUpdateReqModel to setStaffFunc and reports completion only.
     */
    public void setStaffFunc(AuthUpdateReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().setStaffFunc(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    /**
     * Posts UserNameSettingReqModel to editUserInfo and reports completion only.
     */
    public void editUserInfo(UserNameSettingReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().editUserInfo(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }

    public void queryAuth(AuthQueryReqModel param, final ResultCallback<AuthQueryResModel> callback) {
        // Passes 1 as the timeout to userApiWithTimeout, the smallest timeout value in this class
        // (others pass 30, 60 or 180), and calls queryUserFuncStatus.
        NetUtil.subscribeWithCheck(userApiWithTimeout(1).queryUserFuncStatus(toJsonBody(param)), new HttpObserver<AuthQueryResModel>() {
            @Override
            public void onNext(AuthQueryResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same UserAddReqModel as addStaff, but posted to addNoPhoneStaff, and the
     * UserAddNoPhoneResModel item is forwarded.
     */
    public void addNoPhoneStaff(UserAddReqModel param, final ResultCallback<UserAddNoPhoneResModel> callback) {
        NetUtil.subscribeWithCheck(userApi().addNoPhoneStaff(toJsonBody(param)), new HttpObserver<UserAddNoPhoneResModel>() {
            @Override
            public void onNext(UserAddNoPhoneResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts ResetStaffPwdReqModel to resetStaffPassword and reports completion only.
     */
    public void resetStaffPassword(ResetStaffPwdReqModel param, final ResultCallback<Object> callback) {
        NetUtil.subscribeWithCheck(userApi().resetStaffPassword(toJsonBody(param)), new HttpObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }
        });
    }
    //endregion

    //region 站点列表相关接口
    public void getBindSite(final ResultCallback<BindSiteResModel> callback) {
        // Calls getServiceSiteBindList without a body and forwards the BindSiteResModel.
        NetUtil.subscribeWithCheck(userApi().getServiceSiteBindList(), new HttpObserver<BindSiteResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            protected void handleError(NetException e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(BindSiteResModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    public void cancelAll() {
        // Removes through the iterator rather than subscriptions.remove, which avoids a
        // ConcurrentModificationException during the loop. Afterwards the set is empty, and
        // entries for finished requests are disposed without effect.
        for (Iterator<Disposable> i = subscriptions.iterator(); i.hasNext(); ) {
            Disposable subscription = i.next();
            subscription.dispose();
            i.remove();
        }
    }

    /**
     * Every JSON request in this class goes through here, and JsonUtils decides field naming and
     * null handling. OkHttp 3's create(MediaType, String) encodes the string as UTF-8 and, because
     * the media type has no charset, adds charset=utf-8 to the content type.
     */
    public RequestBody toJsonBody(Object obj) {
        return RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(obj));
    }

    /**
     * Within this class only uploadImage uses it. The bytes are sent as application/octet-stream.
     */
    public RequestBody toBinaryBody(byte[] content) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), content);
    }

    /**
     * Builds LqStationServiceApi on getLqApiUrl with NetUtil's default timeout. It is called again
     * for every request, and whether NetUtil reuses instances is decided inside NetUtil.
     */
    public LqStationServiceApi userApi() {
        return NetUtil.createService(LqStationServiceApi.class, ApiUrls.getLqApiUrl());
    }

    /**
     * Same interface and base URL as userApi, with a caller-given timeout; in this class only
     * queryAuth uses it, passing 1.
     */
    public LqStationServiceApi userApiWithTimeout(int timeout) {
        return NetUtil.createService(LqStationServiceApi.class, ApiUrls.getLqApiUrl(), timeout);
    }

    /**
     * AreaSiteService on getApiUrl, used by getDistricts, getSiteInfo and getServiceProviders.
     */
    private AreaSiteService areaSiteApi() {
        return NetUtil.createService(AreaSiteService.class, ApiUrls.getApiUrl());
    }

    /**
     * LqApiService on getLqApiUrl with the default timeout, the accessor most bill, shelf, SMS and
     * statistics calls go through.
     */
    public LqApiService billApi() {
        return NetUtil.createService(LqApiService.class, ApiUrls.getLqApiUrl());
    }

    /**
     * Returns BillApi on getApiUrl, not LqApiService as billApi does; in this class only
     * billIntercepts uses it.
     */
    public BillApi billApiWithTimeout(int timeout) {
        return NetUtil.createService(BillApi.class, ApiUrls.getApiUrl(), timeout);
    }

    /**
     * BillApi on getApiUrl with the default timeout, used by virtualNumber and getCallRecords.
     */
    public BillApi commApi() {
        return NetUtil.createService(BillApi.class, ApiUrls.getApiUrl());
    }

    /**
     * LqApiService on getLqApiUrl, the same pair as billApi rather than commApi, with a timeout.
     * Callers pass 180 in batchReceiver, 60 in batchPhotoPickupGoods, 30 in queryWaybills and
     * their own value in waitSendSmsSearch.
     */
    public LqApiService commApiWithTimeout(int timeout) {
        return NetUtil.createService(LqApiService.class, ApiUrls.getLqApiUrl(), timeout);
    }

    /**
     * OcrUploadApi on getOssUrl, used by getOcrImgUploadConfig and uploadImage.
     */
    private OcrUploadApi fileApi() {
        return NetUtil.createService(OcrUploadApi.class, ApiUrls.getOssUrl());
    }

    /**
     * AmapLocationService on getGpsUploadUrl, used only by uploadLocation.
     */
    private AmapLocationService pickupApi() {
        return NetUtil.createService(AmapLocationService.class, ApiUrls.getGpsUploadUrl());
    }
}
