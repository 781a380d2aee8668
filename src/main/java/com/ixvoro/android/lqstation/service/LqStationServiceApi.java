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

import io.reactivex.k;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the station backend; each method maps to one POST path resolved against the
 * Retrofit base URL, and every reply is wrapped in BizResponse so callers check the business
 * result, not just the HTTP status.
 */
public interface LqStationServiceApi {

    /**
     * Tag calls share the ServiceSiteTag route prefix; Add returns CreateTagResModel while Edit,
     * Delete and Sort return BizResponse<Object>, so callers should not expect tag data back from
     * those three.
     */
    @POST("ServiceSiteTag/Delete")
    k<BizResponse<Object>> deleteServiceSiteTag(@Body RequestBody body);

    @POST("ServiceSiteTag/Sort")
    k<BizResponse<Object>> sortServiceSiteTags(@Body RequestBody body);

    @POST("RejectReason/AddTemplate")
    k<BizResponse<TemplateRejectResModel>> addRejectReasonTemplate(@Body RequestBody body);

    @POST("RejectReason/EditTemplate")
    k<BizResponse<Object>> editRejectReasonTemplate(@Body RequestBody body);

    @POST("RejectReason/DeleteTemplate")
    k<BizResponse<Object>> deleteRejectReasonTemplate(@Body RequestBody body);

    @POST("AgencyDispArr/SetAgencyDispAndArr")
    k<BizResponse<DispatchAndArrInfoResModel>> setAgencyDispatchAndArrival(@Body RequestBody body);

    @POST("AgencyDispArr/GetEmployeeInfoByKey")
    k<BizResponse<DispatchAndArrInfoResModel>> getEmployeeInfoByKey(@Body RequestBody body);

    @POST("AgencyDispArr/Bind")
    k<BizResponse<DispatchAndArrInfoResModel>> bindDispatchArea(@Body RequestBody body);

    @POST("AgencyDispArr/UnBind")
    k<BizResponse<Object>> unbindDispatchArea(@Body RequestBody body);

    @POST("AgencyDispArr/ValidataSiteCode")
    k<BizResponse<CheckSiteCodeResModel>> validateSiteCode(@Body RequestBody body);

    @POST("AgencyDispArr/ValidataDispatchAreaCode")
    k<BizResponse<CheckSiteCodeResModel>> validateDispatchAreaCode(@Body RequestBody body);

    /**
     * The path spelling "Ganerate" is part of the route and must stay as written; this call only
     * obtains an upload URL, the image itself is sent elsewhere.
     */
    @POST("ProblemBill/ImageUploadGanerateOssUrl")
    k<BizResponse<ProblemImagGetResModel>> getProblemImageUploadUrl(@Body RequestBody body);

    @POST("ProblemBill/UploadProblemBill")
    k<BizResponse<Object>> uploadProblemBill(@Body RequestBody body);

    @POST("ProblemBill/Search")
    k<BizResponse<ProblemBillSearchResModel>> searchProblemBills(@Body RequestBody body);

    @POST("Bill/GetLqBillDetail")
    k<BizResponse<WaybillDetailResModel>> getWaybillDetail(@Body RequestBody body);

    @POST("ProblemBill/GetLastProblemBillLog")
    k<BizResponse<ProblemDetailResModel>> getLastProblemBillLog(@Body RequestBody body);

    @POST("Alliance/GetWXACode")
    k<BizResponse<AllianceQrResModel>> getAllianceQrCode(@Body RequestBody body);

    @POST("Alliance/Unbound")
    k<BizResponse<Object>> unbindAlliance(@Body RequestBody body);

