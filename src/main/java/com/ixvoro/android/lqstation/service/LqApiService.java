/*
 * Declares the station backend's HTTP API as Retrofit methods, each a POST whose result arrives as
 * an RxJava Observable of a BizResponse wrapping the typed payload. Callers build every payload
 * themselves as an okhttp RequestBody, which Retrofit sends without running a converter; methods
 * with no body parameter post an empty body. Responses are turned into the imported response
 * models and greendao entities by whatever converter the Retrofit instance was built with. Most
 * paths are relative to the base URL, while those starting with a slash resolve from the host
 * root.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitch;
import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.model.response.BillBatchCancelResModel;
import com.ixvoro.android.lqstation.model.response.BillBatchRejectResModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.model.response.BillStatusResModel;
import com.ixvoro.android.lqstation.model.response.CodeRuleResModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryDetailResModel;
import com.ixvoro.android.lqstation.model.response.CommunHistoryResModel;
import com.ixvoro.android.lqstation.model.response.GetOverTimeRuleResModel;
import com.ixvoro.android.lqstation.model.response.GetRemindRuleResModel;
import com.ixvoro.android.lqstation.model.response.InventoryBoundResModel;
import com.ixvoro.android.lqstation.model.response.LastMsgCountModel;
import com.ixvoro.android.lqstation.model.response.LogisticsDetailsModel;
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
import com.ixvoro.android.lqstation.model.response.ResendFilterResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.model.response.StoreGoodsResModel;
import com.ixvoro.android.lqstation.model.response.SyncExpressResModel;
import com.ixvoro.android.lqstation.model.response.TodayOperateResModel;
import com.ixvoro.android.lqstation.model.response.WaitNotifyListResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListResModel;
import com.ixvoro.android.lqstation.model.response.YhCustomTemplateResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.AddInterceptTagResModel;
import com.ixvoro.android.lqstation.model.response.customintercept.SyncCusIntcptBillResModel;
import com.ixvoro.android.lqstation.model.response.history.StatisticsResponse;
import com.ixvoro.android.lqstation.ui.communication.activity.model.KeyWord;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime, and each returned Observable is cold, so
 * nothing is sent until subscription and subscribing twice sends the POST twice.
 */
public interface LqApiService {

    /**
     * The payload is a list, so one response can carry several SmsSendResModel entries;
     * reSendFailSms, editBillReceiverPhone and sendWaitSms return the same list type, so their
     * results can go through the same handling.
     */
    @POST("lq/api/sendSms")
    Observable<BizResponse<List<SmsSendResModel>>> sendSms(@Body RequestBody body);

    /**
     * Returns PickupResModel, while the matching confirmPickup returns SelectPickupResModel;
     * photoPickup and confirmPhotoPickup repeat the same pair of types.
     */
    @POST("lq/api/optionalPickup")
    Observable<BizResponse<PickupResModel>> optionalPickup(@Body RequestBody body);

    /**
     * The payload is a boxed Integer, so unboxing it straight into an int throws a
     * NullPointerException when the wrapper carries no value; the same holds for
     * getMsgSwitchStatus and getWaitNoticeSwitch.
     */
    @POST("lq/api/getGuoGuoStatus")
    Observable<BizResponse<Integer>> getGuoGuoStatus();

    @POST("lq/api/confirmPickup")
    Observable<BizResponse<SelectPickupResModel>> confirmPickup(@Body RequestBody body);

    @POST("lq/api/pickupList")
    Observable<BizResponse<List<PickupListResModel>>> pickupList(@Body RequestBody body);

    /**
     * The single and batch variants both return a list of PhonePickupResModel, as moveShelf does,
     * so even a single call answers with a list.
     */
    @POST("lq/api/pickupGoods")
    Observable<BizResponse<List<PhonePickupResModel>>> pickupGoods(@Body RequestBody body);

    @POST("lq/api/batchPickupGoods")
    Observable<BizResponse<List<PhonePickupResModel>>> batchPickupGoods(@Body RequestBody body);

