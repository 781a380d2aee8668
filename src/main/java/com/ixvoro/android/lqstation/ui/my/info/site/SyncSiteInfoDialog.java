/*
 * Shows a progress dialog that cannot be cancelled while the session switches to another service
 * site. The host sets the two codes and a failure listener, then calls showDialog. onViewCreated
 * creates a SyncSiteInfoPresenter and starts the sync, which reports back through onProgress and
 * onSyncFailed. Each progress report schedules a delayed check, and only a report of exactly 100
 * commits the switch. The codes survive re-creation through the saved instance state.
 */
package com.ixvoro.android.lqstation.ui.my.info.site;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.binding.SyncProgressBinding;
import com.ixvoro.android.lqstation.common.event.SiteSwitchedEvent;
import com.ixvoro.android.lqstation.model.request.SiteLoginReqModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SyncSiteInfoDialog extends AppCompatDialogFragment implements SyncSiteInfoContract.View2 {
    private SyncProgressBinding binding;
    private SyncSiteInfoContract.Presenter presenter;
    /**
     * Held from onAttach to onDetach, and used both for inflating and as the presenter's view
     * context.
     */
    private Context context;
    private CompositeDisposable disposables;
    private LoginFailListener loginFailListener;
    private String serviceProvideCode;
    private String serviceSiteCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_sync_site_info, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither a touch outside nor a cancel request closes the dialog; it closes only through
        // dismiss.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(SyncSiteInfoDialog::isBackKey);

        disposables = new CompositeDisposable();
        presenter = new SyncSiteInfoPresenter(this);
        // Codes must be set through setSiteInfo before the dialog is shown, or the login gets
        // nulls; a dialog re-created by the system takes them back from its saved state.
        if (savedInstanceState != null) {
            serviceProvideCode = savedInstanceState.getString("serviceProvideCode");
            serviceSiteCode = savedInstanceState.getString("serviceSiteCode");
        }
        // Each view creation, including one after re-creation, runs the site login again from the
        // start.
        presenter.startSync(serviceProvideCode, serviceSiteCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its settings go here: full width, wrapped height,
        // centred, on a transparent background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_animate);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the reads in onViewCreated, or a re-created dialog starts the login
        // with null codes.
        outState.putString("serviceProvideCode", serviceProvideCode);
        outState.putString("serviceSiteCode", serviceSiteCode);
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "SyncSiteInfoDialog");
    }

    /**
     * Returns this, so the host can chain setLoginFailListener and showDialog.
     */
    public SyncSiteInfoDialog setSiteInfo(String serviceProvideCode, String serviceSiteCode) {
        this.serviceProvideCode = serviceProvideCode;
        this.serviceSiteCode = serviceSiteCode;
        return this;
    }

    public SyncSiteInfoDialog setLoginFailListener(LoginFailListener listener) {
        this.loginFailListener = listener;
        return this;
    }

    @Override
    public void onProgress(String message, int percent) {
        binding.syncContent.setText(message);
        // A negative percent, such as the -100 the presenter sends on a sync error, fills the bar
        // to 100.
        binding.progressBar.setProgress(percent >= 0 ? percent : 100);
        // Each report schedules a check one second later on the main thread, and only a percent of
        // exactly 100 yields true. For example, reports of 98 and then 100 schedule two checks,
        // and only the second one acts.
        Disposable onComplete = Observable.just(percent == 100)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSyncComplete(result));
        disposables.add(onComplete);
    }

    /**
     * On true, resets the session's login flag, stores the two codes as the JSON of a
     * SiteLoginReqModel as the recent login site, and posts SiteSwitchedEvent.
     */
    private void onSyncComplete(Boolean result) throws Exception {
        if (result) {
            SessionManager.getInstance().resetLoginFlag();
            final SpConfig spConfig = SpConfig.getInstance();
            spConfig.setRecentLoginServiceSite(JsonUtils.toJson(new SiteLoginReqModel(serviceProvideCode, serviceSiteCode)));
            RxBus.getDefault().post(new SiteSwitchedEvent());
        }
    }

    @Override
    public void onSyncFailed() {
        if (loginFailListener != null) {
            loginFailListener.loginFail();
        } else {
            // A dialog re-created by the system has lost its host's listener, which would close
            // it; it closes itself, as every host does.
            dismiss();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any pending completion check and the presenter's calls, so neither runs after
        // detach (a dialog re-created by the system has a presenter of its own).
        disposables.dispose();
        presenter.detachView();
        // After detach, getViewContext returns null.
        context = null;
    }

    // Consumes the back key so the sync cannot be interrupted
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Host callback for a failed site login; SiteInfoActivity dismisses the dialog in it.
     */
    public interface LoginFailListener {
        void loginFail();
    }
}
