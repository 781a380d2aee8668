/*
 * Sends a password change through an encrypting base presenter. changePwd shows a loading dialog
 * and passes the old and new passwords to sendEncryptedPair. The onEncryptedPair override posts
 * the two strings it receives to changePassword. Success calls the view's onChangeSuccess and
 * failure toasts the error; both outcomes, and showError, dismiss the loading dialog.
 */
package com.ixvoro.android.lqstation.ui.my.pwd;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.ModifyPwdReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.encrypt.EncryptedPresenter;

public class ModifyPwdPresenterImpl extends EncryptedPresenter<ModifyPwdContract.ModifyPwdView> implements ModifyPwdContract.ModifyPwdPresenter {

    public ModifyPwdPresenterImpl(ModifyPwdContract.ModifyPwdView view) {
        super(view);
    }

    @Override
    protected void onEncryptedPair(String encryptedOldPwd, String encryptedNewPwd) {
        dataService.changePassword(new ModifyPwdReqModel(encryptedOldPwd, encryptedNewPwd), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                getView().onChangeSuccess();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
                // Only error code 2003 also asks the view to offer device verification; any other
                // error ends after the toast.
                if (e.getCode()==2003) {
                    getView().onNotSecureDevice();
                }
            }
        });
    }

    @Override
    protected void showError(String message) {
        super.showError(message);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void changePwd(ModifyPwdReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在修改密码...");
        sendEncryptedPair(reqModel.oldPwd, reqModel.newPwd);
    }

    @Override
    protected void onEncrypted(String encrypted) {

    }
}