    /**
     * getGoodsList and billSearch share WaybillListResModel as their payload, so one parser serves
     * both responses.
     */
    @POST("lq/api/goodsList")
    Observable<BizResponse<WaybillListResModel>> getGoodsList(@Body RequestBody body);

    @POST("lq/api/photoPickup")
    Observable<BizResponse<PickupResModel>> photoPickup(@Body RequestBody body);

    @POST("lq/api/confirmPhotoPickup")
    Observable<BizResponse<SelectPickupResModel>> confirmPhotoPickup(@Body RequestBody body);

    /**
     * Unlike batchPickupGoods, this batch call returns PickupResModel items rather than
     * PhonePickupResModel.
     */
    @POST("lq/api/batchPhotoPickupGoods")
    Observable<BizResponse<List<PickupResModel>>> batchPhotoPickupGoods(@Body RequestBody body);


    /**
     * Shares BillStatusResModel with editBillInfo.
     */
    @POST("lq/api/rejectGoods")
    Observable<BizResponse<BillStatusResModel>> rejectGoods(@Body RequestBody body);

    /**
     * The payload is typed Object, so no model class is bound and any value comes back in the
     * converter's untyped form; every other Object-typed method here behaves the same way.
     */
    @POST("lq/api/cancelSign")
    Observable<BizResponse<Object>> cancelSign(@Body RequestBody body);

    /**
     * Because the path begins with a slash, Retrofit drops any path segments of the base URL and
     * resolves it from the host root; it only matches the relative lq/api paths when the base URL
     * has no path of its own.
     */
    @POST("/lq/api/getSmsRecord")
    Observable<BizResponse<CommunHistoryResModel>> getSmsRecord(@Body RequestBody body);

    @POST("/lq/api/getSmsRecordDetails")
    Observable<BizResponse<CommunHistoryDetailResModel>> getSmsRecordDetails(@Body RequestBody body);


    @POST("lq/api/moveShelf")
    Observable<BizResponse<List<PhonePickupResModel>>> moveShelf(@Body RequestBody body);

    /**
     * Deserializes straight into the greendao entity BillTransfer rather than a response model, so
     * the server's field names must match that entity's mapping.
     */
    @POST("lq/api/getWaitTakeByShelfName")
    Observable<BizResponse<List<BillTransfer>>> getWaitTakeByShelfName(@Body RequestBody body);

    @POST("lq/api/shelves")
    Observable<BizResponse<List<String>>> getShelves();

    /**
     * The edit call answers with the same List<String> type that getShelves returns.
     */
    @POST("lq/api/shelvesEdit")
    Observable<BizResponse<List<String>>> editShelves(@Body RequestBody body);

    @POST("lq/api/billSearch")
    Observable<BizResponse<WaybillListResModel>> billSearch(@Body RequestBody body);

    /**
     * Takes no body; the matching updateCodeRule posts a body and returns an untyped payload.
     */
    @POST("lq/api/serviceSite/syncPickCode")
    Observable<BizResponse<List<CodeRuleResModel>>> syncPickCode();

    @POST("lq/api/serviceSite/updateCodeRule")
    Observable<BizResponse<Object>> updateCodeRule(@Body RequestBody body);

    /**
     * Returns greendao InterceptTag entities directly; saveInterceptLabel answers with
     * AddInterceptTagResModel instead.
     */
    @POST("lq/api/intercept/syncLabel")
    Observable<BizResponse<List<InterceptTag>>> syncInterceptLabel();

    @POST("lq/api/intercept/saveLabel")
    Observable<BizResponse<AddInterceptTagResModel>> saveInterceptLabel(@Body RequestBody body);

    @POST("lq/api/intercept/deleteLabel")
    Observable<BizResponse<Object>> deleteInterceptLabel(@Body RequestBody body);

    /**
     * Unlike syncInterceptLabel, this sync call posts a body and returns a single
     * SyncCusIntcptBillResModel rather than a list.
     */
    @POST("lq/api/intercept/syncGoods")
    Observable<BizResponse<SyncCusIntcptBillResModel>> syncInterceptGoods(@Body RequestBody body);

