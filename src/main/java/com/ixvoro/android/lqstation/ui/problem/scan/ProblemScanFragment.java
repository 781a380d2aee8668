/*
 * Runs the camera and hardware-scanner screen for collecting problem waybills. A scanned code is
 * checked, queried through the presenter, then either rejected with spoken feedback or stored at
 * the head of `scannedWaybills` with the current problem type and description from the host
 * activity. Three flags, `busy`, `scanPending` and `scanning`, plus the delayed `resetRunnable`
 * decide when camera decoding pauses and resumes. Camera decoding, a built-in device scanner from
 * `CaptureManager`, and an SPP Bluetooth scanner all feed the same `onCodeScanned` path.
 * Submitting turns the list into `BillProblem` records for upload, then opens the problem list and
 * finishes the activity.
 */
package com.ixvoro.android.lqstation.ui.problem.scan;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.DecodeCallback;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.AbstractProblemReportBinding;
import com.ixvoro.android.lqstation.binding.ScanResultBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppCallback;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppTool;
import com.ixvoro.android.lqstation.ui.problem.ProblemMainActivity;
import com.ixvoro.android.lqstation.util.CaptureManager;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.ProblemAddDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.number.UiHandler;
import com.ixvoro.android.route.BestRoute;
import com.google.android.flexbox.FlexboxLayout;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fragment view for the problem-scan contract; the presenter is built in `initViews` and calls
 * back through `onWaybillsLoaded`, `onScanError`, `onTemplatesLoaded` and `onUploadFinished`.
 */
public class ProblemScanFragment extends LazyLoadFragment<ScanResultBinding> implements ProblemScanContract.View {

    /**
     * Created in `initViews`, so every scan, template and upload call needs `onBindView` to have
     * run first.
     */
    private ProblemScanContract.Presenter presenter;
    /**
     * Holds the toolbar, click and RxBus subscriptions made in `initViews`; disposed all at once
     * in `onDestroyView`.
     */
    private CompositeDisposable disposables;
    /**
     * Host activity from `onAttach`, cleared in `onDetach`; it also holds the shared problem type
     * (`courierName`/`courierPhone`) and description (`storeName`) text.
     */
    private ProblemMainActivity activity;
    /**
     * SPP scanner singleton while this tab is visible; set to null when the tab is hidden so the
     * next `connectBluetooth` fetches it again.
     */
    private BluetoothSppTool bluetoothTool;
    /**
     * Last status the SPP listener handled, compared against each new status to work out
     * `bluetoothStatusChanged`.
     */
    private BluetoothSppTool.Status bluetoothStatus;
    /**
     * Stays null until a status arrives, so `connectBluetooth` can tell "never reported" apart
     * from "reported, unchanged".
     */
    private Boolean bluetoothStatusChanged;
    /**
     * Counts back-to-back NONE statuses; retries stop at 3 and a CONNECTED status resets it to 0.
     */
    private int connectFailCount = 0;
    /**
     * Makes sure the system request to turn Bluetooth on is shown at most once per fragment
     * instance.
     */
    private boolean bluetoothEnablePrompted = false;
    /**
     * True once `connectBluetooth` has run; `onPause` and becoming visible clear it so the
     * connection is checked again.
     */
    private boolean bluetoothInitialized;
    /**
     * True from a valid code being sent to the presenter until the result or error comes back;
     * while it and `busy` are set, hardware scans only play an alert.
     */
    private boolean scanPending = false;

    /**
     * 是否使用设备扫描
     */
    private boolean bluetoothMode;
    /**
     * Set once the user switches the camera by hand, so automatic Bluetooth-driven camera changes
     * in `connectBluetooth` only override it when the status changed.
     */
    private boolean cameraToggled = false;
    /**
     * 摄像头是否关闭
     */
    private boolean cameraClosed;
    /**
     * Blocks new scans and makes `resetRunnable` skip resuming decode; dialogs, queries and
     * uploads set it and their dismiss or result handlers clear it.
     */
    protected boolean busy;
    private MenuItem lightMenuItem;
    private MenuItem cameraMenuItem;
    /**
     * Newest waybill first; only index 0 is shown in the card and edited or deleted from it.
     */
    private List<WaybillListItemResModel> scannedWaybills;
    /**
     * Single shared animator for the card, so a new expand or collapse can cancel the one still
     * running.
     */
    private ObjectAnimator scaleAnimator;
    private WaybillListItemResModel currentWaybill;
    /**
     * True only while a presenter query is in flight; cleared by both `onWaybillsLoaded` and
     * `onScanError`.
     */
    private boolean scanning;
    private SingleChoiceDialog templateDialog;
    /**
     * Routes a picked template either into the edit dialog's description field (true) or into the
     * main description view (false).
     */
    private boolean templateEditing = false;
    private ProblemAddDialog problemEditDialog;
    /**
     * Binding of the edit dialog, handed over in `onBindingReady`; photo results and description
     * events write into it.
     */
    private AbstractProblemReportBinding editBinding;
    /**
     * Waybill the current edit dialog was built for; a different waybill makes `showEditDialog`
     * build a new dialog.
     */
    private WaybillListItemResModel editDialogWaybill;

    private SingleChoiceDialog problemTypeDialog;

