/*
 * Saves one voice switch: switchVoice wraps the voice code and status in a VoiceSwitchModel, shows
 * a loading dialog and sends the model through dataService.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.model.request.VoiceSwitchModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class VoiceSwitchPresenter extends BasePresenter<VoiceSwitchContract.View2> implements VoiceSwitchContract.Presenter {

    public VoiceSwitchPresenter(VoiceSwitchContract.View2 view) {
        super(view);
    }

    @Override
    public void switchVoice(final String voice, final int type) {
        LoadingDialog.showLoading(getView().getViewContext(), "正在设置中...", false);
        // The model is final so that the success callback can hand back exactly the values that
        // were sent.
        final VoiceSwitchModel model = new VoiceSwitchModel();
        model.code = voice;
        model.status = type;

        dataService.setVoiceSwitch(model, new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // The view receives the request model, not anything taken from the server's reply.
                getView().onSwitchSaved(model);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                // On failure the view is not called, and only a toast shows the error.
                ToastUtil.showShortToast(e.toString());
            }
        });
    }
}