    @POST("lq/api/intercept/saveGoods")
    Observable<BizResponse<Object>> saveInterceptGoods(@Body RequestBody body);

    @POST("lq/api/intercept/deleteGoods")
    Observable<BizResponse<Object>> deleteInterceptGoods(@Body RequestBody body);

    /**
     * getTimeOverList and getUrgeList take no body, and remindSearchByScanBill posts one; all
     * three return lists of WaybillListItemResModel.
     */
    @POST("lq/api/rule/getTimeOverList")
    Observable<BizResponse<List<WaybillListItemResModel>>> getTimeOverList();

    @POST("lq/api/rule/getOverTimeRule")
    Observable<BizResponse<GetOverTimeRuleResModel>> getOverTimeRule();

    @POST("lq/api/rule/setOverTimeRule")
    Observable<BizResponse<Object>> setOverTimeRule(@Body RequestBody body);

    @POST("lq/api/rule/getUrgeList")
    Observable<BizResponse<List<WaybillListItemResModel>>> getUrgeList();

    /**
     * Within the rule/ group, the setter posted alongside this getter's GetRemindRuleResModel is
     * setHurryRule.
     */
    @POST("lq/api/rule/getUrgeRule")
    Observable<BizResponse<GetRemindRuleResModel>> getUrgeRule();

    @POST("lq/api/rule/setHurryRule")
    Observable<BizResponse<Object>> setHurryRule(@Body RequestBody body);

    @POST("lq/api/remindSearchByScanBill")
    Observable<BizResponse<List<WaybillListItemResModel>>> remindSearchByScanBill(@Body RequestBody body);

    @POST("lq/api/storeGoods")
    Observable<BizResponse<List<StoreGoodsResModel>>> storeGoods(@Body RequestBody body);

    /**
     * Retrofit paths are case-sensitive strings, so the lowercase listyunhu path is sent exactly
     * as written, whatever the method is named.
     */
    @POST("lq/api/listyunhu")
    Observable<BizResponse<List<YhCustomTemplateResModel>>> listYunhu();

    @POST("lq/api/editYunhu")
    Observable<BizResponse<Object>> editYunhu(@Body RequestBody body);

    /**
     * phoneStatics posts a body and returns a single PhoneBookResModel; getPhoneRecord likewise
     * returns a single PhoneRecordResModel.
     */
    @POST("lq/api/statistics/phoneStatics")
    Observable<BizResponse<PhoneBookResModel>> phoneStatics(@Body RequestBody body);

    @POST("lq/api/statistics/setRemark")
    Observable<BizResponse<Object>> setRemark(@Body RequestBody body);

    @POST("lq/api/statistics/getPhoneRecord")
    Observable<BizResponse<PhoneRecordResModel>> getPhoneRecord(@Body RequestBody body);

    /**
     * Takes no body and returns plain strings, while setRemark posts its body and returns an
     * untyped payload.
     */
    @POST("lq/api/statistics/getRemarkList")
    Observable<BizResponse<List<String>>> getRemarkList();

    /**
     * This path also begins with a slash, so it resolves from the host root.
     */
    @POST("/lq/api/isNewCustomer")
    Observable<BizResponse<NewCustomerResModel>> isNewCustomer(@Body RequestBody body);

    @POST("lq/api/getPeerBusiness")
    Observable<BizResponse<List<PeerBusinessResModel>>> getPeerBusiness();

    @POST("lq/api/openPeerBusiness")
    Observable<BizResponse<Object>> openPeerBusiness(@Body RequestBody body);

    @POST("lq/api/closePeerBusiness")
    Observable<BizResponse<Object>> closePeerBusiness(@Body RequestBody body);

    @POST("lq/api/setMsgSwitchStatus")
    Observable<BizResponse<Object>> setMsgSwitchStatus(@Body RequestBody body);

    @POST("lq/api/getMsgSwitchStatus")
    Observable<BizResponse<Integer>> getMsgSwitchStatus();

    @POST("lq/api/setPeerBusinessToGuoGuoStatus")
    Observable<BizResponse<Object>> setPeerBusinessToGuoGuoStatus(@Body RequestBody body);