    /**
     * The cast requires the host to be `ProblemMainActivity`; any other host throws
     * `ClassCastException` here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ProblemMainActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity.currentTab == 0) {
            refreshCameraState();
        }
    }


    @Override
    public void onResume() {
        // Reconnects the SPP scanner after `onPause` cleared `bluetoothInitialized`, but only
        // while this scan tab is current.
        super.onResume();
        if (!bluetoothInitialized && activity.getCurrentTab() == 0) {
            connectBluetooth();
        }
    }

    @Override
    public void onBindView(ScanResultBinding dataBinding, Bundle savedInstanceState) {
        // Order matters: device scanning is started and `bluetoothMode` worked out before
        // `initViews`, which hides menu items based on that mode.
        CaptureManager.getInstance().startScan(activity);
        initBluetoothMode();
        initViews();
        super.onBindView(dataBinding, savedInstanceState);
    }

    @Override
    public void setupScanner(ScanResultBinding dataBinding, Bundle savedInstanceState) {
        // Decoded camera frames go to `scanCallback`, which forwards only ZXing results.
        binding.scanView.setCallback(scanCallback);
        //这里修改相机大小
        int statusBarHeight = CollectionUtils.getStatusBarHeight(activity);
        int top = DensityUtils.pxToDp(activity, statusBarHeight) + 42 + 31;
        int left = 6;
        int width = DensityUtils.pxToDp(activity, CollectionUtils.getScreenWidth(activity)) - 12;
        int height = 120;
        binding.scanView.setCaptureArea(left, top, width, height);
        binding.scanView.setNeedPicture(false);
        binding.scanView.setEnableFocusArea(true);
        // With the permission already granted the camera starts at once and the silent-mode check
        // runs only on the first tab visit.
        if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            binding.scanView.startCamera();
            if (!activity.isTabSwitched()) {
                FeedbackUtil.checkSilentMode(activity);
                activity.markTabSwitched();
            }
        }
        UiHandler.setEnabled(true);
        // The request is made even when the permission is already granted, so the grant path in
        // `onRequestPermissionsResult` can start the camera.
        PermissionHelper.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forces `onResume` to check the Bluetooth connection again on return.
        bluetoothInitialized = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, so the binding check guards every view access
        // below.
        super.setUserVisibleHint(isVisibleToUser);
        if (binding == null)
            return;

        // Becoming visible reloads the type and description shared through the activity, which the
        // other tab may have changed.
        if (isVisibleToUser) {
            binding.problemTypeView.setText(activity.courierName);
            binding.descriptionView.setText(activity.storeName);
            // Clearing the flag makes `refreshCameraState` call `connectBluetooth` again.
            if (bluetoothInitialized)
                bluetoothInitialized = false;
            refreshCameraState();
        } else {
            // When hidden, the SPP listener is detached and the tool dropped so scans from the
            // other tab are not handled here.
            if (bluetoothTool != null) {
                bluetoothTool.setListener((BluetoothSppCallback) null);
                bluetoothTool = null;
                bluetoothInitialized = false;
                lightMenuItem.setIcon(R.drawable.menu_light_off);
                lightMenuItem.setTitle("闪光灯(关)");
            }
            // In device mode the scan listener is removed from `CaptureManager` so hardware scans
            // stop reaching this fragment.
            if (bluetoothMode) {
                CaptureManager.getInstance().setScanListener((CaptureManager.OnScanListener) null).onResume(activity);
            }
            // Passing true to `setCameraActive` stops the camera while the tab is hidden.
            setCameraActive(true);
            updateCameraIcon(cameraMenuItem, false);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.info("扫描问题件", "onDestroyView()");
        binding.scanView.setCallback(null);
        if (bluetoothTool != null)
            bluetoothTool.setListener((BluetoothSppCallback) null);
        CaptureManager.getInstance().stopScan(activity);

        // Pending waybills cause two RxBus events to be posted before teardown.
        if (scannedWaybills.size() > 0) {
            RxBus.getInstance().post(new ModelHolders.CountHolder());
            RxBus.getInstance().post(new ModelHolders.PlaceholderP());
        }
        // Presenter and subscriptions are released last, after listeners and device scanning are
        // stopped.
        presenter.detachView();
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the Bluetooth enable request from `connectSavedDevice`; only refusal gets
            // a toast, and a granted enable does not trigger a connection here.
            case 8002:
                if (resultCode != Activity.RESULT_OK) {
                    ToastUtil.showShortToast("蓝牙未开启,无法连接扫描枪");
                }
                break;
            // Result of the photo activity opened from the edit dialog's `onPhotoRemoved`
            // callback.
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    // The file path is stored as the image view's tag; `onSubmit` later copies it
                    // into `photoPath`.
                    String pathImg = data.getStringExtra("image_path");
                    if (data.hasExtra("image_path") && !pathImg.isEmpty()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(pathImg);
                        editBinding.ivTakePhoto.setImageBitmap(bitmap);
                        editBinding.tvDelete.setVisibility(View.VISIBLE);
                        editBinding.ivTakePhoto.setClickable(false);
                        editBinding.ivTakePhoto.setTag(pathImg);
                    }

                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the CAMERA entry is looked at; in device mode a grant does not start the camera
        // because the hardware scanner is used instead.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!bluetoothMode) {
                        binding.scanView.startCamera();
                    }
                    if (!activity.isTabSwitched()) {
                        FeedbackUtil.checkSilentMode(activity);
                        activity.markTabSwitched();
                    }
                } else {
                    // A refusal marks the camera as closed so the flash and volume-key handlers
                    // show "open the camera first".
                    cameraClosed = true;
                    updateCameraIcon(cameraMenuItem, false);
                    ToastUtil.showShortToast("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public void onWaybillsLoaded(List<WaybillListItemResModel> waybills) {
        // Cleared first so a rejected result no longer blocks `onCodeScanned`.
        scanning = false;
        // An empty result means no matching waybill; showing the error also pauses decoding and
        // schedules a resume.
        if (waybills == null || waybills.size() == 0) {
            ToastUtil.showShortToast("只能添加待出库的单号");
            showError("只能添加待出库的单号");
            resetScan();
            return;
        }
        WaybillListItemResModel waybill = null;
        // With several matches only the first with express code "BESTEXP" is taken; if none
        // matches, `waybill` stays null and `addCurrentWaybill` rejects it.
        if (waybills.size() > 1) {
            for (WaybillListItemResModel w : waybills) {
                if (w.expressCode.equals("BESTEXP")) {
                    waybill = w;
                    break;
                }
            }
        } else {
            waybill = waybills.get(0);
        }
        // Clearing these before `addCurrentWaybill` lets the delayed reset resume decoding once
        // the result has been handled.
        busy = false;
        scanPending = false;
        currentWaybill = waybill;
        addCurrentWaybill();
    }

    private void addCurrentWaybill() {
        // Checks run in order: wrong or missing express code, then status code "40" with the
        // "单号已出库" message, then duplicates by bill code plus express code.
        if (currentWaybill == null || !currentWaybill.expressCode.equals("BESTEXP")) {
            ToastUtil.showShortToast("仅诺达速运可以做问题件");
            showError("仅诺达速运可以做问题件");
            resetScan();
            return;
        }
        if ("40".equals(currentWaybill.statusCode)) {
            ToastUtil.showShortToast("单号已出库");
            showError("单号已出库");
            resetScan();
            return;
        }
        // A duplicate only shows an error; it does not call `resetScan`, so the count is not
        // refreshed and no beep plays.
        for (WaybillListItemResModel item : scannedWaybills) {
            if (item.billCode.equals(currentWaybill.billCode) && item.expressCode.equals(currentWaybill.expressCode)) {
                showError("单号重复");
                return;
            }
        }
        // Collapsing first and expanding right after means the running collapse is cancelled and
        // the card grows again from zero height for the new waybill.
        collapseList();
        // The current type and description are saved as the last choice; the edit dialog's
        // `onBindingReady` reads the type back.
        SpConfig.getInstance().saveLastSelectProblem(activity.courierName,activity.courierPhone);
        SpConfig.getInstance().setLastSelectProblemDesContent(activity.storeName);

        FeedbackUtil.speak("扫描成功");
        // The waybill takes the current problem type, its id and the description from the
        // activity, so later changes to those only affect new scans.
        currentWaybill.tags = presenter.getCustomerTags(currentWaybill.receiverName, currentWaybill.receiverPhone);
        currentWaybill.problemType = activity.courierName;
        currentWaybill.problemTypeId = activity.courierPhone;
        currentWaybill.problemDescription = activity.storeName;
        showWaybill(currentWaybill);
        // Inserted at index 0 so the newest scan is the one the card, delete and edit actions work
        // on.
        scannedWaybills.add(0, currentWaybill);
        expandList();
        // Beeps, refreshes the count and schedules decoding to resume after 800 ms.
        resetScan();

    }

    private void showWaybill(final WaybillListItemResModel waybill) {
        // Without an express code the logo is cleared rather than looked up.
        if (waybill.expressCode == null)
            binding.expressLogo.setImageBitmap(null);
        else
            binding.expressLogo.setImageResource(StatusMapper.expressCompanyIcon(waybill.expressCode));
        binding.waybillTitleText.setText(String.format("%s:%s", waybill.expressName, waybill.billCode));
        binding.receiverNameText.setText(String.format("收件人:%s", TextUtils.isEmpty(waybill.receiverName) ? "" : waybill.receiverName));
        binding.receiverPhoneText.setText(String.format("手机号:%s", waybill.receiverPhone));
        binding.problemTypeText.setText(String.format("问题件类型：%s", waybill.problemType));
        binding.problemDescriptionText.setText(String.format("问题件描述：%s", waybill.problemDescription));
        // `&&` binds tighter than `||`: tags are hidden when the list is null or is a single
        // system tag while the system-tag switch is off; an empty list still shows the container,
        // but with no tag views.
        if (waybill.tags == null || waybill.tags.size() == 1 && waybill.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
            binding.tagContainer.setVisibility(View.GONE);
        } else {
            binding.tagContainer.setVisibility(View.VISIBLE);
            renderTags(waybill.tags);
        }
        // The click listeners are replaced on every call, so they always act on the waybill last
        // shown.
        binding.deleteButton.setOnClickListener(view -> {
            if (CollectionUtils.isFastDoubleClick()) return;
            showDeleteDialog(waybill);
        });
        binding.editButton.setOnClickListener(view -> {
            if (CollectionUtils.isFastDoubleClick()) return;
            showEditDialog(waybill);
        });
    }

    private void expandList() {
        // Pivot at the top makes the card unfold downward.
        binding.waybillCard.setPivotY(0);
        binding.waybillCard.setVisibility(View.VISIBLE);
        // Listeners are removed before cancel because cancelling also fires `onAnimationEnd`, and
        // the collapse listener would otherwise hide the card that is about to expand.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
        // Scales from 0 to 1 over 500 ms.
        scaleAnimator = ObjectAnimator.ofFloat(binding.waybillCard, "scaleY", 0f, 1f)
                .setDuration(500);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.start();
    }

    private void collapseList() {
        // Pivot at the bottom makes the card fold upward; it is set to GONE only when the collapse
        // finishes.
        binding.waybillCard.setPivotY(binding.waybillCard.getHeight());
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
        scaleAnimator = ObjectAnimator.ofFloat(binding.waybillCard, "scaleY", 1.0f, 0.0f)
                .setDuration(500);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.start();
        // The listener goes on after `start`, which still works because `onAnimationEnd` only
        // fires when the animation finishes or is cancelled.
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.waybillCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onScanError(String msg) {
        // Clears every scan flag so the delayed reset can resume decoding after a failed query.
        FeedbackUtil.vibrate(activity);
        scanning = false;
        busy = false;
        scanPending = false;
        scheduleReset();
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onUploadFinished(int success, int exist, int upload) {
        // Opens the problem list with the success, exist and upload counts and `binding_status` 1,
        // then closes this activity.
        BestRoute
                .build("/problem/list/ProblemListActivity")
                .withInt("success", success)
                .withInt("exist", exist)
                .withInt("upload", upload)
                .withInt("binding_status", 1)
                .navigate();
        activity.finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(msg);//展示需要显示的提示信息
    }

    @Override
    public void onTemplatesLoaded(List<ProblemDesProblemModel> models) {
        showTemplatePicker(models);
    }


    private void initViews() {
        // Must come before any subscription below is added.
        disposables = new CompositeDisposable();
        binding.toolbar.setTitle("问题件");
        binding.toolbar.inflateMenu(R.menu.menu_scan_outbound);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        cameraMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_camera);
        lightMenuItem.setTitle("闪光灯(关)");
        updateCameraIcon(cameraMenuItem, false);
        // Created here, so every path that reads the list depends on `initViews` having run.
        scannedWaybills = new ArrayList<>();

        // In device mode the Bluetooth, camera and flash menu items are hidden.
        if (bluetoothMode) {
            binding.toolbar.getMenu().findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraMenuItem.setVisible(false);
            lightMenuItem.setVisible(false);
        }
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        Disposable backDisposable = RxToolbar.navigationClicks(binding.toolbar)
                .subscribe(this::onBackButton);
        disposables.add(backDisposable);

        //***********************问题件类型************************
        //填入当前选中的问题件类型
        binding.problemTypeView.setText(activity.courierName);
        // Subscriptions on the same view stay active until `onDestroyView` disposes them.
        Disposable problemTypeDisposable = RxView.clicks(binding.problemTypeView)
                .subscribe(this::onProblemTypeClick);
        disposables.add(problemTypeDisposable);

        //***********************问题描述************************
        //填入当前选中描述
        binding.descriptionView.setText(activity.storeName);
        // Debounced by 300 ms so fast repeated taps start one template load; the result arrives in
        // `onTemplatesLoaded`.
        Disposable descriptionDisposable = RxView.clicks(binding.descriptionView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTemplateCleared);
        disposables.add(descriptionDisposable);


        Disposable submitDisposable = RxView.clicks(binding.submitButton)
                .subscribe(this::onSubmitClick);
        disposables.add(submitDisposable);

        // The presenter is built only after the views it reports to are ready.
        presenter = new ProblemScanPresenter(this);

        // Keeps the screen on while this fragment's activity is showing.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // 设置音量控制流
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // From Lollipop on, the bars get a translucent black colour drawn by the window; older
        // versions only tint the content root with the same colour.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // 去除半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置显示风格
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //状态栏颜色
            window.setStatusBarColor(Color.parseColor("#cc000000"));
            //导航栏颜色
            window.setNavigationBarColor(Color.parseColor("#cc000000"));
        } else {
            // 设置背景颜色
            ViewGroup contentPanel = (ViewGroup) activity.findViewById(android.R.id.content);
            // Sets the colour on the first child of the content frame, so the layout must have a
            // root view at that point.
            contentPanel.getChildAt(0).setBackgroundColor(Color.parseColor("#cc000000"));
        }
        // Shows an initial count of 0.
        updateScanCount();
        Disposable switchDisposable = RxView.clicks(binding.switchView)
                .subscribe(this::onSwitchClick);
        disposables.add(switchDisposable);
        // Description changes posted on the RxBus as `StringHolder` are applied in
        // `onDescriptionChanged`.
        Disposable eventDisposable = RxBus.getInstance().toObservable(ModelHolders.StringHolder.class).subscribe(this::onDescriptionChanged);
        disposables.add(eventDisposable);
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Every branch returns false, so the menu item click is not reported as consumed.
            case R.id.menu_action_light:
                if (cameraClosed)
                    ToastUtil.showShortToast("请先打开摄像头");
                else
                    toggleFlash(item, true);
                return false;

            case R.id.menu_action_camera:
                // The camera can only be switched when the permission is granted and an SPP
                // scanner is connected, so scanning never ends up with no input.
                if (!PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
                    ToastUtil.showShortToast("未获取到相机权限\n无法使用摄像头");
                    return false;
                }
                if (bluetoothTool == null || !bluetoothTool.isConnected()) {
                    ToastUtil.showShortToast("未连接来扫\n无法关闭摄像头");
                    return false;
                }

                cameraToggled = true;
                // Flips the camera: `setCameraActive(!cameraClosed)` stops a running camera or
                // resumes a stopped one, then the icon shows the new state with a toast.
                setCameraActive(!cameraClosed);
                updateCameraIcon(item, true);
                // The flash icon is reset to off after every camera switch.
                if (lightMenuItem != null){
                    lightMenuItem.setIcon(R.drawable.capture_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }

                return false;

            case R.id.menu_action_bluetooth:
                // The torch is switched off before opening the Bluetooth device list.
                if ((binding.scanView.getCamera() != null) && ("torch".equals(binding.scanView.getCamera().getParameters().getFlashMode()))) {
                    toggleFlash(lightMenuItem, false);
                }
                BestRoute.build("/bluetooth/BTDeviceListActivity").navigate();
                return false;

            default:
                return false;
        }
    }

    /**
     * The toolbar back button and the hardware back key go through the same exit confirmation.
     */
    private void onBackButton(Object o) throws Exception {
        confirmExit();
    }

