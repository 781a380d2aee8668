/*
 * Declares the app's remote service endpoints as a Retrofit interface, where each abstract method
 * maps to one HTTP POST on a path relative to the base URL of the Retrofit instance that builds
 * the proxy. Callers pass a prebuilt OkHttp RequestBody, so encoding and field layout are settled
 * before the call. Each reply is converted into a BizResponse wrapper whose payload type comes
 * from the method's generic return type. Every method returns an RxJava Observable, so a request
 * is sent only when that Observable is subscribed, and each new subscription sends it again. The
 * interface holds no state, and no call here depends on another having run first.
 */
package com.ixvoro.android.lqstation.service;

import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.model.BizResponse;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.model.response.AllianceQrResModel;
import com.ixvoro.android.lqstation.model.response.AllianceUserResModel;
import com.ixvoro.android.lqstation.model.response.AuthListResModel;
import com.ixvoro.android.lqstation.model.response.AuthQueryResModel;
import com.ixvoro.android.lqstation.model.response.BindSiteResModel;
import com.ixvoro.android.lqstation.model.response.BindSubAccountVerifyResModel;
import com.ixvoro.android.lqstation.model.response.CheckSiteCodeResModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.model.response.InquireSitesResModel;
import com.ixvoro.android.lqstation.model.response.LoginDeviceResModel;
import com.ixvoro.android.lqstation.model.response.LoginResModel;
import com.ixvoro.android.lqstation.model.response.MobileExistResModel;
import com.ixvoro.android.lqstation.model.response.OrderInfoModel;
import com.ixvoro.android.lqstation.model.response.OrderStatusResponse;
import com.ixvoro.android.lqstation.model.response.PackageListModel;
import com.ixvoro.android.lqstation.model.response.ProblemBillSearchResModel;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.ProblemDetailResModel;
import com.ixvoro.android.lqstation.model.response.ProblemImagGetResModel;
import com.ixvoro.android.lqstation.model.response.PublickeyResModel;
import com.ixvoro.android.lqstation.model.response.SignInQueryResModel;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.model.response.SignStateResModel;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.model.response.UserManageResModel;
import com.ixvoro.android.lqstation.model.response.WaybillDetailResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncCustomerTagResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CareSyncSysUserResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateCustomerResModel;
import com.ixvoro.android.lqstation.model.response.customercare.CreateTagResModel;
import com.ixvoro.android.lqstation.model.response.history.RechargeHistoryModel;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime from these annotations. None of the paths
 * starts with a slash, so each is appended to the base URL's own path; adding a leading slash
 * would resolve it from the host root instead. Return types must keep concrete generic arguments,
 * because Retrofit reads them by reflection to choose how each reply is converted.
 */
public interface LqStationServiceApi {

    /**
     * The body is sent as given, so the caller's RequestBody sets both the content type and the
     * fields. A BizResponse<Object> reply leaves any payload untyped.
     */
    @POST("ServiceSiteTag/Delete")
    Observable<BizResponse<Object>> deleteServiceSiteTag(@Body RequestBody body);

    @POST("ServiceSiteTag/Sort")
    Observable<BizResponse<Object>> sortServiceSiteTags(@Body RequestBody body);

    /**
     * Only the add call returns a typed TemplateRejectResModel. The edit and delete calls below
     * return Object, so callers get no updated template back from them.
     */
    @POST("RejectReason/AddTemplate")
    Observable<BizResponse<TemplateRejectResModel>> addRejectReasonTemplate(@Body RequestBody body);

    @POST("RejectReason/EditTemplate")
    Observable<BizResponse<Object>> editRejectReasonTemplate(@Body RequestBody body);

    @POST("RejectReason/DeleteTemplate")
    Observable<BizResponse<Object>> deleteRejectReasonTemplate(@Body RequestBody body);

    /**
     * Set, key lookup and bind all reply with DispatchAndArrInfoResModel, the same type that
     * getDispatchAndArrivalInfo returns without a body. One model can therefore hold the result of
     * any of them. Unbind returns an untyped Object.
     */
    @POST("AgencyDispArr/SetAgencyDispAndArr")
    Observable<BizResponse<DispatchAndArrInfoResModel>> setAgencyDispatchAndArrival(@Body RequestBody body);