    /**
     * Returns a list of PeerBusinessToGuoGuoResModel, while the setter posts a body and gets back
     * an untyped payload.
     */
    @POST("lq/api/getPeerBusinessToGuoGuoStatus")
    Observable<BizResponse<List<PeerBusinessToGuoGuoResModel>>> getPeerBusinessToGuoGuoStatus();

    @POST("lq/api/getSendRemainder")
    Observable<BizResponse<LastMsgCountModel>> getSendRemainder();

    /**
     * The leading slash makes this path resolve from the host root; its results are
     * ResendFilterResModel items, and reSendFailSms returns SmsSendResModel.
     */
    @POST("/lq/api/getSmsNoticeFailList")
    Observable<BizResponse<List<ResendFilterResModel>>> getSmsNoticeFailList(@Body RequestBody body);

    @POST("lq/api/reSendFailSms")
    Observable<BizResponse<List<SmsSendResModel>>> reSendFailSms(@Body RequestBody body);

    /**
     * getTemplateList and getTemplateKeywords take no body, while getDefaultTemplate posts one
     * even though it returns a single MessageTemplate.
     */
    @POST("lq/api/getTemplateList")
    Observable<BizResponse<List<MessageTemplate>>> getTemplateList();

    @POST("lq/api/editTemplate")
    Observable<BizResponse<Object>> editTemplate(@Body RequestBody body);

    @POST("lq/api/getTemplateKeywords")
    Observable<BizResponse<List<KeyWord>>> getTemplateKeywords();

    @POST("lq/api/setDefaultTemplate")
    Observable<BizResponse<Object>> setDefaultTemplate(@Body RequestBody body);

    /**
     * The by-express and by-day queries both deserialize into MonthOperateTotalResModel, whereas
     * getMonthOperateCounts returns a list of MonthOperateResModel.
     */
    @POST("lq/api/statistics/operateCountsByExpress")
    Observable<BizResponse<MonthOperateTotalResModel>> getOperateCountsByExpress(@Body RequestBody body);

    @POST("lq/api/statistics/operateCountsByDay")
    Observable<BizResponse<MonthOperateTotalResModel>> getOperateCountsByDay(@Body RequestBody body);

    @POST("lq/api/statistics/todayOperateCounts")
    Observable<BizResponse<TodayOperateResModel>> getTodayOperateCounts();

    @POST("lq/api/statistics/monthOperateCounts")
    Observable<BizResponse<List<MonthOperateResModel>>> getMonthOperateCounts(@Body RequestBody body);


    /**
     * In the cooperate/ group only syncCompany returns a typed payload (SyncExpressResModel); the
     * other three return untyped payloads.
     */
    @POST("lq/api/cooperate/syncCompany")
    Observable<BizResponse<SyncExpressResModel>> syncCompany(@Body RequestBody body);

    @POST("lq/api/cooperate/companyCooperate")
    Observable<BizResponse<Object>> companyCooperate(@Body RequestBody body);

    @POST("lq/api/cooperate/unCooperate")
    Observable<BizResponse<Object>> unCooperate(@Body RequestBody body);

    @POST("lq/api/cooperate/sortCooperateCompany")
    Observable<BizResponse<Object>> sortCooperateCompany(@Body RequestBody body);

    /**
     * The leading slash makes this path resolve from the host root.
     */
    @POST("/lq/api/stockTaking")
    Observable<BizResponse<InventoryBoundResModel>> stockTaking(@Body RequestBody body);

    /**
     * The payload is a boxed Boolean, so a missing value arrives as null rather than false.
     */
    @POST("lq/api/checkBillInstorage")
    Observable<BizResponse<Boolean>> checkBillInstorage(@Body RequestBody body);

    /**
     * Returns greendao HomeFunction entities, while editHomePage posts a body and returns an
     * untyped payload.
     */
    @POST("lq/api/syncHomePage")
    Observable<BizResponse<List<HomeFunction>>> syncHomePage(@Body RequestBody body);