    private void onProblemTypeClick(Object o) throws Exception {
        showProblemTypePicker();
    }

    /**
     * Loads templates for the main description view, so any pick goes to `descriptionView` rather
     * than the edit dialog.
     */
    private void onTemplateCleared(Object s) throws Exception {
        presenter.loadTemplates();
        templateEditing = false;
    }


    /**
     * Pauses scanning and marks the fragment busy for the whole upload; an empty list goes
     * straight to `onUploadFinished(0, 0, 0)`, which opens the list and finishes.
     */
    private void onSubmitClick(Object o) throws Exception {
        if (!scannedWaybills.isEmpty()) {
            busy = true;
            pauseScanner();
            // One `BillProblem` per scanned waybill, kept in list order with the newest first.
            List<BillProblem> billProblems = new ArrayList<>();
            for (WaybillListItemResModel billProblem : scannedWaybills) {
                billProblems.add(new BillProblem(billProblem.billCode,
                                                 billProblem.problemType,
                                                 billProblem.problemTypeId,
                                                 billProblem.photoPath,
                                                 billProblem.expressCode,
                                                 billProblem.receiverName,
                                                 billProblem.receiverPhone,
                                                 billProblem.expressName,
                                                 billProblem.problemDescription));
            }
            presenter.upload(billProblems);
        } else
            onUploadFinished(0, 0, 0);
    }

