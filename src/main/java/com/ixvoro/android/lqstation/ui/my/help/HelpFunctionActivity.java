/*
 * Runs a settings screen with two parts: three on/off preferences kept in SpConfig, and an
 * account-binding and agency section whose state comes from the server through
 * HelpFunctionPresenter. initView wires all clicks and event subscriptions and starts the first
 * fetch, which comes back through onDispatchInfoLoaded to showDispatchInfo and
 * applyDispatchStatus. Turning an agency switch on opens a dialog for a code, the presenter checks
 * it, and submitAgencyStatus sends one combined request whose reply comes back through
 * onDispatchInfoReady. The enable flags, the previous-site values and the area code are fields
 * shared across these callbacks, and each later request resends them.
 */
package com.ixvoro.android.lqstation.ui.my.help;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractStateSwitchBinding;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.AgencyDispatchAndArrReqModel;
import com.ixvoro.android.lqstation.model.request.CheckDispatchAreaReqModel;
import com.ixvoro.android.lqstation.model.request.CheckSiteCodeReqModel;
import com.ixvoro.android.lqstation.model.response.CheckSiteCodeResModel;
import com.ixvoro.android.lqstation.model.response.DispatchAndArrInfoResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.ArriveSiteCodeDialog;
import com.ixvoro.android.lqstation.widget.DispatchAreaDialog;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HelpFunctionActivity
        extends AppCompatActivity
        implements BaseView<AbstractStateSwitchBinding>, HelpFunctionContract.View {

    /**
     * initView and every refresh method read views from this, so it has to be set before initView
     * runs.
     */
    private AbstractStateSwitchBinding binding;
    private HelpFunctionPresenter presenter;
    /**
     * Created in initView and exposed through getDisposables; it holds every click and bus
     * subscription made on this screen.
     */
    private CompositeDisposable disposables;
    /**
     * Last binding state shown; it stays null until the first load and is reset to null when the
     * account is unbound (status 0). submitAgencyStatus reads employeeCode from it and the area
     * dialog reads siteCode from it.
     */
    private DispatchAndArrInfoResModel dispatchInfo;
    /**
     * Each is 1 only when the matching server status is 2 (on), otherwise 0; the click handlers
     * use them to pick between turning a switch off and opening a dialog, and they are resent
     * as-is in combined requests.
     */
    private int dispatchEnable, arrivalEnable;
    /**
     * Values carried between dialog, check and submit; they are filled from dialog input, the site
     * check, or a server reply whose status is 2.
     */
    private String prevSiteCode, prevSiteName, dispatchAreaCode;

    @Override
    public String getToolbarTitle() {
        return "蓝鲸速运辅助功能";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_function;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setBinding(AbstractStateSwitchBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new HelpFunctionPresenter(this);
    }

    @Override
    public void initView() {
        // Must exist before the subscriptions below are added to it.
        disposables = new CompositeDisposable();
        // Sets each preference switch image and label from the stored flags before any tap.
        refreshSwitchOne();
        refreshSwitchTwo();
        refreshSwitchThree();
        binding.ivSpecialDispatchSwitch.setOnClickListener(view -> {
            // Flips the stored flag and then redraws from storage, so the persisted value is what
            // the switch shows.
            SpConfig.getInstance().setSpecialDispatchSwitch(!SpConfig.getInstance().isSpecialDispatchSwitch());
            refreshSwitchOne();
        });

        binding.ivProblemSwitch.setOnClickListener(view -> {
            SpConfig.getInstance().setProblemSwitch(!SpConfig.getInstance().isProblemSwitch());
            refreshSwitchTwo();
        });

        binding.ivDianlianSwitch.setOnClickListener(view -> {
            SpConfig.getInstance().setDianlianSwitch(!SpConfig.getInstance().isDianlianSwitch());
            refreshSwitchThree();
        });
        // This call starts the network fetch of the binding and agency state; the result arrives
        // in onDispatchInfoLoaded.
        presenter.loadDispatchInfo();
        Disposable disposable01 = RxView.clicks(binding.accountBindLayout).subscribe(object -> {
            // status -1: bound, but the courier info could not be fetched
            if (dispatchInfo != null && dispatchInfo.status == -1) {
                showReloadDialog();
                return;
            }
            // Relies on the label set by showDispatchInfo: any text other than the unbound label
            // opens the bound-account screen, passing dispatchInfo with its current agency fields.
            if (!binding.tvBindStatus.getText().toString().equals("未绑定")) {
                BestRoute.build("/my/accountbind/AccountHasbindActivity")
                        .putExtra("disp_arr_info", dispatchInfo)
                        .navigate();
            } else {
                BestRoute.build("/my/accountbind/AccountBindActivity")
                        .navigate();
            }
        });
        disposables.add(disposable01);

        // Handles binding changes posted on the bus by other screens: a bound model with an
        // employee code triggers a full reload from the server, and anything else (for example
        // status 0) is drawn directly.
        Disposable disposable02 = RxBus.getDefault()
                .toObservable(ModelHolders.DispatchInfoHolder.class)
                .subscribe(dispatchInfoHolder -> {
                    if (dispatchInfoHolder.getDispatchInfo().status == 1
                            && dispatchInfoHolder.getDispatchInfo().employeeCode != null
                            && !dispatchInfoHolder.getDispatchInfo().employeeCode.isEmpty()) {
                        presenter.loadDispatchInfo();
                    } else {
                        showDispatchInfo(dispatchInfoHolder.getDispatchInfo());
                    }
                });
        disposables.add(disposable02);

        Disposable disposable03 = RxView.clicks(binding.ivAgencyDispatchSwitch).subscribe(object -> {
            // Drops rapid repeat taps so one gesture cannot send two requests or open two dialogs.
            if (CollectionUtils.isFastDoubleClick()) {
                return;
            }
            if (dispatchInfo != null && dispatchInfo.status == -1) {
                showReloadDialog();
                return;
            }
            // When dispatch is already on, the tap turns both dispatch and arrival off and clears
            // area and previous site, since arrival cannot stay on without dispatch (see the check
            // below).
            if (dispatchEnable == 1) {
                submitAgencyStatus(0, 0, "", "", "");
                return;
            }
            // The confirmed area code is stored before the check so onDispatchAreaChecked can send
            // it; cancelling clears it.
            new DispatchAreaDialog(this, new DispatchAreaDialog.DispatchAreaListener() {
                @Override
                public void onConfirm(String code) {
                    dispatchAreaCode = code;
                    presenter.checkDispatchArea(new CheckDispatchAreaReqModel(dispatchInfo.siteCode, code));
                }

                @Override
                public void onCancel() {
                    dispatchAreaCode = "";
                }
            }).show();
        });
        disposables.add(disposable03);

        Disposable disposable04 = RxView.clicks(binding.ivAgencyArrivalSwitch).subscribe(object -> {
            if (CollectionUtils.isFastDoubleClick()) {
                return;
            }
            if (dispatchInfo != null && dispatchInfo.status == -1) {
                showReloadDialog();
                return;
            }
            // Arrival can only be turned on after dispatch is on.
            if (dispatchEnable == 0) {
                ToastUtil.showShortToast("请先授权代理点入库补派件");
                return;
            }
            // Turning arrival off keeps the dispatch state and area code and clears the previous
            // site.
            if (arrivalEnable == 1) {
                submitAgencyStatus(dispatchEnable, 0, dispatchAreaCode, "", "");
                return;
            }
            // The typed code is kept, and onSiteChecked replaces it with the code and name the
            // server returns.
            new ArriveSiteCodeDialog(this, new ArriveSiteCodeDialog.ArriveSiteCodeListener() {
                @Override
                public void onSubmit(String code) {
                    prevSiteCode = code;
                    presenter.checkSiteCode(new CheckSiteCodeReqModel(code));
                }

                @Override
                public void onCancel() {
                    prevSiteCode = "";
                }
            }).show();
        });
        disposables.add(disposable04);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onDispatchInfoLoaded(DispatchAndArrInfoResModel model) {
        showDispatchInfo(model);
    }

    private void showDispatchInfo(DispatchAndArrInfoResModel model) {
        // Stored before branching so applyDispatchStatus can update it; the unbound branch sets it
        // back to null.
        dispatchInfo = model;
        // Status 1 shows the employee code, 0 hides the agency section, and any other value (such
        // as the -1 set by the presenter) shows bound without a code but still applies the agency
        // state.
        if (model.status == 1) {
            binding.tvBindStatus.setText("已绑定" + model.employeeCode);
            binding.agencyLayout.setVisibility(View.VISIBLE);
            applyDispatchStatus(model);
        } else if (model.status == 0) {
            binding.tvBindStatus.setText("未绑定");
            binding.agencyLayout.setVisibility(View.GONE);
            dispatchInfo = null;
        } else {
            binding.tvBindStatus.setText("已绑定");
            binding.agencyLayout.setVisibility(View.VISIBLE);
            applyDispatchStatus(model);
        }
    }

    private void refreshSwitchOne() {
        if (SpConfig.getInstance().isSpecialDispatchSwitch()) {
            binding.ivSpecialDispatchSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.tvSpecialDispatchStatus.setText("已开启");
        } else {
            binding.ivSpecialDispatchSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.tvSpecialDispatchStatus.setText("未开启");
        }
    }

    private void refreshSwitchTwo() {
        if (SpConfig.getInstance().isProblemSwitch()) {
            binding.ivProblemSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.tvProblemStatus.setText("已开启");
        } else {
            binding.ivProblemSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.tvProblemStatus.setText("未开启");
        }
    }

    private void refreshSwitchThree() {
        if (SpConfig.getInstance().isDianlianSwitch()) {
            binding.ivDianlianSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.tvDianlianStatus.setText("已开启");
        } else {
            binding.ivDianlianSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.tvDianlianStatus.setText("未开启");
        }
    }

    @Override
    public void onDispatchInfoReady(DispatchAndArrInfoResModel model) {
        // Puts this screen's current area and previous-site values onto the reply, so a switch
        // whose status is 2 shows them in its label and keeps them in the fields.
        model.prevSiteName = prevSiteName;
        model.prevSiteCode = prevSiteCode;
        model.dispatchAreaCode = dispatchAreaCode;
        applyDispatchStatus(model);
    }

    @Override
    public void onSiteChecked(CheckSiteCodeResModel model) {
        // Status 0 stops the flow with a toast and no request; statuses other than 0 and 1 do
        // nothing.
        if (model.status == 0) {
            ToastUtil.showShortToast("站点不存在");
        } else if (model.status == 1) {
            prevSiteName = model.siteName;
            prevSiteCode = model.siteCode;
            // Turns arrival on with the checked site while keeping the current dispatch state and
            // area.
            submitAgencyStatus(dispatchEnable, 1, dispatchAreaCode, model.siteCode, model.siteName);
        }
    }

    @Override
    public void onDispatchAreaChecked(CheckSiteCodeResModel model) {
        // An unknown area can still be sent if the user confirms; both paths enable dispatch and
        // keep the current arrival state and previous site.
        if (model.status == 0) {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("派件区域不存在")
                    .setPositiveButton("仍然提交", (DialogInterface dialog, int which) ->
                            submitAgencyStatus(1, arrivalEnable, dispatchAreaCode, prevSiteCode, prevSiteName))
                    .setNegativeButton("取消", null).show();
        } else if (model.status == 1) {
            submitAgencyStatus(1, arrivalEnable, dispatchAreaCode, prevSiteCode, prevSiteName);
        }
    }

    /**
     * Needs dispatchInfo loaded because the employee code comes from it; the reply arrives in
     * onDispatchInfoReady.
     */
    private void submitAgencyStatus(int dispEnable, int arrEnable, String dispatchAreaCode, String prevSiteCode, String prevSiteName) {
        AgencyDispatchAndArrReqModel model = new AgencyDispatchAndArrReqModel();
        model.employeeCode = dispatchInfo.employeeCode;
        model.prevSiteCode = prevSiteCode;
        model.prevSiteName = prevSiteName;
        model.dispatchAreaCode = dispatchAreaCode;
        model.arrEnable = arrEnable;
        model.dispEnable = dispEnable;
        presenter.submitDispatchStatus(model);
    }

    private void applyDispatchStatus(DispatchAndArrInfoResModel model) {
        // Maps server status to a flag, for example agencyDispatchStatus 1 gives dispatchEnable 0
        // and the off image.
        dispatchEnable = model.agencyDispatchStatus == 2 ? 1 : 0;
        arrivalEnable = model.agencyArrivalStatus == 2 ? 1 : 0;
        // Keeps dispatchInfo in step so the model passed to the bound-account screen carries the
        // latest state.
        dispatchInfo.agencyDispatchStatus = model.agencyDispatchStatus;
        dispatchInfo.agencyArrivalStatus = model.agencyArrivalStatus;
        switch (model.agencyDispatchStatus) {
            // Status 0 hides the whole dispatch row, 1 shows it off without an area, 2 shows it on
            // with the area; other values leave the views unchanged.
            case 0:
                binding.agencyDispatchLayout.setVisibility(View.GONE);
                break;
            case 1:
                binding.ivAgencyDispatchSwitch.setImageResource(R.drawable.icon_switch_off);
                binding.tvDispatchArea.setVisibility(View.GONE);
                break;
            case 2:
                binding.ivAgencyDispatchSwitch.setImageResource(R.drawable.icon_switch_on);
                binding.tvDispatchArea.setVisibility(View.VISIBLE);
                binding.tvDispatchArea.setText("派件区域：" + model.dispatchAreaCode);
                dispatchAreaCode = model.dispatchAreaCode;
                dispatchInfo.dispatchAreaCode = model.dispatchAreaCode;
                break;
        }
        // Same mapping for arrival; for example code A1 and name X at status 2 give the label
        // "上一站：A1(X)".
        switch (model.agencyArrivalStatus) {
            case 0:
                binding.agencyArrivalLayout.setVisibility(View.GONE);
                break;
            case 1:
                binding.ivAgencyArrivalSwitch.setImageResource(R.drawable.icon_switch_off);
                binding.tvPrevSite.setVisibility(View.GONE);
                break;
            case 2:
                binding.ivAgencyArrivalSwitch.setImageResource(R.drawable.icon_switch_on);
                binding.tvPrevSite.setVisibility(View.VISIBLE);
                binding.tvPrevSite.setText("上一站：" + model.prevSiteCode + "(" + model.prevSiteName + ")");
                prevSiteCode = model.prevSiteCode;
                prevSiteName = model.prevSiteName;
                dispatchInfo.prevSiteCode = model.prevSiteCode;
                dispatchInfo.prevSiteName = model.prevSiteName;
                break;
        }
    }

    /**
     * Confirm refetches the binding state; cancel only closes the dialog.
     */
    private void showReloadDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("获取蓝鲸速运员信息失败，是否重新获取？")
                .setPositiveButton("确认", (DialogInterface dialog, int which) -> {
                    presenter.loadDispatchInfo();
                })
                .setNegativeButton("取消", null).show();
    }
}