    @POST("Alliance/SetExpressCodes")
    k<BizResponse<Object>> setAllianceExpressCodes(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/AddTemplate")
    k<BizResponse<Object>> addProblemDescribeTemplate(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/EditTemplate")
    k<BizResponse<Object>> editProblemDescribeTemplate(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/DeleteTemplate")
    k<BizResponse<Object>> deleteProblemDescribeTemplate(@Body RequestBody body);

    /**
     * Unlike most calls, this and several list queries return a bare List inside BizResponse; an
     * empty result arrives as an empty or null list depending on the server, so callers should
     * handle both.
     */
    @POST("Site/SearchSite")
    k<BizResponse<List<InquireSitesResModel>>> searchSites(@Body RequestBody body);

    @POST("Security/UserLogin")
    k<BizResponse<LoginResModel>> userLogin(@Body RequestBody body);

    @POST("Security/LoginServiceSite")
    k<BizResponse<Object>> loginServiceSite(@Body RequestBody body);

    @POST("ServiceSiteStaff/CheckMobile")
    k<BizResponse<BindSubAccountVerifyResModel>> checkStaffMobile(@Body RequestBody body);

    @POST("UserDevice/GetValidatedDevices")
    k<BizResponse<List<LoginDeviceResModel>>> getValidatedDevices();

    @POST("SmsCaptcha/GetSmsCaptcha")
    k<BizResponse<Object>> getSmsCaptcha(@Body RequestBody body);

    @POST("ServiceSiteStaff/AddStaff")
    k<BizResponse<Object>> addStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/GetStaffList")
    k<BizResponse<UserManageResModel>> getStaffList(@Body RequestBody body);

    @POST("ServiceSiteStaff/DeleteStaff")
    k<BizResponse<Object>> deleteStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/GetStaffFuncList")
    k<BizResponse<List<AuthListResModel>>> getStaffFuncList(@Body RequestBody body);

    @POST("ServiceSiteStaff/SetStaffFunc")
    k<BizResponse<Object>> setStaffFunc(@Body RequestBody body);

    @POST("User/EditUserInfo")
    k<BizResponse<Object>> editUserInfo(@Body RequestBody body);

    @POST("UserFunc/QueryUserFuncStatus")
    k<BizResponse<AuthQueryResModel>> queryUserFuncStatus(@Body RequestBody body);

    @POST("ServiceSiteStaff/AddNoPhoneStaff")
    k<BizResponse<UserAddNoPhoneResModel>> addNoPhoneStaff(@Body RequestBody body);

    @POST("ServiceSiteStaff/ResetStaffPassword")
    k<BizResponse<Object>> resetStaffPassword(@Body RequestBody body);

    /**
     * Logout takes no body and returns BizResponse<Object>; any data in the reply is not typed.
     */
    @POST("Security/Logout")
    k<BizResponse<Object>> logout();

    @POST("SmsCaptcha/Validate")
    k<BizResponse<Object>> validateSmsCaptcha(@Body RequestBody body);

    /**
     * The RSA public key fetched here is returned as PublickeyResModel; callers that encrypt
     * credentials for login, register or password changes need it first, and the returned k must
     * be subscribed before those bodies can be built.
     */
    @POST("Security/GetRsaPublicKey")
    k<BizResponse<PublickeyResModel>> getRsaPublicKey();

    @POST("User/CheckUser")
    k<BizResponse<MobileExistResModel>> checkUserMobileExists(@Body RequestBody body);

    @POST("RechargePackage/GetAllPackageList")
    k<BizResponse<List<PackageListModel>>> getAllPackageList();

    @POST("Security/Register")
    k<BizResponse<Object>> register(@Body RequestBody body);

    /**
     * The tag list is parsed straight into the greenDAO Tag entity, so field names in that entity
     * must match the server's JSON keys.
     */
    @POST("ServiceSiteTag/GetTagList")
    k<BizResponse<List<Tag>>> getServiceSiteTags();

    @POST("Security/ResetPassword")
    k<BizResponse<Object>> resetPassword(@Body RequestBody body);

    /**
     * Sign-in takes no body and returns the same SignInResModel type used by each entry of the
     * history list below, so one record shape covers both.
     */
    @POST("Sign/SignIn")
    k<BizResponse<SignInResModel>> signIn();

    @POST("Security/ModifyPassword")
    k<BizResponse<Object>> modifyPassword(@Body RequestBody body);

    /**
     * "QuerSignByDay" and "SignQuerHistory" are the route spellings; keep them unchanged when
     * renaming the Java methods.
     */
    @POST("Sign/QuerSignByDay")
    k<BizResponse<SignInQueryResModel>> getSignInByDay();

    @POST("UserDevice/AddUserDeviceByCode")
    k<BizResponse<Object>> addUserDeviceByCode(@Body RequestBody body);

    @POST("Sign/SignQuerHistory")
    k<BizResponse<List<SignInResModel>>> getSignInHistory();

    @POST("User/SetUserCode")
    k<BizResponse<Object>> setUserCode(@Body RequestBody body);

    @POST("Sign/QuerySignSwitch")
    k<BizResponse<SignStateResModel>> getSignSwitch();

    @POST("User/ChangeMobilePhone")
    k<BizResponse<Object>> changeMobilePhone(@Body RequestBody body);

    @POST("RejectReason/GetTemplateList")
    k<BizResponse<List<TemplateRejectResModel>>> getRejectReasonTemplates();

    @POST("UserDevice/RemoveUserDevice")
    k<BizResponse<Object>> removeUserDevice(@Body RequestBody body);

    /**
     * The dispatch and arrival getter and the three setters share DispatchAndArrInfoResModel,
     * while UnBind returns Object.
     */
    @POST("AgencyDispArr/GetDispAndArrInfo")
    k<BizResponse<DispatchAndArrInfoResModel>> getDispatchAndArrivalInfo();

    /**
     * Both site registration calls return LoginResModel.LoginServiceSite, the same nested type
     * used in login replies, so a successful registration can be handled the way a chosen site
     * after login is.
     */
    @POST("ServiceSite/Register")
    k<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSite(@Body RequestBody body); //注册驿站

    @POST("ProblemBill/SyncProblemType")
    k<BizResponse<List<ProblemTypeModel>>> syncProblemTypes();

    /**
     * The "Ds" in this route is part of the server path and stays as written.
     */
    @POST("ServiceSite/GetDsServiceSiteInfoByKey")
    k<BizResponse<SiteInfo>> getServiceSiteInfoByKey(@Body RequestBody body);

    @POST("Alliance/GetAllianceUserList")
    k<BizResponse<List<AllianceUserResModel>>> getAllianceUsers();

    @POST("ServiceSite/RegisterByKey")
    k<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSiteByKey(@Body RequestBody body);

    @POST("ProblemBillDescribeTemplate/GetTemplateList")
    k<BizResponse<List<ProblemDesProblemModel>>> getProblemDescribeTemplates();

    @POST("ServiceAccount/Bound")
    k<BizResponse<Object>> boundServiceAccount(@Body RequestBody body);

    @POST("User/GetCurrentUserInfo")
    k<BizResponse<UserInfo>> getCurrentUserInfo();

    @POST("ServiceSite/UpdateServiceSiteInfo")
    k<BizResponse<Object>> updateServiceSiteInfo(@Body RequestBody body);

    @POST("Security/GetServiceSiteBindList")
    k<BizResponse<BindSiteResModel>> getServiceSiteBindList();

    /**
     * Recharge runs as CreateOrder, then GetRechargeStatus to poll the payment result, with
     * GetRechargeOrderList for history; the status call is separate from order creation.
     */
    @POST("RechargePackage/CreateOrder")
    k<BizResponse<OrderInfoModel>> createRechargeOrder(@Body RequestBody body);

    @POST("RechargePackage/GetRechargeStatus")
    k<BizResponse<OrderStatusResponse>> getRechargeStatus(@Body RequestBody body);

    @POST("RechargePackage/GetRechargeOrderList")
    k<BizResponse<RechargeHistoryModel>> getRechargeOrderList(@Body RequestBody body);

    /**
     * The three "GetLatest" calls return sync models for system users, customers and customer
     * tags; they take a body, which callers use to pass sync state.
     */
    @POST("SysCustomer/GetLatestData")
    k<BizResponse<CareSyncSysUserResModel>> getLatestSysUserData(@Body RequestBody body);

    @POST("ServiceSiteCustomer/GetLatestCustomerData")
    k<BizResponse<CareSyncCustomerResModel>> getLatestCustomerData(@Body RequestBody body);

    @POST("ServiceSiteCustomer/GetLatestCustomerTagData")
    k<BizResponse<CareSyncCustomerTagResModel>> getLatestCustomerTagData(@Body RequestBody body);

    @POST("ServiceSiteCustomer/Add")
    k<BizResponse<CreateCustomerResModel>> addCustomer(@Body RequestBody body);

    @POST("ServiceSiteCustomer/EditDetail")
    k<BizResponse<Object>> editCustomerDetail(@Body RequestBody body);

    @POST("ServiceSiteCustomer/Delete")
    k<BizResponse<Object>> deleteCustomer(@Body RequestBody body);

    @POST("ServiceSiteTag/Add")
    k<BizResponse<CreateTagResModel>> addServiceSiteTag(@Body RequestBody body);

    @POST("ServiceSiteTag/Edit")
    k<BizResponse<Object>> editServiceSiteTag(@Body RequestBody body);

}