    private void onSwitchClick(Object o) throws Exception {
        // Switching tabs is refused while waybills are waiting to be submitted.
        if (scannedWaybills.size() > 0) {
            ToastUtil.showShortToast("存在待提交数据，无法切换");
        } else {
            activity.selectTab(1);
        }
    }

    private void onDescriptionChanged(ModelHolders.StringHolder o) throws Exception {
        // Equal text is ignored; otherwise the main view and the shared activity field are
        // updated, and the open edit dialog's description field too.
        if (!o.getText().equals(binding.descriptionView.getText().toString())) {
            binding.descriptionView.setText(o.getText());
            activity.storeName=o.getText();
            if (problemEditDialog != null && problemEditDialog.isShowing())
                editBinding.edtProblemDescription.setText(o.getText());
        }
    }

    /**
     * Returns false for every frame; only ZXing `Result` objects are forwarded as codes.
     */
    private DecodeCallback scanCallback = (result, bitmap, thumbnail) -> {
        if (result instanceof Result) {
            onCodeScanned(((Result) result).getText());
        }
        return false;
    };

    /**
     * Built-in device scanner callback; the result is posted to the UI thread before touching
     * views.
     */
    private CaptureManager.OnScanListener deviceListener = new CaptureManager.OnScanListener() {
        @Override
        public void onScanResult(final String code) {
            UiHandler.post(() -> handleScan(code));
        }

        private void handleScan(String code) {
            // While a query is pending the scan is rejected with an alert sound instead of being
            // dropped without notice.
            if (busy && scanPending) {
                FeedbackUtil.playAlert(activity);
            } else {
                onCodeScanned(code);
            }
        }
    };