    @POST("lq/api/editHomePage")
    Observable<BizResponse<Object>> editHomePage(@Body RequestBody body);

    @POST("lq/api/todayMessageCounts")
    Observable<BizResponse<StatisticsResponse>> getTodayMessageCounts();

    /**
     * Returns the payload as a bare String with no model class, and setSignature sends its value
     * back as a posted body.
     */
    @POST("lq/api/getSignature")
    Observable<BizResponse<String>> getSignature();

    @POST("lq/api/setSignature")
    Observable<BizResponse<Object>> setSignature(@Body RequestBody body);

    @POST("lq/api/getWaitNoticeSwitch")
    Observable<BizResponse<Integer>> getWaitNoticeSwitch();

    @POST("lq/api/getDefaultTemplate")
    Observable<BizResponse<MessageTemplate>> getDefaultTemplate(@Body RequestBody body);

    @POST("lq/api/yunhuTest")
    Observable<BizResponse<Object>> yunhuTest(@Body RequestBody body);

    /**
     * Posts a body and returns one LogisticsDetailsModel.
     */
    @POST("lq/api/getOrderTrace")
    Observable<BizResponse<LogisticsDetailsModel>> getOrderTrace(@Body RequestBody body);

    @POST("lq/api/uploadCallInfo")
    Observable<BizResponse<Object>> uploadCallInfo(@Body RequestBody body);

    //批量退货
    @POST("lq/api/batchReject")
    Observable<BizResponse<List<BillBatchRejectResModel>>> batchReject(@Body RequestBody body);

    //批量取消签收
    @POST("lq/api/batchCancelSign")
    Observable<BizResponse<List<BillBatchCancelResModel>>> batchCancelSign(@Body RequestBody body);


    /**
     * Returns the payload as a bare String.
     */
    @POST("lq/api/getExpressCompanyByBillCode")
    Observable<BizResponse<String>> getExpressCompanyByBillCode(@Body RequestBody body);

    /**
     * The batch call returns a list of BillReceiverResModel, while billReceiver returns a single
     * one.
     */
    @POST("lq/api/batchBillReceiver")
    Observable<BizResponse<List<BillReceiverResModel>>> batchBillReceiver(@Body RequestBody body);

    @POST("lq/api/billReceiver")
    Observable<BizResponse<BillReceiverResModel>> billReceiver(@Body RequestBody body);

    //修改运单
    @POST("lq/api/billInfoEdit")
    Observable<BizResponse<BillStatusResModel>> editBillInfo(@Body RequestBody body);

    /**
     * Editing the receiver phone answers with the same SmsSendResModel list that sendSms returns,
     * not with a bill status.
     */
    @POST("lq/api/billInfoReceiverPhoneEdit")
    Observable<BizResponse<List<SmsSendResModel>>> editBillReceiverPhone(@Body RequestBody body);

    /**
     * Returns greendao ReceiverSwitch entities directly.
     */
    @POST("lq/api/getPeerBusinessMobileSwitch")
    Observable<BizResponse<List<ReceiverSwitch>>> getPeerBusinessMobileSwitch();

    /**
     * Uses VoiceSwitchModel from the request package as its response element type, and
     * setPickupVoiceSwitch posts a body; both paths begin with a slash and resolve from the host
     * root.
     */
    @POST("/lq/api/pickupVoiceSwitchGet")
    Observable<BizResponse<List<VoiceSwitchModel>>> getPickupVoiceSwitch();

    @POST("/lq/api/pickupVoiceSwitchSet")
    Observable<BizResponse<Object>> setPickupVoiceSwitch(@Body RequestBody body);

    /**
     * Returns one WaitNotifyListResModel, while sendWaitSms returns a list of SmsSendResModel;
     * both paths begin with a slash.
     */
    @POST("/lq/api/waitSendSmsSearch")
    Observable<BizResponse<WaitNotifyListResModel>> waitSendSmsSearch(@Body RequestBody body);

    @POST("/lq/api/sendWaitSms")
    Observable<BizResponse<List<SmsSendResModel>>> sendWaitSms(@Body RequestBody body);
}
