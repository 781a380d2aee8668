package com.ixvoro.android.lqstation.ui.my.info.user.manage;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.AuthListReqModel;
import com.ixvoro.android.lqstation.model.request.AuthUpdateReqModel;
import com.ixvoro.android.lqstation.model.request.DeleteStaffReqModel;
import com.ixvoro.android.lqstation.model.response.AuthListResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth.UserAuthPresenter;
import com.ixvoro.android.lqstation.ui.my.info.user.manage.userauth.UserAuthView;

import java.util.List;

/**
 * Loads one staff member's rights, switches a right on or off and deletes the staff member.
 */
public class UserAuthPresenterImpl extends BasePresenter<UserAuthView> implements UserAuthPresenter {

    public UserAuthPresenterImpl(UserAuthView view) {
        super(view);
    }

    @Override
    public void loadAuthList(String staffId) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在获取权限...");
        dataService.getStaffFuncList(new AuthListReqModel(staffId), new StationApiClient.ResultCallback<List<AuthListResModel>>() {
            @Override
            public void onSuccess(List<AuthListResModel> result) {
                LoadingDialog.dismissLoading();
                getView().showAuthList(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void changeAuthStatus(String staffId, String code, int status) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在修改权限...");
        dataService.setStaffFunc(new AuthUpdateReqModel(staffId, code, status), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onAuthStatusChanged();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public void deleteStaff(String staffId) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在删除员工...");
        dataService.deleteStaff(new DeleteStaffReqModel(staffId), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                getView().onStaffDeleted();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
