/*
 * Runs the scan-to-pickup screen. A code can arrive from the camera decoder, from a built-in
 * hardware scanner through CaptureManager, or from a paired Bluetooth SPP scanner, and all three
 * go to onCodeScanned. That method validates the code, pauses decoding and calls presenter.pickup.
 * The presenter answers through onPickupResult, onSelectPickupResult or onPickupFailed, which add
 * the bill to the top of the list, give sound, toast and speech feedback, and clear the busy
 * flags. The flags scanInProgress, validScanPending and waitingSelection decide whether a new code
 * is accepted, and cameraPaused keeps the menu, the scan frame and the preview in step. initView
 * must run before the view is used because it creates the presenter, the adapter and the Rx
 * subscriptions that onDestroyView later detaches and disposes.
 */
package com.ixvoro.android.lqstation.ui.scan.outbound;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.bscan.core.scan.DecodeCallback;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.BsLogUploader;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBaseBinding;
import com.ixvoro.android.lqstation.binding.OutBoundScanBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.event.bus.OutboundCountEvent;
import com.ixvoro.android.lqstation.event.bus.WaybillListRefreshEvent;
import com.ixvoro.android.lqstation.model.request.ScanSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppCallback;
import com.ixvoro.android.lqstation.ui.bluetooth.BluetoothSppTool;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.lqstation.ui.scan.contract.OutBoundScanPresenter;
import com.ixvoro.android.lqstation.ui.scan.contract.OutBoundScanView;
import com.ixvoro.android.lqstation.ui.scan.ScanPresenterImpl;
import com.ixvoro.android.lqstation.util.CaptureManager;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.number.NumberSdk;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.zxing.Result;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class OutBoundScanFragment extends LazyLoadFragment<OutBoundScanBinding> implements OutBoundScanView {

    private MenuItem lightMenuItem;
    private MenuItem cameraMenuItem;
    private AppCompatActivity activity;
    private OutBoundScanPresenter presenter;
    private CompositeDisposable disposables;
    protected BindingAdapter adapter;

    private BluetoothSppTool bluetoothTool;
    /**
     * Last status reported by the Bluetooth listener. It stays null until the first callback, and
     * onStatusChanged compares against it to compute connectionChanged.
     */
    private BluetoothSppTool.Status connectionStatus;
    /**
     * Counts NONE statuses since the last CONNECTED. A retry is made while the count is below 3:
     * the first and second failures reconnect, the third does not.
     */
    private int connectFailCount = 0;
    /**
     * Boxed so null can mean that no status callback has arrived yet. In that case
     * connectBluetooth's not-connected branch leaves the camera state alone.
     */
    private Boolean connectionChanged;
    /**
     * Set by connectBluetooth. It is cleared on pause and on re-show, so the next resume or tab
     * show runs the connection again.
     */
    private boolean connectInitialized;
    /**
     * Lets connectBluetoothDevice launch the system Bluetooth enable prompt at most once for this
     * fragment instance.
     */
    private boolean enableRequested = false;

    /**
     * True from the moment a valid code is sent until a result handler, a failure or a dialog
     * cancel clears it. onCodeScanned drops any input while it is set.
     */
    protected boolean scanInProgress;
    /**
     * scanSuccessTime minus lastInputTime is logged with each accepted code. startTime and endTime
     * give the session duration logged at the end.
     */
    private long scanSuccessTime;
    private long startTime;
    private long endTime;
    private long lastInputTime;

    /**
     * True while a pickup or selectPickup request, or the company choice, is outstanding.
     * onCodeScanned ignores input while it is set.
     */
    private boolean waitingSelection;
    /**
     * Filled by checkExternalMode. When true, the camera stays paused, input comes from
     * scanCallback, and initView hides the camera, light and Bluetooth menu items.
     */
    private boolean externalScanMode;
    /**
     * Set only by the camera menu item. Once set, connectBluetooth changes the preview only when
     * connectionChanged is true.
     */
    private boolean cameraManuallyOff = false;
    private boolean cameraPaused;
    /**
     * Set together with scanInProgress for an accepted code. While both are true, hardware and
     * Bluetooth scans only play an alert. resetScanState and onPickupFailed clear it.
     */
    private boolean validScanPending = false;

    /**
     * Failure dialog from onPickupFailed. Every scan path dismisses it if it is showing, so the
     * next result is not hidden behind it.
     */
    private AlertDialog dialog;

    /**
     * Remaining waybills for the same receiver. It is filled from a pickup response or from the
     * batch screen's result, and openBatchPickup serializes it.
     */
    private List<WaybillListItemResModel> relatedWaybills;

    // Hardware scanner callback, handled on the main thread
    private CaptureManager.OnScanListener scanCallback = result -> NumberSdk.runOnUiThread(() -> {
        // Both flags set means an accepted code is still with the server. The new code is rejected
        // with an alert rather than queued.
        if (scanInProgress && validScanPending) {
            FeedbackUtil.playAlert(activity);
            return;
        }
        // Any open failure dialog is closed before the new code is processed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        onCodeScanned(result);
    });

    /**
     * Adapts the scan view's DecodeCallback to onDecoded and returns that method's boolean to the
     * view.
     */
    private DecodeCallback decodeCallback = (result, bitmap, unused) -> onDecoded(result, bitmap, unused);

    /**
     * Only the status, scan and message callbacks act; the device and name discovery callbacks are
     * empty. Each active callback switches to the UI thread because it updates views and fields
     * shared with the UI.
     */
    private BluetoothSppCallback bluetoothListener = new BluetoothSppCallback() {
        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {}

        @Override
        public void onNamesReceived(String[] names) {}

        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            NumberSdk.runOnUiThread(() -> {
                // This is false on the first callback, when there is no previous status, and true
                // only when the status really differs from the previous one.
                connectionChanged = connectionStatus != null && connectionStatus != status;
                switch (status) {
                    case CONNECTED:
                        binding.tvBluetoothStatus.setText("已连接来扫");
                        // A connected scanner takes over input, so the camera preview is stopped
                        // and its menu item shows off.
                        setCameraPaused(true); updateCameraMenu(cameraMenuItem, false);
                        connectFailCount = 0; connectionStatus = status; break;
                    case CONNECTING:
                        binding.tvBluetoothStatus.setText("正在连接来扫");
                        connectionStatus = status; break;
                    case NONE:
                        binding.tvBluetoothStatus.setText("来扫连接失败");
                        // The camera is restored as the input source, and a reconnect is tried
                        // until three consecutive failures have been counted.
                        setCameraPaused(false); updateCameraMenu(cameraMenuItem, false);
                        connectFailCount++; connectionStatus = status;
                        if (connectFailCount < 3) connectBluetoothDevice();
                        break;
                }
            });
        }

        @Override
        public void onScanSuccess(String result) {
            NumberSdk.runOnUiThread(() -> {
                // Applies the same busy gate as the hardware scanner callback, so a Bluetooth scan
                // cannot start a second pickup while one is pending.
                if (scanInProgress && validScanPending) {
                    FeedbackUtil.playAlert(activity);
                    return;
                }
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                onCodeScanned(result);
            });
        }

        @Override
        public void onMessage(String message) {
            NumberSdk.runOnUiThread(() -> ToastUtil.showShortToast(message));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Start of the session, used for the duration logged by finishScan and onDestroyView.
        startTime = System.currentTimeMillis();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab 0 is the scan tab. When another tab was last selected, scanner setup waits until
        // setUserVisibleHint reports this page visible.
        if (SpConfig.getInstance().getLastSelectOutboundTab() == 0) initScanner();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast here and cast again to OutBoundNewActivity elsewhere, so this fragment
        // expects to live in that activity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onPickupFailed and onKeyEvent can see the fragment is detached and skip
        // UI work.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when the scan tab is current and the connection has not already been set
        // up during this resume cycle.
        if (!connectInitialized && ((OutBoundNewActivity) activity).getCurrentTab() == 0) {
            connectBluetooth();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forces onResume to run connectBluetooth again next time.
        connectInitialized = false;
    }

    @Override
    public void onBindingCreated(OutBoundScanBinding mBinding, Bundle mSavedInstanceState) {
        // checkExternalMode has to run before initView, because initView hides menu items
        // according to externalScanMode.
        CaptureManager.getInstance().startScan(activity);
        checkExternalMode();
        initView();
        super.onBindingCreated(mBinding, mSavedInstanceState);
    }

    @Override
    public void onLazyLoad(OutBoundScanBinding mBinding, Bundle savedInstanceState) {
        binding.scanView.setCallback(decodeCallback);
        // Top of the capture area in dp: the status bar height plus 42 + 1 + 30 dp. For example, a
        // 24 dp status bar gives yFrom = 97.
        int yFrom = DensityUtils.pxToDp(activity, CollectionUtils.getStatusBarHeight(activity)) + 42 + 1 + 30;
        // The area is inset by 6 dp on each side. On a 360 dp wide screen it is 348 dp wide,
        // running from x = 6 to x = 354, and it is 150 dp tall.
        int areaWidth = DensityUtils.pxToDp(activity, CollectionUtils.getScreenWidth(activity)) - 12;
        binding.scanView.setCaptureArea(6, yFrom, areaWidth, 150);
        binding.scanView.setNeedPicture(false);
        binding.scanView.setEnableFocusArea(true);
        // If the camera is already granted, the preview opens at once. The silent-mode check runs
        // only once per host activity, tracked by its shake flag.
        if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            binding.scanView.openCamera();
            if (!((OutBoundNewActivity) activity).isShakeHandled()) {
                FeedbackUtil.checkSilentMode(activity);
                ((OutBoundNewActivity) activity).markShakeHandled();
            }
        }
        NumberSdk.setEnabled(true);
        // The permission request is made even when the permission is already granted.
        // onRequestPermissionsResult opens the camera if it is granted.
        PermissionHelper.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the view exists. With no binding there is nothing to set up
        // or tear down.
        if (binding == null) return;
        if (isVisibleToUser) {
            // Resetting the flag makes initScanner call connectBluetooth again every time the tab
            // is shown.
            if (connectInitialized) connectInitialized = false;
            initScanner();
        } else {
            // When the tab is hidden, the listener is detached and the tool reference dropped, so
            // status callbacks stop touching this view. The light item is reset because the
            // preview is about to stop.
            if (bluetoothTool != null) {
                bluetoothTool.setListener(null); bluetoothTool = null;
                connectInitialized = false;
                lightMenuItem.setIcon(R.drawable.menu_light_off);
                lightMenuItem.setTitle("闪光灯(关)");
            }
            // The hardware scanner stops delivering codes while this tab is hidden.
            if (externalScanMode) CaptureManager.getInstance().setScanListener(null);
            setCameraPaused(true); updateCameraMenu(cameraMenuItem, false);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.info("扫单出库", "onDestroyView()");
        // Callbacks are detached before the view goes away, so late decodes or status changes
        // cannot reach a destroyed binding.
        binding.scanView.setCallback(null);
        if (bluetoothTool != null) bluetoothTool.setListener(null);
        CaptureManager.getInstance().stopScan(activity);
        // If any bill was picked up, the count and duration are logged and events are posted so
        // the count and waybill list elsewhere refresh.
        if (adapter.items.size() > 0) {
            endTime = System.currentTimeMillis();
            String duration = String.valueOf(endTime - startTime);
            BsLogUploader.logScan("扫单出库", adapter.items.size(), duration);
            RxBus.getInstance().post(new OutboundCountEvent());
            RxBus.getInstance().post(new WaybillListRefreshEvent());
        }
        presenter.detachView();
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5002 is the request code used by openBatchPickup. A null intent clears the related list
        // and hides the banner. Otherwise the returned JSON list replaces it.
        if (requestCode == 5002) {
            if (data == null) { relatedWaybills.clear(); binding.tvRelatedWaybills.setVisibility(View.GONE); }
            else {
                relatedWaybills = JsonUtils.fromJson(data.getStringExtra("dataListResult"), new TypeReference<List<WaybillListItemResModel>>(){});
                // A non-empty list shows the masked phone of its first entry and the remaining
                // count in bold red. For example, 3 entries gives "…剩余待出库 3 件".
                if (CollectionUtils.isEmpty(relatedWaybills)) { binding.tvRelatedWaybills.setVisibility(View.GONE); }
                else { binding.tvRelatedWaybills.setVisibility(View.VISIBLE); binding.tvRelatedWaybills.setText(StringUtil2.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", StringUtil2.maskPhone(relatedWaybills.get(0).receiverPhone), relatedWaybills.size()))); }
            }
        } else if (requestCode == 8002) {
            // 8002 is the enable-Bluetooth request from connectBluetoothDevice. Only refusal is
            // handled, with a toast; an accepted request triggers no reconnect here.
            if (resultCode != Activity.RESULT_OK) ToastUtil.showShortToast("蓝牙未开启,无法连接扫描枪");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays, and only the CAMERA entry is acted on.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.CAMERA)) {
                // On a grant, the camera opens unless the hardware scanner is the input. On a
                // denial, the camera is marked paused so the menu shows it off and the torch
                // refuses to turn on.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!externalScanMode) binding.scanView.openCamera();
                    if (!((OutBoundNewActivity) activity).isShakeHandled()) { FeedbackUtil.checkSilentMode(activity); ((OutBoundNewActivity) activity).markShakeHandled(); }
                } else { cameraPaused = true; updateCameraMenu(cameraMenuItem, false); ToastUtil.showShortToast("已拒绝授权相机功能,无法扫描单号"); }
            }
        }
    }

    @Override
    public void onPickupResult(PickupResModel mResModel) {
        // The selection gate is cleared first, whatever the result code. Only codes 1 (success)
        // and 3 (several express companies) are handled below.
        waitingSelection = false;
        if (mResModel.resultCode == 1) {
            WayBill mWayBillEntity = new WayBill();
            // Only the first waybill of the response is used. A null receiverName is stored as an
            // empty string for display.
            mWayBillEntity.billCode = mResModel.waybills.get(0).billCode;
            mWayBillEntity.expressLogo = mResModel.waybills.get(0).expressLogo;
            mWayBillEntity.expressCode = mResModel.waybills.get(0).expressCode;
            mWayBillEntity.expressName = mResModel.waybills.get(0).expressName;
            mWayBillEntity.receiverName = mResModel.waybills.get(0).receiverName == null ? "" : mResModel.waybills.get(0).receiverName;
            mWayBillEntity.receiverPhone = mResModel.waybills.get(0).receiverPhone;
            // addBill inserts the bill at the top of the list and, through resetScanState, beeps,
            // clears the busy flags and schedules decoding to resume.
            addBill(mWayBillEntity);
            // With no related waybills, the user gets a success toast, the success voice and a
            // hidden banner. Otherwise the list is kept, and the toast, queued speech and banner
            // show the count. The spoken count goes through numberToChinese, so 4 is spoken as a
            // word, not a digit.
            if (CollectionUtils.isEmpty(mResModel.waybillsRelated)) { ToastUtil.showShortToast("出库成功"); FeedbackUtil.playVoiceSuccess(activity); binding.tvRelatedWaybills.setVisibility(View.GONE); }
            else { relatedWaybills = mResModel.waybillsRelated; String toastText = String.format("出库成功1个，待出库快递 %d 个", mResModel.waybillsRelated.size()); String speechText = String.format("出库成功1个，待出库快递 %s 个", ImageUtils.numberToChinese(mResModel.waybillsRelated.size())); ToastUtil.showShortToast(toastText); FeedbackUtil.enqueueSpeech(speechText); binding.tvRelatedWaybills.setVisibility(View.VISIBLE); binding.tvRelatedWaybills.setText(StringUtil2.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", mResModel.waybills.get(0).receiverPhone, mResModel.waybillsRelated.size()))); }
            Analytics.logEvent("出库数量统计", "扫单出库");
        } else if (mResModel.resultCode == 3) {
            // The user picks the company. Confirm re-arms waitingSelection and sends selectPickup,
            // which is answered in onSelectPickupResult. Cancel clears scanInProgress and
            // schedules decoding to resume.
            FeedbackUtil.speak("单号存在多个快递公司");
            new BillCodeSelectDialog(activity).setBills(mResModel.trans2WayBillList()).setListener(new BillCodeSelectDialog.BillSelectListener() {
                @Override public void onConfirm(WayBill billEntity) { waitingSelection = true; presenter.selectPickup(new ScanSelectPickupReqModel(billEntity)); }
                @Override public void onCancel() { scanInProgress = false; scheduleClear(); }
            }).show();
        }
    }

    @Override
    public void onSelectPickupResult(SelectPickupResModel mResModel) {
        // Mirrors the success branch of onPickupResult but reads the flat fields of the selection
        // response. For any code other than 1, only waitingSelection is cleared.
        waitingSelection = false;
        if (mResModel.resultCode != 1) return;
        WayBill mWayBillEntity = new WayBill();
        mWayBillEntity.billCode = mResModel.billCode;
        mWayBillEntity.expressLogo = mResModel.expressLogo;
        mWayBillEntity.expressCode = mResModel.expressCode;
        mWayBillEntity.expressName = mResModel.expressName;
        mWayBillEntity.receiverName = mResModel.receiverName == null ? "" : mResModel.receiverName;
        mWayBillEntity.receiverPhone = mResModel.receiverPhone;
        addBill(mWayBillEntity);
        if (CollectionUtils.isEmpty(mResModel.waybillsRelated)) { ToastUtil.showShortToast("出库成功"); FeedbackUtil.playVoiceSuccess(activity); binding.tvRelatedWaybills.setVisibility(View.GONE); }
        else { relatedWaybills = mResModel.waybillsRelated; String toastText = String.format("出库成功1个，待出库快递 %d 个", mResModel.waybillsRelated.size()); String speechText = String.format("出库成功1个，待出库快递 %s 个", ImageUtils.numberToChinese(mResModel.waybillsRelated.size())); ToastUtil.showShortToast(toastText); FeedbackUtil.enqueueSpeech(speechText); binding.tvRelatedWaybills.setVisibility(View.VISIBLE); binding.tvRelatedWaybills.setText(StringUtil2.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", mResModel.receiverPhone, mResModel.waybillsRelated.size()))); }
        Analytics.logEvent("出库数量统计", "扫单出库");
    }

    @Override
    public void onPickupFailed(String billCode, int code, String msg) {
        // Error codes 1109 and 2007 each get their own spoken message, and every other code gets a
        // generic failure message.
        switch (code) {
            case 1109: FeedbackUtil.speak("快递未入库"); break;
            case 2007: FeedbackUtil.speak("已出库"); break;
            default: FeedbackUtil.speak("出库失败"); break;
        }
        FeedbackUtil.vibrate(activity);
        // All three gates are cleared so the next scan is accepted. lastInputTime restarts so the
        // next logged interval is measured from this failure.
        waitingSelection = false;
        scanInProgress = false;
        validScanPending = false;
        scheduleClear();
        lastInputTime = System.currentTimeMillis();
        // A dialog needs a live activity, so nothing is shown once the fragment is detached.
        if (activity == null) return;
        dialog = new AlertDialog.Builder(activity).setTitle("出库结果").setMessage("单号【" + billCode + "】出库失败\n" + msg).setPositiveButton("知道了", null).show();
    }

    @Override
    public Context getViewContext() { return activity; }

    /**
     * In hardware scanner mode, the camera is paused and the scanner listener resumed, and
     * Bluetooth is skipped entirely. Otherwise the preview is paused exactly when a Bluetooth
     * scanner is already connected, or stopped if the camera is not granted.
     */
    private void initScanner() {
        CollectionUtils.hideSystemUi(activity.getWindow().getDecorView());
        binding.tvRelatedWaybills.setVisibility(View.GONE);
        if (externalScanMode) {
            setCameraPaused(true); updateCameraMenu(cameraMenuItem, false);
            CaptureManager.getInstance().setScanListener(scanCallback).onResume(activity);
            return;
        }
        if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            setCameraPaused(bluetoothTool != null && bluetoothTool.getConnectedDevice() != null);
            updateCameraMenu(cameraMenuItem, false);
        } else binding.scanView.stopPreview();
        if (!connectInitialized) connectBluetooth();
    }

    private void connectBluetooth() {
        // scanInProgress is kept while an accepted code still awaits its result, so reconnecting
        // cannot open the gate early.
        if (!validScanPending) scanInProgress = false;
        bluetoothTool = BluetoothSppTool.getInstance();
        // When not connected, the camera resumes only after at least one status callback, and only
        // if the user never toggled it manually or the connection state changed. Then a connect is
        // attempted.
        if (bluetoothTool == null || bluetoothTool.getConnectedDevice() == null) {
            binding.tvBluetoothStatus.setText(null);
            if (connectionChanged != null && (!cameraManuallyOff || connectionChanged)) setCameraPaused(false);
            connectBluetoothDevice();
        } else {
            binding.tvBluetoothStatus.setText("已连接来扫");
            // When already connected, the camera pauses under the same manual-toggle rule. The
            // listener is re-attached and the change flag consumed.
            if (!cameraManuallyOff || connectionChanged) { setCameraPaused(true); updateCameraMenu(cameraMenuItem, false); }
            bluetoothTool.setListener(bluetoothListener); connectionChanged = false;
        }
        connectInitialized = true;
    }

    private void checkExternalMode() {
        // The result decides the input source for the rest of the fragment's life. It is not
        // re-checked later.
        externalScanMode = CaptureManager.isSupported();
        if (externalScanMode) { setCameraPaused(true); CaptureManager.getInstance().setScanListener(scanCallback).onResume(activity); }
    }

    private void bindClickListeners() {
        // This is bound 1500 ms after initView, through the Handler there, so taps on the complete
        // button before that do nothing.
        binding.btnComplete.setOnClickListener(view -> onCompleteClick(view));
    }

    private void onCompleteClick(View view) {
        // A fast repeated tap is ignored so finishScan cannot log and navigate back twice.
        if (CollectionUtils.isFastDoubleClick()) return;
        finishScan();
    }

    /**
     * Every branch returns false.
     */
    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_light:
                // The torch works only on a running preview.
                if (cameraPaused) ToastUtil.showShortToast("请先打开摄像头");
                else toggleTorch(item, true);
                return false;
            case R.id.menu_action_camera:
                if (!PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) { ToastUtil.showShortToast("未获取到相机权限\n无法使用摄像头"); return false; }
                // The camera may be turned off only while a Bluetooth scanner is connected, so
                // some input source always remains.
                if (bluetoothTool == null || !bluetoothTool.isConnected()) { ToastUtil.showShortToast("未连接来扫\n无法关闭摄像头"); return false; }
                cameraManuallyOff = true; setCameraPaused(!cameraPaused); updateCameraMenu(item, true);
                // The light item is reset to off whenever the camera is toggled.
                if (lightMenuItem != null) { lightMenuItem.setIcon(R.drawable.capture_light_off); lightMenuItem.setTitle("闪光灯(关)"); }
                return false;
            case R.id.menu_action_bluetooth:
                // A lit torch is switched off before leaving for the device list screen.
                if (binding.scanView.getCamera() != null && "torch".equals(binding.scanView.getCamera().getParameters().getFlashMode()))
                    toggleTorch(lightMenuItem, false);
                BestRoute.build("/bluetooth/BTDeviceListActivity").navigate();
                return false;
            default: return false;
        }
    }

    private void onBackClicked(Object o) throws Exception { activity.onBackPressed(); }
    private void onModeOneClicked(Object o) throws Exception { ((OutBoundNewActivity) activity).setCurrentTab(1); }
    private void onModeTwoClicked(Object o) throws Exception { ((OutBoundNewActivity) activity).setCurrentTab(2); }

    private void openBatchPickup(Object o) throws Exception {
        BestRoute.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .withString("dataList", JsonUtils.toJson(relatedWaybills))
                .navigate(getActivity(), 5002);
    }

    /**
     * Returns true for every key code, including ones it does nothing with. Volume up sets the
     * torch on, volume down sets it off, and back finishes the session.
     */
    public boolean onKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (cameraPaused) { ToastUtil.showShortToast("请先打开摄像头"); return true; }
                setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                if (lightMenuItem != null) { lightMenuItem.setIcon(R.drawable.menu_light_on); lightMenuItem.setTitle("闪光灯(开)"); }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (cameraPaused) { ToastUtil.showShortToast("请先打开摄像头"); return true; }
                setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                if (lightMenuItem != null) { lightMenuItem.setIcon(R.drawable.menu_light_off); lightMenuItem.setTitle("闪光灯(关)"); }
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (activity != null) finishScan();
                return true;
            default: return true;
        }
    }

    /**
     * If any bills were handled, the session count and duration are logged and refresh events
     * posted, then the host navigates back.
     */
    private void finishScan() {
        if (adapter.items.size() > 0) {
            endTime = System.currentTimeMillis();
            String duration = String.valueOf(endTime - startTime);
            BsLogUploader.logScan("扫单出库", adapter.items.size(), duration);
            RxBus.getInstance().post(new OutboundCountEvent());
            RxBus.getInstance().post(new WaybillListRefreshEvent());
        }
        activity.onBackPressed();
    }

    /**
     * Only a zxing Result is handled; any other object is dropped after the dialog is dismissed.
     * Returns false to the scan view.
     */
    private boolean onDecoded(Object result, Bitmap bitmap, Bitmap unused) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (result instanceof Result) onCodeScanned(((Result) result).getText());
        return false;
    }

    protected void onCodeScanned(String result) {
        // The first scan makes tab 0 the remembered outbound tab, so onActivityCreated sets up the
        // scanner directly next time. The analytics event fires only when the tab actually
        // changes.
        if (SpConfig.getInstance().getLastSelectOutboundTab() != 0) {
            SpConfig.getInstance().setLastSelectOutboundTab(0);
            Analytics.logCustomInt("出库", "扫单出库", 1);
        }
        // Busy input is dropped silently, with no alert, unlike the hardware and Bluetooth paths.
        if (scanInProgress || waitingSelection) return;
        // Empty input only restarts the interval clock.
        if (TextUtils.isEmpty(result)) { lastInputTime = System.currentTimeMillis(); return; }
        String mBillCode = ImageUtils.parseMailNo(result);
        // The parsed code must be longer than 7 characters and pass BillCodeValidator. A
        // 7-character code is rejected before the validator runs; an 8-character one is checked.
        if (mBillCode.length() > 7 && BillCodeValidator.checkBillCode(mBillCode)) {
            scanSuccessTime = System.currentTimeMillis();
            BsLogUploader.logBillCode("扫单出库", mBillCode, String.valueOf(scanSuccessTime - lastInputTime));
            binding.tvScanMessage.setText(null);
            scanInProgress = true;
            // Decoding is paused here and resumes only through clearRunnable once scanInProgress
            // is false.
            resetCamera();
            validScanPending = true;
            waitingSelection = true;
            presenter.pickup(mBillCode);
        } else { showError("单号不符合规则"); lastInputTime = System.currentTimeMillis(); }
    }

    /**
     * Clears the message and resumes decoding 800 ms after scheduleClear, but only if no new scan
     * started in the meantime. If one did, decoding stays paused.
     */
    protected Runnable clearRunnable = new Runnable() {
        @Override public void run() {
            if (binding != null && !scanInProgress) { binding.tvScanMessage.setText(null); binding.scanView.resumeDecode(); }
        }
    };

    protected void scheduleClear() { postDelayed(clearRunnable, 800L); }
    protected void resetCamera() { if (binding != null && binding.scanView != null) binding.scanView.pauseDecode(); }
    /**
     * Posting uses the root view's queue, so the action runs on the UI thread. It is skipped if
     * the root or the action is null.
     */
    protected void postDelayed(Runnable action, long delayMillis) {
        if (binding.getRoot() == null || action == null) return;
        binding.getRoot().postDelayed(action, delayMillis);
    }

    /**
     * Parameters are written only when the mode differs. Exceptions from the camera are swallowed,
     * so a missing or released camera just leaves the flash as it is.
     */
    private void setFlashMode(String mode) {
        try {
            if (binding.scanView.getCamera() == null) return;
            Camera.Parameters params = binding.scanView.getCamera().getParameters();
            if (!TextUtils.equals(mode, params.getFlashMode())) { params.setFlashMode(mode); binding.scanView.getCamera().setParameters(params); }
        } catch (Exception ignored) {}
    }

    /**
     * Flips between off and torch and updates the item. Any other current mode is left unchanged,
     * but the parameters are still written. The toast text follows the mode after the write.
     */
    private void toggleTorch(MenuItem item, boolean toast) {
        try {
            if (item == null || binding.scanView.getCamera() == null) return;
            Camera.Parameters params = binding.scanView.getCamera().getParameters();
            if (Camera.Parameters.FLASH_MODE_OFF.equals(params.getFlashMode())) { params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); item.setIcon(R.drawable.menu_light_on); item.setTitle("闪光灯(开)"); }
            else if (Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) { params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); item.setIcon(R.drawable.menu_light_off); item.setTitle("闪光灯(关)"); }
            binding.scanView.getCamera().setParameters(params);
            if (toast) { String s = Camera.Parameters.FLASH_MODE_OFF.equals(params.getFlashMode()) ? "关闭闪光灯" : "打开闪光灯"; ToastUtil.showShortToast(s); }
        } catch (Exception ignored) {}
    }

    /**
     * The scan message is cleared even when the item is null.
     */
    private void updateCameraMenu(MenuItem item, boolean toast) {
        binding.tvScanMessage.setText(null);
        if (item == null) return;
        item.setIcon(cameraPaused ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        item.setTitle(cameraPaused ? "摄像头(关)" : "摄像头(开)");
        if (toast) { String s = cameraPaused ? "关闭摄像头" : "打开摄像头"; ToastUtil.showShortToast(s); }
    }

    /**
     * The one place that changes both cameraPaused and the preview together, hiding the scan frame
     * while paused.
     */
    protected void setCameraPaused(boolean paused) {
        cameraPaused = paused;
        binding.scanFrame.setVisibility(paused ? View.GONE : View.VISIBLE);
        if (paused) binding.scanView.stopPreview();
        else binding.scanView.startPreview();
    }

    /**
     * Runs after each successful add. It beeps, refreshes the counter, opens both gates and
     * schedules decoding to resume.
     */
    protected void resetScanState() {
        lastInputTime = System.currentTimeMillis();
        FeedbackUtil.playBeep(activity);
        updateCountText();
        scanInProgress = false;
        validScanPending = false;
        scheduleClear();
    }

    /**
     * The counter shows the number of list items. If there is no adapter, the counter is hidden.
     */
    protected void updateCountText() {
        if (adapter != null) {
            int cnt = adapter.items.size();
            binding.tvOutboundCount.setText(StringUtil2.fromHtml(String.format("已出库数量：<b>%s</b>", cnt)));
        } else binding.tvOutboundCount.setVisibility(View.GONE);
    }

    /**
     * The newest bill goes to index 0 so it appears at the top, followed by a full refresh.
     */
    private void addBill(WayBill entity) { adapter.items.add(0, entity); adapter.notifyDataSetChanged(); resetScanState(); }
    /**
     * Speaks and shows the message, pauses decoding, vibrates, and schedules the 800 ms clear that
     * resumes decoding.
     */
    private void showError(String msg) { FeedbackUtil.speak(msg); binding.tvScanMessage.setText(msg); resetCamera(); FeedbackUtil.vibrate(activity); scheduleClear(); }

    /**
     * Created once and reused. Each row binding is cast to ExpressItemBaseBinding, and the empty
     * view text is drawn white.
     */
    protected BindingAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter(R.layout.scan_list_item_out_bound) {
                @Override
                public void bindItem(ViewDataBinding binding, int position) { bindExpressItem((ExpressItemBaseBinding) binding, position); }
                public void bindExpressItem(ExpressItemBaseBinding binding, int position) {
                    WayBill item = (WayBill) getItem(position);
                    binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
                    binding.tvExpress.setText(item.expressName);
                    binding.tvBillCode.setSelected(true); binding.tvBillCode.setText(item.billCode);
                    // An empty or null receiver name leaves only the label.
                    binding.tvReceiverName.setSelected(true); binding.tvReceiverName.setText("收件人:" + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
                    binding.tvReceiverPhone.setText("手机号:" + item.receiverPhone);
                }
                @Override
                public void onBindEmpty(EmptyViewBinding binding) { binding.emptyView.setTextColor(Color.WHITE); }
            };
        }
        return adapter;
    }

    /**
     * Uses the MAC address stored in SpConfig. With no tool or an invalid address it returns
     * silently. With no adapter it shows a toast. With Bluetooth off it asks once to enable it.
     * Otherwise it connects, and the outcome arrives through bluetoothListener.
     */
    private void connectBluetoothDevice() {
        String mac = SpConfig.getInstance().getBluetoothMacAddress();
        if (bluetoothTool == null || !android.bluetooth.BluetoothAdapter.checkBluetoothAddress(mac)) return;
        bluetoothTool.setListener(bluetoothListener);
        android.bluetooth.BluetoothAdapter adapter = bluetoothTool.getAdapter();
        if (adapter == null) { ToastUtil.showShortToast("蓝牙不可用"); return; }
        if (!adapter.isEnabled()) {
            if (!enableRequested) { enableRequested = true; startActivityForResult(new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE), 8002); }
        } else {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            bluetoothTool.connect(device);
        }
    }

    private void initView() {
        disposables = new CompositeDisposable();
        // The complete button gets its click listener only after a 1500 ms delay.
        new Handler().postDelayed(() -> bindClickListeners(), 1500);
        binding.toolbar.setTitle("出库");
        binding.toolbar.inflateMenu(R.menu.menu_scan_outbound);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        cameraMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_camera);
        lightMenuItem.setTitle("闪光灯(关)");
        updateCameraMenu(cameraMenuItem, false);
        // In hardware scanner mode, the Bluetooth, camera and light controls are hidden because
        // that mode uses none of them.
        if (externalScanMode) {
            binding.toolbar.getMenu().findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraMenuItem.setVisible(false);
            lightMenuItem.setVisible(false);
        }
        binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        disposables.add(RxToolbar.navigationClicks(binding.toolbar).subscribe(o -> onBackClicked(o)));
        // The presenter must exist before any scan reaches onCodeScanned, and onDestroyView
        // detaches it.
        presenter = new ScanPresenterImpl(this);
        // Keeps the screen on during scanning, and makes the volume keys target the music stream.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // From Lollipop on, the system bars are drawn in a translucent dark colour. On older
        // versions the content's first child gets that background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#cc000000"));
            window.setNavigationBarColor(Color.parseColor("#cc000000"));
        } else {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.getChildAt(0).setBackgroundColor(Color.parseColor("#cc000000"));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(createAdapter());
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(activity, 8.0F)));
        updateCountText();
        // These tabs switch the host to the other outbound modes, tabs 1 and 2.
        disposables.add(RxView.clicks(binding.tvSecondTab).subscribe(o -> onModeOneClicked(o)));
        disposables.add(RxView.clicks(binding.tvThirdTab).subscribe(o -> onModeTwoClicked(o)));
        // Opens the batch screen with the related list. Its result comes back as request 5002 in
        // onActivityResult.
        disposables.add(RxView.clicks(binding.tvRelatedWaybills).subscribe(o -> openBatchPickup(o)));
    }

    @Override protected int getLayoutId() { return R.layout.out_bound_scan; }
    @Override public void initData() {}
}