    private void initBluetoothMode() {
        // True when `CaptureManager` reports device scanning support; the camera is then stopped
        // and the hardware listener registered.
        bluetoothMode = CaptureManager.isSupported();
        if (bluetoothMode) {
            setCameraActive(true);
            CaptureManager.getInstance()
                    .setScanListener(deviceListener)
                    .onCreate(activity);
        }
    }

    /**
     * Volume down turns the flash off, volume up turns the torch on, back asks to confirm exit;
     * every key is reported as handled because it always returns true.
     */
    public boolean onKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (cameraClosed) {
                    ToastUtil.showShortToast("请先打开摄像头");
                } else {
                    // `setFlashMode` writes nothing when the camera is missing or the mode is
                    // already set.
                    setFlashMode("off");
                    if (lightMenuItem != null) {
                        lightMenuItem.setIcon(R.drawable.menu_light_off);
                        lightMenuItem.setTitle("闪光灯(关)");
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (cameraClosed) {
                    ToastUtil.showShortToast("请先打开摄像头");
                } else {
                    setFlashMode("torch");
                    if (lightMenuItem != null) {
                        lightMenuItem.setIcon(R.drawable.menu_light_on);
                        lightMenuItem.setTitle("闪光灯(开)");
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (activity != null) {
                    confirmExit();
                }
                break;
            default:
                break;

        }
        // Volume keys and other keys are all consumed, so their system default action does not
        // run.
        return true;
    }


    /**
     * Shared finish step for a handled scan: beep, refresh the count, clear the blocking flags and
     * resume decoding after 800 ms.
     */
    protected void resetScan() {
        FeedbackUtil.playBeep(activity);
        updateScanCount();
        busy = false;
        scanPending = false;
        scheduleReset();
    }

    /**
     * Gatekeeper for every scan source: ignored while a picker dialog reports `createDialog()`
     * true, while busy or querying, or while the activity's dialog shows; with no problem type
     * chosen the picker is opened instead.
     */
    protected void onCodeScanned(String code) {
        if(problemTypeDialog!=null&&problemTypeDialog.createDialog()==true){
            return;
        }
        if (templateDialog != null&&templateDialog.createDialog()==true) {
            return;
        }
        // A missing type is reported by toast and speech before the picker opens, and the scan
        // itself is dropped.
        if(TextUtils.isEmpty(binding.problemTypeView.getText())){
            ToastUtil.showShortToast("请选择问题件类型");
            FeedbackUtil.speak("请选择问题件类型");
            showProblemTypePicker();
            return;
        }
        if (busy || scanning) {
            return;
        }
        if (activity.dialog != null && activity.dialog.isShowing()) {
            return;
        }

        // The full-scan setting is reset to 0 on every scan that gets this far.
        if (SpConfig.getInstance().getFullScan() != 0)
            SpConfig.getInstance().setFullScan(0);

        if (TextUtils.isEmpty(code)) {
            return;
        }

        // The mail number is taken from the raw code first; it must be longer than 7 characters
        // and pass `BillCodeValidator`, e.g. an 8-character code goes on to validation while a
        // 7-character code is rejected.
        String billCode = ImageUtils.parseMailNo(code);
        // Valid codes pause decoding and set all three flags before the query, so further scans
        // are blocked until the presenter answers.
        if (billCode.length() > 7 && BillCodeValidator.checkBillCode(billCode)) {
            binding.messageText.setText(null);
            busy = true;
            pauseScanner();
            scanPending = true;
            scanning = true;
            presenter.queryWaybill(billCode);
        } else {
            showError("单号不符合规则");
        }
    }

    /**
     * Speaks and shows the message, pauses decoding with a vibration, then resumes after 800 ms if
     * nothing else set `busy`.
     */
    private void showError(String msg) {
        FeedbackUtil.speak(msg);
        binding.messageText.setText(msg);
        pauseScanner();
        FeedbackUtil.vibrate(activity);
        scheduleReset();
    }

    private void renderTags(List<Tag> tags) {
        // Child 0 of the tag container is kept; all tag views after it are removed before
        // rebuilding.
        if (binding.tagContainer.getChildCount() > 1)
            binding.tagContainer.removeViews(1, binding.tagContainer.getChildCount() - 1);
        // Sorts the waybill's own list in place.
        Collections.sort(tags, new Tag.TagComparator());
        for (Tag tag : tags) {
            // System tags (`isSysTag` 1) are only drawn when the system-tag reminder switch is on;
            // other tags are always drawn.
            if (tag.isSysTag != 1 || SpConfig.getInstance().isSystemTagRemindSwitch())
                addTagView(tag);
        }
    }

    private void addTagView(Tag data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_tag_item_normal, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        // Names longer than 5 characters keep their first 5 and end in "...", e.g. "ABCDEFG" has
        // rest "FG" and becomes "ABCDE...".
        if (data.tagName.length() > 5) {
            String rest = data.tagName.substring(5, data.tagName.length());
            tvTag.setText(data.tagName.replace(rest, "..."));
        } else {
            tvTag.setText(data.tagName);
        }
        // The view's tag holds the tag id.
        view.setTag(data.tagId);
        // System tags and customer tags differ only in background and text colour.
        if (data.isSysTag == 1) {
            tvTag.setBackgroundResource(R.drawable.bg_sys_tag_trans);
            tvTag.setTextColor(getResources().getColor(R.color.c_f98a2f));
        } else {
            tvTag.setBackgroundResource(R.drawable.bg_cus_tag_trans);
            tvTag.setTextColor(getResources().getColor(R.color.c_36a4f5));
        }
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils.dpToPx(activity, 5f),
                DensityUtils.dpToPx(activity, 6f));
        tvTag.setLayoutParams(params);
        binding.tagContainer.addView(view);
    }

    protected void showDeleteDialog(WaybillListItemResModel waybill) {
        // Blocks scanning while the dialog is open; every way out clears `busy` and schedules the
        // resume.
        busy = true;
        pauseScanner();
        new AlertDialog.Builder(activity)
                .setTitle("删除数据")
                .setMessage("是否需要删除单号：" + waybill.billCode + "?")
                .setPositiveButton("确定", (di, i) -> {
                    if (CollectionUtils.isFastDoubleClick()) {
                        busy = false;
                        scheduleReset();
                        return;
                    }
                    // Removes the first entry, the one on the card, rather than searching for the
                    // given waybill.
                    if (scannedWaybills.size() > 0) {
                        scannedWaybills.remove(0);
                        updateScanCount();
                        collapseList();
                    }
                    busy = false;
                    scheduleReset();
                })
                .setNegativeButton("取消", (di, i) -> {
                    // Cancelling or dismissing the dialog also unblocks scanning.
                    busy = false;
                    scheduleReset();
                })
                .setOnCancelListener(di -> {
                    // Covers closing by back press or an outside tap, which fires neither button.
                    busy = false;
                    scheduleReset();
                })
                .show();
    }

    /**
     * 800 ms delay before `resetRunnable` tries to resume decoding.
     */
    protected void scheduleReset() {
        postDelayed(resetRunnable, 800);
    }

    /**
     * Safe to call before or after the view exists, because a missing binding or scan view is
     * skipped.
     */
    protected void pauseScanner() {
        if (binding != null && binding.scanView != null) {
            binding.scanView.pauseDecode();
        }
    }


    /**
     * Posted on the root view, so the runnable runs on the UI thread.
     */
    protected void postDelayed(Runnable runnable, long delay) {
        if (binding.getRoot() != null && runnable != null) {
            binding.getRoot().postDelayed(runnable, delay);
        }
    }

    /**
     * The count is rendered as HTML with a bold number; a null list hides the count text.
     */
    protected void updateScanCount() {
        if (scannedWaybills != null) {
            int count = scannedWaybills.size();
            binding.scannedCountText.setText(StringUtil2.fromHtml(String.format("已扫描数量：<b>%s</b>", count)));
        } else {
            binding.scannedCountText.setVisibility(View.GONE);
        }
    }

    /**
     * With pending waybills the user chooses between saving (submit), leaving without saving, or
     * staying; the dialog cannot be cancelled by an outside tap.
     */
    private void confirmExit() {
        if (scannedWaybills.size() > 0) {
            new AlertDialog.Builder(activity)
                    .setMessage("您正在连续扫描模式中，是否确认退出？")
                    .setCancelable(false)
                    .setPositiveButton("保存退出", (di, i) -> {
                        // Saving goes through the submit button's click subscription, so it
                        // uploads exactly like a tap.
                        binding.submitButton.performClick();
                    })
                    .setNeutralButton("直接退出", (di, i) -> {
                        activity.onBackPressed();
                    })
                    .setNegativeButton("不退出", null)
                    .show();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Device mode stops the camera and re-registers the hardware listener, then returns without
     * touching Bluetooth.
     */
    private void refreshCameraState() {
        if (bluetoothMode) {
            setCameraActive(true);
            updateCameraIcon(cameraMenuItem, false);
            CaptureManager.getInstance()
                    .setScanListener(deviceListener)
                    .onCreate(activity);
            return;
        } else if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            // With the permission, the camera is stopped when an SPP scanner is connected and kept
            // running when none is.
            setCameraActive(bluetoothTool != null && bluetoothTool.getConnectedDevice() != null);
            updateCameraIcon(cameraMenuItem, false);
        } else {
            // Without the permission the camera is stopped and Bluetooth is still tried.
            binding.scanView.stopCamera();
        }
        // Connects at most once per visible period; `onPause` and `setUserVisibleHint` clear the
        // flag.
        if (!bluetoothInitialized) {
            connectBluetooth();
        }
    }

    /**
     * Toggles only between "off" and "torch"; any other flash mode is written back unchanged, and
     * camera errors are swallowed.
     */
    private void toggleFlash(MenuItem item, boolean isToast) {
        try {
            if (item == null || binding.scanView.getCamera() == null)
                return;
            Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
            // Reads the mode back from the parameters after the toggle, so the toast reports the
            // new state.
            if ("off".equals(parameters.getFlashMode())) {
                parameters.setFlashMode("torch");
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
            } else if ("torch".equals(parameters.getFlashMode())) {
                parameters.setFlashMode("off");
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
            }
            // Parameters must be set back on the camera for the change to take effect.
            binding.scanView.getCamera().setParameters(parameters);
            if (isToast)
                ToastUtil.showShortToast("off".equals(parameters.getFlashMode())
                        ? "关闭闪光灯" : "打开闪光灯");
        } catch (Exception e) {
        }
    }

    /**
     * Skips the write when the mode already matches, and ignores camera exceptions.
     */
    private void setFlashMode(String mode) {
        try {
            if (binding.scanView.getCamera() == null)
                return;
            Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
            // `TextUtils.equals` handles a null current flash mode.
            if (!TextUtils.equals(mode, parameters.getFlashMode())) {
                parameters.setFlashMode(mode);
                binding.scanView.getCamera().setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True stops the camera, marks it closed and hides the placeholder; false resumes the camera
     * and shows the placeholder.
     */
    protected void setCameraActive(boolean active) {
        cameraClosed = active;
        binding.cameraPlaceholder.setVisibility(active ? View.GONE : View.VISIBLE);
        if (active) {
            binding.scanView.stopCamera();
        } else {
            binding.scanView.resumeCamera();
        }
    }

    /**
     * Also clears the message text; a null menu item gets only that, with no icon or toast.
     */
    private void updateCameraIcon(MenuItem item, boolean isToast) {
        binding.messageText.setText(null);
        if (item == null)
            return;
        item.setIcon(cameraClosed ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        item.setTitle(cameraClosed ? "摄像头(关)" : "摄像头(开)");
        if (isToast)
            ToastUtil.showShortToast(!cameraClosed ? "打开摄像头" : "关闭摄像头");
    }

    /**
     * A scan still waiting for the presenter keeps `busy` set; otherwise it is cleared.
     */
    private void connectBluetooth() {
        // Order matters: the tool is fetched before checking for a connected device.
        if (!scanPending) {
            busy = false;
        }
        bluetoothTool = BluetoothSppTool.getInstance();

        // A device already connected stops the camera unless the user switched it by hand and the
        // status has not changed.
        if (bluetoothTool != null && bluetoothTool.getConnectedDevice() != null) {
            binding.bluetoothStatusText.setText("已连接来扫");
            // The changed flag is reset after being read so one status change overrides a manual
            // switch only once.
            if (!cameraToggled || bluetoothStatusChanged) {
                setCameraActive(true);
                updateCameraIcon(cameraMenuItem, false);
            }
            bluetoothTool.setListener(bluetoothListener);
            // 重置状态变化标记
            bluetoothStatusChanged = false;
        } else {
            binding.bluetoothStatusText.setText(null);
            // Resumes the camera only after some status has been reported, then tries the saved
            // device address.
            if (bluetoothStatusChanged != null && (!cameraToggled || bluetoothStatusChanged)) {
                setCameraActive(false);
            }
            // Starts a connection to the stored MAC address if one is valid.
            connectSavedDevice();
        }
        // Set on both branches, so repeated visibility changes do not reconnect until the flag is
        // cleared.
        bluetoothInitialized = true;

    }

    /**
     * Nothing happens unless the stored address is a valid Bluetooth MAC; the listener is attached
     * before connecting so status changes are received.
     */
    private void connectSavedDevice() {
        String mac = SpConfig.getInstance().getBluetoothMacAddress();
        // `checkBluetoothAddress` rejects null and badly formatted addresses.
        if (bluetoothTool != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            bluetoothTool.setListener(bluetoothListener);
            BluetoothAdapter adapter = bluetoothTool.getAdapter();
            if (adapter == null) {
                ToastUtil.showShortToast("蓝牙不可用");
            } else if (!adapter.isEnabled()) {
                // A turned-off adapter triggers the system enable request once; the answer comes
                // back with request code 8002.
                if (!bluetoothEnablePrompted) {
                    bluetoothEnablePrompted = true;
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 8002);
                }
            } else {
                // With the adapter on, the saved device is looked up and the tool connects to it.
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                bluetoothTool.connect(device);
            }
        }
    }

    /*
    ---------------------------------- Bluetooth Spp ----------------------------------
     */

    private BluetoothSppCallback bluetoothListener = new BluetoothSppCallback() {

        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            // Status is handled on the UI thread because it updates views and the camera.
            UiHandler.post(() -> handleStatus(status));
        }

        private void handleStatus(BluetoothSppTool.Status status) {
            // True only when an earlier status existed and differs from this one; the first status
            // always yields false.
            bluetoothStatusChanged = bluetoothStatus != null && bluetoothStatus != status;
            // NONE resumes the camera as fallback, CONNECTING only updates the text, and CONNECTED
            // stops the camera and resets the failure count.
            switch (status) {
                case NONE:
                    binding.bluetoothStatusText.setText("来扫连接失败");
                    setCameraActive(false);
                    updateCameraIcon(cameraMenuItem, false);
                    connectFailCount++;
                    bluetoothStatus = status;
                    // Retries after the first and second failure; the third failure brings the
                    // count to 3 and stops retrying until a connection succeeds.
                    if (connectFailCount < 3) {
                        connectSavedDevice();
                    }
                    break;
                case CONNECTING:
                    binding.bluetoothStatusText.setText("正在连接来扫");
                    bluetoothStatus = status;
                    break;
                case CONNECTED:
                    binding.bluetoothStatusText.setText("已连接来扫");
                    setCameraActive(true);
                    updateCameraIcon(cameraMenuItem, false);
                    // A successful connection resets the count so later drops get their retries
                    // again.
                    connectFailCount = 0;
                    bluetoothStatus = status;
                    break;
            }
        }

        @Override
        public void onNamesReceived(String[] names) {
        }

        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {
        }

        @Override
        public void onMessage(String message) {
            // Tool messages are shown as toasts on the UI thread.
            UiHandler.post(() -> showToast(message));
        }

        private void showToast(String message) {
            ToastUtil.showShortToast(message);
        }

        @Override
        public void onScanSuccess(final String code) {
            // SPP scans go through the same pending check as the built-in device scanner.
            UiHandler.post(() -> handleScan(code));
        }

        private void handleScan(String code) {
            // While a query is pending the scan gets an alert sound rather than a second query.
            if (busy && scanPending) {
                FeedbackUtil.playAlert(activity);
            } else {
                onCodeScanned(code);
            }
        }


    };

    /**
     * Posted by `scheduleReset`; it does nothing while `busy` is set, so dialogs and queries keep
     * decoding paused.
     */
    protected Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // A missing binding or a busy state skips the resume; the next `scheduleReset` tries
            // again.
            if (binding == null || busy) {
                return;
            }
            binding.messageText.setText(null);
            binding.scanView.resumeDecode();
        }
    };

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * The dialog is built once and reused; while building it pauses scanning and sets `busy`, and
     * its dismiss listener clears both.
     */
    private void showProblemTypePicker() {
        // Skipped when the existing dialog's `createDialog()` returns true.
        if (problemTypeDialog != null && problemTypeDialog.createDialog() == true) {
            return;
        }
        if (problemTypeDialog == null) {
            busy = true;
            pauseScanner();
            // The preselected index is the position of the current type text in the reason list,
            // and a pick writes the type text and code into the shared activity fields.
            problemTypeDialog = new SingleChoiceDialog(getActivity())
                    .setTitle("请选择问题件类型")
                    .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(binding.problemTypeView.getText().toString()))
                    .setItems(SpConfig.getInstance().getRejectList(), (index, item) -> {
                        if (item != null) {
                            binding.problemTypeView.setText(((ProblemTypeModel) item).problem);
                            activity.courierName = ((ProblemTypeModel) item).problem;
                            activity.courierPhone = ((ProblemTypeModel) item).problemCode;
                        }
                    })
                    .setOnDismissListener2(new SingleChoiceDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            busy = false;
                            scheduleReset();
                        }
                    })
                    .setExpressMode(false)
                    .setSelectMode(0);
        }
        problemTypeDialog.show();
    }


    /**
     * An empty template list offers to create one instead of a picker; both paths block scanning
     * until dismissed.
     */
    private void showTemplatePicker(List<ProblemDesProblemModel> models) {
        pauseScanner();
        busy = true;
        // After the create prompt closes, `busy` is cleared after the reset was posted, which
        // still works because the runnable checks `busy` 800 ms later.
        if (models.size() == 0) {
            new AlertDialog.Builder(getViewContext())
                    .setTitle("选择问题件描述")
                    .setMessage("无模板信息，是否去新建问题件描述模板？")
                    .setPositiveButton("去新建", (dialog, which) -> {
                        BestRoute
                                .build("/problem/template/edit/ProblemTemplateEditActivity")
                                .navigate();
                    })
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(dialog -> {
                        scheduleReset();
                        busy = false;
                    })
                    .show();
            return;
        }
        // Holds a template id, not a list position, as passed to `setSelectedProblemId`.
        String selectIndex = "";
        ProblemDesProblemModel noneModel = new ProblemDesProblemModel();
        noneModel.templateId = "-2";
        noneModel.content = "";
        noneModel.templateName = "无";
        // Mutates the presenter's list by putting a "无" entry with empty content and id "-2"
        // first; an empty description therefore selects it.
        models.add(0, noneModel);

        // The first template whose content equals the current description becomes the preselected
        // id.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).content.equals(binding.descriptionView.getText().toString())) {
                selectIndex = models.get(i).templateId;
                break;
            }
        }

        // Built fresh on each load, unlike the problem-type dialog.
        templateDialog = new SingleChoiceDialog(getActivity())
                .setTitle("请选择模版名称")
                .setSecondButton("编辑", () -> {
                    BestRoute
                            .build("/problem/template/ProblemTemplateActivity")
                            .navigate();
                })
                .setItems(models, (index, item) -> {
                    ProblemDesProblemModel model = (ProblemDesProblemModel) item;
                    // The pick goes into the edit dialog's description or the main description
                    // according to `templateEditing`.
                    if (templateEditing)
                        editBinding.edtProblemDescription.setText(model.content);
                    else {
                        binding.descriptionView.setText(model.content);
                        activity.storeName = model.content;
                    }
                })
                .setOnDismissListener2(new SingleChoiceDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // With the edit dialog still open, scanning stays blocked and the edit
                        // dialog's own dismiss listener unblocks it.
                        if (problemEditDialog != null && problemEditDialog.isShowing())
                            return;
                        scheduleReset();
                        busy = false;
                    }
                })
                .setExpressMode(false)
                .setSelectMode(0);
        // Empty when no template content matched the current description.
        templateDialog.setSelectedProblemId(selectIndex);
        templateDialog.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem_scan;
    }


    @Override
    public void initData() {

    }

    /**
     * Blocks scanning for the dialog's lifetime; its dismiss listener clears `busy` and schedules
     * the resume.
     */
    private void showEditDialog(WaybillListItemResModel w) {
        busy = true;
        pauseScanner();
        // The edit dialog is created again whenever it is opened for a different waybill.
        if (problemEditDialog == null || editDialogWaybill != w) {
            // The dialog is kept for repeat opens on the same waybill, so unsaved field changes
            // stay while it is reused.
            editDialogWaybill = w;
            // Its callbacks work on `editBinding` and, when saving, on `scannedWaybills.get(0)`.
            problemEditDialog = new ProblemAddDialog(getActivity(), 1,
                    new ProblemAddDialog.ProblemDialogListener() {
                        @Override
                        public void onBindingReady(AbstractProblemReportBinding binding) {
                            // Saved for `onActivityResult`, template picks and description events,
                            // which write into this dialog.
                            editBinding = binding;
                            // Starts from the last saved type name (index 0) and its id (index 1),
                            // saved when a waybill was added.
                            editBinding.tvProblemType.setText(SpConfig.getInstance().getLastSelectProblemTypeAndId().get(0));
                            editBinding.tvProblemType.setTag(SpConfig.getInstance().getLastSelectProblemTypeAndId().get(1));
                        }

                        @Override
                        public void onProblemSelect(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Resets the photo area to the "take photo" state and clears the
                            // stored path.
                            binding.ivTakePhoto.setImageResource(R.drawable.ic_photo_take);
                            binding.ivTakePhoto.setClickable(true);
                            binding.tvDelete.setVisibility(View.INVISIBLE);
                            binding.ivTakePhoto.setTag(null);
                        }

                        @Override
                        public void onExpressSelect(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Sets `templateEditing` so the template pick fills this dialog's
                            // description field.
                            presenter.loadTemplates();
                            templateEditing = true;
                        }

                        @Override
                        public void onPhotoTaken(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Opens a problem-type chooser whose pick writes the name as text and
                            // the code as tag.
                            new SingleChoiceDialog(getActivity())
                                    .setTitle("请选择问题件类型")
                                    .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(binding.tvProblemType.getText().toString()))
                                    .setItems(SpConfig.getInstance().getRejectList(), (index, item) -> {
                                        if (item != null) {
                                            editBinding.tvProblemType.setText(((ProblemTypeModel) item).problem);
                                            editBinding.tvProblemType.setTag(((ProblemTypeModel) item).problemCode);
                                        }
                                    })
                                    .setExpressMode(false)
                                    .setSelectMode(0)
                                    .show();
                        }

                        @Override
                        public void onPhotoRemoved(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Starts the photo activity; the image path comes back in
                            // `onActivityResult` with request code 10001.
                            BestRoute
                                    .build("/problem/TakePhotoSingleActivity")
                                    .navigateForResult(getActivity(), 10001);
                        }

                        @Override
                        public void onSubmit(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Saving needs a problem type; the description and photo may be empty.
                            if (TextUtils.isEmpty(binding.tvProblemType.getText())) {
                                ToastUtil.showShortToast("请选择问题件类型");
                                return;
                            }
                            // Writes into the first list entry, which is the waybill shown on the
                            // card, then redraws the card and closes the dialog.
                            WaybillListItemResModel model = scannedWaybills.get(0);
                            model.problemType = binding.tvProblemType.getText().toString();
                            model.problemDescription = binding.edtProblemDescription.getText().toString();
                            // A missing photo tag is saved as an empty string.
                            model.photoPath = editBinding.ivTakePhoto.getTag() == null ? "" : (String) editBinding.ivTakePhoto.getTag();
                            scannedWaybills.set(0, model);
                            showWaybill(model);
                            dialog.dismiss();
                        }

                        @Override
                        public void onBillCodeScan(AbstractProblemReportBinding binding, ProblemAddDialog dialog) {
                            // Closes right away when type, description and photo match the
                            // waybill; otherwise it asks before discarding the changes.
                            if (binding.tvProblemType.getText().toString().equals(w.problemType) &&
                                    binding.edtProblemDescription.getText().toString().equals(w.problemDescription) &&
                                    (editBinding.ivTakePhoto.getTag() == null || editBinding.ivTakePhoto.getTag().toString().equals(w.photoPath))) {
                                dialog.dismiss();
                            } else {
                                new AlertDialog.Builder(getViewContext())
                                        .setMessage("单号信息未保存，确定取消？")
                                        .setPositiveButton("确定", (dialog1, which) -> dialog.dismiss())
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        }
                    })
                    .setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every way of closing the dialog unblocks scanning and resumes
                            // decoding after 800 ms.
                            busy = false;
                            scheduleReset();
                        }
                    })
                    .setBill(w);
        }
        problemEditDialog.show();
    }
}