    @POST("AgencyDispArr/GetEmployeeInfoByKey")
    Observable<BizResponse<DispatchAndArrInfoResModel>> getEmployeeInfoByKey(@Body RequestBody body);

    @POST("AgencyDispArr/Bind")
    Observable<BizResponse<DispatchAndArrInfoResModel>> bindDispatchArea(@Body RequestBody body);

    @POST("AgencyDispArr/UnBind")
    Observable<BizResponse<Object>> unbindDispatchArea(@Body RequestBody body);

    /**
     * Site code and dispatch area code validation share CheckSiteCodeResModel as their reply type,
     * so one handler can read either check.
     */
    @POST("AgencyDispArr/ValidataSiteCode")
    Observable<BizResponse<CheckSiteCodeResModel>> validateSiteCode(@Body RequestBody body);

    @POST("AgencyDispArr/ValidataDispatchAreaCode")
    Observable<BizResponse<CheckSiteCodeResModel>> validateDispatchAreaCode(@Body RequestBody body);

    /**
     * The reply is a ProblemImagGetResModel. No method in this interface takes a multipart or file
     * part, so the image itself is not sent through this call.
     */
    @POST("ProblemBill/ImageUploadGanerateOssUrl")
    Observable<BizResponse<ProblemImagGetResModel>> getProblemImageUploadUrl(@Body RequestBody body);

    @POST("ProblemBill/UploadProblemBill")
    Observable<BizResponse<Object>> uploadProblemBill(@Body RequestBody body);

    /**
     * Search parameters go entirely in the caller's body, and the typed reply is a
     * ProblemBillSearchResModel.
     */
    @POST("ProblemBill/Search")
    Observable<BizResponse<ProblemBillSearchResModel>> searchProblemBills(@Body RequestBody body);

    @POST("Bill/GetLqBillDetail")
    Observable<BizResponse<WaybillDetailResModel>> getWaybillDetail(@Body RequestBody body);

    @POST("ProblemBill/GetLastProblemBillLog")
    Observable<BizResponse<ProblemDetailResModel>> getLastProblemBillLog(@Body RequestBody body);

    @POST("Alliance/GetWXACode")
    Observable<BizResponse<AllianceQrResModel>> getAllianceQrCode(@Body RequestBody body);

    @POST("Alliance/Unbound")
    Observable<BizResponse<Object>> unbindAlliance(@Body RequestBody body);

