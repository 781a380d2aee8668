package com.ixvoro.android.lqstation.ui.my.info.user.manage;

import android.text.TextUtils;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaReqModel;
import com.ixvoro.android.lqstation.model.request.SmsCaptchaVerifyReqModel;
import com.ixvoro.android.lqstation.model.request.UserAddReqModel;
import com.ixvoro.android.lqstation.model.response.BindSubAccountVerifyResModel;
import com.ixvoro.android.lqstation.model.response.UserAddNoPhoneResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd.UserAddPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.useradd.UserAddView;


/**
 * Sends the add-staff screen's SMS code, verifies the mobile with it and adds the staff member:
 * without a mobile the server makes a user code for it, with one the verified mobile is bound.
 */
public class UserAddPresenterImpl extends BasePresenter<UserAddView> implements UserAddPresenter {

    public UserAddPresenterImpl(UserAddView view) {
        super(view);
    }

    @Override
    public void sendVerifyCode(String mobile, String type) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在发送验证码...");
        dataService.sendSmsCaptcha(new SmsCaptchaReqModel(mobile, type), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().showCodeSent();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void verifyMobile(String mobile, String code) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在验证手机号...");
        dataService.checkStaffMobile(new SmsCaptchaVerifyReqModel(mobile, code, "bindSubAccount"),
                new StationApiClient.ResultCallback<BindSubAccountVerifyResModel>() {
                    @Override
                    public void onSuccess(BindSubAccountVerifyResModel result) {
                        LoadingDialog.dismissLoading();
                        getView().onMobileChecked(result);
                    }

                    @Override
                    public void onFail(NetException e) {
                        LoadingDialog.dismissLoading();
                        getView().showError(e.getCode(), e.toString());
                    }
                });
    }

    @Override
    public void addStaff(UserAddReqModel request) {
        if (!TextUtils.isEmpty(request.mobile)) {
            addStaffWithMobile(request);
            return;
        }
        LoadingDialog.showLoading(getView().getViewContext(), "正在添加员工...");
        dataService.addNoPhoneStaff(request, new StationApiClient.ResultCallback<UserAddNoPhoneResModel>() {
            @Override
            public void onSuccess(UserAddNoPhoneResModel result) {
                LoadingDialog.dismissLoading();
                getView().onAddStaffSuccess(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void addStaffWithMobile(UserAddReqModel request) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在添加员工...");
        dataService.addStaff(request, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onAddStaffFinished();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                getView().showError(e.getCode(), e.toString());
            }
        });
    }
}