    @POST("Alliance/SetExpressCodes")
    Observable<BizResponse<Object>> setAllianceExpressCodes(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/AddTemplate")
    Observable<BizResponse<Object>> addProblemDescribeTemplate(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/EditTemplate")
    Observable<BizResponse<Object>> editProblemDescribeTemplate(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/DeleteTemplate")
    Observable<BizResponse<Object>> deleteProblemDescribeTemplate(@Body RequestBody body);

    /**
     * The List type argument makes the converter read the payload as an array of
     * InquireSitesResModel elements rather than a single object.
     */
    @POST("Site/SearchSite")
    Observable<BizResponse<List<InquireSitesResModel>>> searchSites(@Body RequestBody body);

    @POST("Security/UserLogin")
    Observable<BizResponse<LoginResModel>> userLogin(@Body RequestBody body);

    @POST("Security/LoginServiceSite")
    Observable<BizResponse<Object>> loginServiceSite(@Body RequestBody body);

    @POST("ServiceSiteStaff/CheckMobile")
    Observable<BizResponse<BindSubAccountVerifyResModel>> checkStaffMobile(@Body RequestBody body);

    @POST("UserDevice/GetValidatedDevices")
    Observable<BizResponse<List<LoginDeviceResModel>>> getValidatedDevices();

    @POST("SmsCaptcha/GetSmsCaptcha")
    Observable<BizResponse<Object>> getSmsCaptcha(@Body RequestBody body);

    @POST("ServiceSiteStaff/AddStaff")
    Observable<BizResponse<Object>> addStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/GetStaffList")
    Observable<BizResponse<UserManageResModel>> getStaffList(@Body RequestBody body);

    @POST("ServiceSiteStaff/DeleteStaff")
    Observable<BizResponse<Object>> deleteStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/GetStaffFuncList")
    Observable<BizResponse<List<AuthListResModel>>> getStaffFuncList(@Body RequestBody body);

    @POST("ServiceSiteStaff/SetStaffFunc")
    Observable<BizResponse<Object>> setStaffFunc(@Body RequestBody body);

    @POST("User/EditUserInfo")
    Observable<BizResponse<Object>> editUserInfo(@Body RequestBody body);

    @POST("UserFunc/QueryUserFuncStatus")
    Observable<BizResponse<AuthQueryResModel>> queryUserFuncStatus(@Body RequestBody body);

    @POST("ServiceSiteStaff/AddNoPhoneStaff")
    Observable<BizResponse<UserAddNoPhoneResModel>> addNoPhoneStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/ResetStaffPassword")
    Observable<BizResponse<Object>> resetStaffPassword(@Body RequestBody body);

    /**
     * Logout takes no arguments, and any payload in its reply is left untyped.
     */
    @POST("Security/Logout")
    Observable<BizResponse<Object>> logout();

    @POST("SmsCaptcha/Validate")
    Observable<BizResponse<Object>> validateSmsCaptcha(@Body RequestBody body);

    /**
     * The key comes back inside a PublickeyResModel. This method takes no body, so it can be
     * called before any user input exists.
     */
    @POST("Security/GetRsaPublicKey")
    Observable<BizResponse<PublickeyResModel>> getRsaPublicKey();

    @POST("User/CheckUser")
    Observable<BizResponse<MobileExistResModel>> checkUserMobileExists(@Body RequestBody body);

    @POST("RechargePackage/GetAllPackageList")
    Observable<BizResponse<List<PackageListModel>>> getAllPackageList();

    @POST("Security/Register")
    Observable<BizResponse<Object>> register(@Body RequestBody body);

    /**
     * Elements are converted straight into the Tag type from the greendao entity package rather
     * than into a separate response model. Changing Tag's fields therefore also changes how this
     * reply is read.
     */
    @POST("ServiceSiteTag/GetTagList")
    Observable<BizResponse<List<Tag>>> getServiceSiteTags();

    @POST("Security/ResetPassword")
    Observable<BizResponse<Object>> resetPassword(@Body RequestBody body);

    /**
     * signIn and getSignInHistory both use SignInResModel, so a single sign-in result and each
     * history entry share one shape.
     */
    @POST("Sign/SignIn")
    Observable<BizResponse<SignInResModel>> signIn();

    @POST("Security/ModifyPassword")
    Observable<BizResponse<Object>> modifyPassword(@Body RequestBody body);

    /**
     * Like the other sign calls, this one takes no body, and the day it reports is not chosen by
     * the caller here.
     */
    @POST("Sign/QuerSignByDay")
    Observable<BizResponse<SignInQueryResModel>> getSignInByDay();

    @POST("UserDevice/AddUserDeviceByCode")
    Observable<BizResponse<Object>> addUserDeviceByCode(@Body RequestBody body);

    @POST("Sign/SignQuerHistory")
    Observable<BizResponse<List<SignInResModel>>> getSignInHistory();

    @POST("User/SetUserCode")
    Observable<BizResponse<Object>> setUserCode(@Body RequestBody body);

    @POST("Sign/QuerySignSwitch")
    Observable<BizResponse<SignStateResModel>> getSignSwitch();

    @POST("User/ChangeMobilePhone")
    Observable<BizResponse<Object>> changeMobilePhone(@Body RequestBody body);

    @POST("RejectReason/GetTemplateList")
    Observable<BizResponse<List<TemplateRejectResModel>>> getRejectReasonTemplates();

    @POST("UserDevice/RemoveUserDevice")
    Observable<BizResponse<Object>> removeUserDevice(@Body RequestBody body);

    @POST("AgencyDispArr/GetDispAndArrInfo")
    Observable<BizResponse<DispatchAndArrInfoResModel>> getDispatchAndArrivalInfo();

    /**
     * This method and registerServiceSiteByKey both return LoginResModel.LoginServiceSite, the
     * nested type that also appears in the login reply. Either registration result can therefore
     * be handled like a login site entry.
     */
    @POST("ServiceSite/Register")
    Observable<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSite(@Body RequestBody body); //注册驿站

    /**
     * Problem types are fetched as a list of ProblemTypeModel with no request body, so each call
     * returns the full set the server sends.
     */
    @POST("ProblemBill/SyncProblemType")
    Observable<BizResponse<List<ProblemTypeModel>>> syncProblemTypes();

    @POST("ServiceSite/GetDsServiceSiteInfoByKey")
    Observable<BizResponse<SiteInfo>> getServiceSiteInfoByKey(@Body RequestBody body);

    @POST("Alliance/GetAllianceUserList")
    Observable<BizResponse<List<AllianceUserResModel>>> getAllianceUsers();

    @POST("ServiceSite/RegisterByKey")
    Observable<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSiteByKey(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/GetTemplateList")
    Observable<BizResponse<List<ProblemDesProblemModel>>> getProblemDescribeTemplates();

    @POST("ServiceAccount/Bound")
    Observable<BizResponse<Object>> boundServiceAccount(@Body RequestBody body);

    /**
     * Returns the base UserInfo model with no body. Which user is described is not set by any
     * argument here.
     */
    @POST("User/GetCurrentUserInfo")
    Observable<BizResponse<UserInfo>> getCurrentUserInfo();

    @POST("ServiceSite/UpdateServiceSiteInfo")
    Observable<BizResponse<Object>> updateServiceSiteInfo(@Body RequestBody body);

    @POST("Security/GetServiceSiteBindList")
    Observable<BizResponse<BindSiteResModel>> getServiceSiteBindList();

    /**
     * Creating an order returns an OrderInfoModel, and the status query takes its own separate
     * body. Nothing in this interface links the two calls, so the caller must carry any order
     * identifier into the body it builds for getRechargeStatus.
     */
    @POST("RechargePackage/CreateOrder")
    Observable<BizResponse<OrderInfoModel>> createRechargeOrder(@Body RequestBody body);

    @POST("RechargePackage/GetRechargeStatus")
    Observable<BizResponse<OrderStatusResponse>> getRechargeStatus(@Body RequestBody body);

    /**
     * History comes back as one RechargeHistoryModel rather than a bare list, so any paging or
     * totals live inside that model.
     */
    @POST("RechargePackage/GetRechargeOrderList")
    Observable<BizResponse<RechargeHistoryModel>> getRechargeOrderList(@Body RequestBody body);

    /**
     * Each of the three GetLatest calls takes a body and returns its own sync model, one each for
     * system users, customers and customer tags.
     */
    @POST("SysCustomer/GetLatestData")
    Observable<BizResponse<CareSyncSysUserResModel>> getLatestSysUserData(@Body RequestBody body);

    @POST("ServiceSiteCustomer/GetLatestCustomerData")
    Observable<BizResponse<CareSyncCustomerResModel>> getLatestCustomerData(@Body RequestBody body);

    @POST("ServiceSiteCustomer/GetLatestCustomerTagData")
    Observable<BizResponse<CareSyncCustomerTagResModel>> getLatestCustomerTagData(@Body RequestBody body);

    /**
     * Only add returns a typed result, CreateCustomerResModel. Edit and delete reply with an
     * untyped Object.
     */
    @POST("ServiceSiteCustomer/Add")
    Observable<BizResponse<CreateCustomerResModel>> addCustomer(@Body RequestBody body);

    @POST("ServiceSiteCustomer/EditDetail")
    Observable<BizResponse<Object>> editCustomerDetail(@Body RequestBody body);

    @POST("ServiceSiteCustomer/Delete")
    Observable<BizResponse<Object>> deleteCustomer(@Body RequestBody body);

    /**
     * Add returns CreateTagResModel while Edit returns Object. Together with Delete, Sort and
     * GetTagList above, these cover the ServiceSiteTag paths.
     */
    @POST("ServiceSiteTag/Add")
    Observable<BizResponse<CreateTagResModel>> addServiceSiteTag(@Body RequestBody body);

    @POST("ServiceSiteTag/Edit")
    Observable<BizResponse<Object>> editServiceSiteTag(@Body RequestBody body);

}
