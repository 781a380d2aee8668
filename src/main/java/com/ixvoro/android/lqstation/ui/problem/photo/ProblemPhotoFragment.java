/*
 * Runs the photo capture screen for problem bills: the camera preview reads a bill code,
 * automatically from a decoded barcode frame or from a manual shot, and that code becomes an entry
 * in an in-memory list. Decoded text or captured bytes go to the presenter, which calls back
 * showPhoto, then submitBillCode, queryWaybillDetail, showWaybillDetail and finally
 * addCurrentBill, which appends the bill and plays a shrinking preview animation before scanning
 * resumes. The busy flag is shared by every step and keeps new frames from being processed while a
 * request, dialog or preview is open. The problem type and description live on the host activity,
 * so other tabs see the same choice. Finish saves the whole list through the presenter and hands
 * over to the problem list screen.
 */
package com.ixvoro.android.lqstation.ui.problem.photo;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.bscan.core.scan.DecodeCallback;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.PermissionHelper;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.model.ProblemTypeModel;
import com.ixvoro.android.lqstation.binding.ProblemPhotoBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.problem.ProblemMainActivity;
import com.ixvoro.android.lqstation.ui.problem.edit.ProblemBillEditActivity;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.BillNumberInputDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.number.NumberSdk;
import com.ixvoro.android.route.BestRoute;
import com.google.zxing.Result;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.ixvoro.android.lqstation.ui.problem.photo.PhotoPickupContract.PhotoPickupActions;
import com.ixvoro.android.lqstation.ui.problem.photo.PhotoPickupContract.PhotoPickupView;

/**
 * Fragment view for the photo pickup contract; the presenter is created in initView and detached
 * in onDestroyView, so presenter calls are valid only between those two points.
 */
public class ProblemPhotoFragment extends LazyLoadFragment<ProblemPhotoBinding> implements PhotoPickupView {
    /**
     * Receives decoded text, captured bytes and save requests, and answers through the
     * PhotoPickupView callbacks below.
     */
    private PhotoPickupActions presenter;
    private ProblemMainActivity activity;
    /**
     * Result of the last processed photo; its bitmapPath is shown in the preview, stored on the
     * accepted bill, or deleted when the bill is rejected.
     */
    private PhotoPickupModel pickupModel;
    /**
     * Full size of the preview card, measured once after the first layout; the shrink animation
     * starts from it and the card is restored to it afterwards.
     */
    private int previewWidth;
    private int previewHeight;
    private BillNumberInputDialog scanDialog;
    /**
     * Bill picked by showWaybillDetail; addCurrentBill fills in its problem fields and
     * onProblemEditClick sends it to the edit screen.
     */
    private WaybillListItemResModel currentBill;
    private SingleChoiceDialog typeDialog;
    /**
     * Cleared when a manual picture is taken and set again only when showPhoto gets a non-null
     * model, so the capture button does nothing while a shot is still being processed.
     */
    private boolean canTakePhoto = true;
    private CompositeDisposable disposables;
    /**
     * Accepted bills, newest first because entries are inserted at index 0; a non-empty list
     * blocks tab switching and makes exit ask for confirmation.
     */
    private List<WaybillListItemResModel> billList;

    // 拍照相关
    private MenuItem lightMenuItem;
    /**
     * True means frames are decoded through scanCallback; false means the user presses the capture
     * button. The value is persisted in SpConfig.
     */
    private boolean autoMode = true;
    /**
     * While true, scanCallback ignores frames and resumePreview keeps the preview paused. Each
     * path that sets it must clear it again, usually through resumeScanning or a dialog dismiss
     * listener.
     */
    private boolean busy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem_photo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a ProblemMainActivity; activity is
        // nulled again in onDetach.
        activity = (ProblemMainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void initView(ProblemPhotoBinding dataBinding, Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        //toolbar
        binding.toolbar.setTitle("问题件");
        binding.toolbar.inflateMenu(R.menu.menu_photo_outbound);
        // The shared photo menu also has an album entry; it is hidden because this screen only
        // captures from the camera.
        binding.toolbar.getMenu().findItem(R.id.menu_action_album).setVisible(false);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightMenuItem.setTitle("闪光灯(关)");
        binding.tvProblemType.setText(activity.courierName);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_action_light) {
                toggleFlash(item, true);
            }
            // Returning false leaves the menu event unconsumed, so other handlers still see it.
            return false;
        });
        Disposable dis = RxToolbar.navigationClicks(binding.toolbar).subscribe(o -> onKeyDownExit());
        disposables.add(dis);
        presenter = new PhotoPickupPresenter(this);
        billList = new ArrayList<>();

        Disposable disposable2 = RxBus.getDefault().toObservable(ModelHolders.DispatchInfoHolder.class).subscribe(new Consumer<ModelHolders.DispatchInfoHolder>() {
            @Override
            public void accept(ModelHolders.DispatchInfoHolder dispatchInfoHolder) throws Exception {
                // A dispatch event with status 1 unblocks scanning; this pairs with the busy flag
                // set below when the activity was opened with binding_status 0.
                if (dispatchInfoHolder.getDispatchInfo().status == 1) {
                    busy = false;
                }
            }
        });
        disposables.add(disposable2);

        // An absent extra also reads as 0, so scanning starts blocked unless the caller passes
        // binding_status set to something else, as showSaveResult does with 1.
        if (activity.getIntent().getIntExtra("binding_status", 0) == 0) {
            busy = true;
        }
        //禁止延时锁屏
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //音量键控制的音量，应该为媒体音量
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //设置状态栏全透明效果
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // 取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The bars get a semi-transparent black; the layout flags above let content draw
            // behind them.
            window.setStatusBarColor(Color.parseColor("#cc000000"));
            window.setNavigationBarColor(Color.parseColor("#cc000000"));
        } else {
            // On API levels below 21 the status bar colour cannot be set, so the first child of
            // the content view gets the same background instead.
            ViewGroup swipeBackLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            View content = swipeBackLayout.getChildAt(0);
            content.setBackgroundColor(Color.parseColor("#cc000000"));
        }

        //获取预览区宽高
        binding.previewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on the first call so the size is captured once; later
                // layout changes from the animation do not overwrite it.
                binding.previewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewWidth = binding.previewLayout.getMeasuredWidth();
                previewHeight = binding.previewLayout.getMeasuredHeight();
            }
        });

        Disposable dis1 = RxView.clicks(binding.switchTab).subscribe(o -> {
            // Switching to tab 0 is refused while accepted bills are still unsaved, so the list
            // cannot be dropped by mistake.
            if (billList.size() > 0) {
                ToastUtil.showShortToast("存在待提交数据，无法切换");
            } else {
                activity.selectTab(0);
            }
        });
        disposables.add(dis1);
        // Flips the mode, persists it, then applyCaptureMode re-wires the callback and buttons. An
        // error in this chain shows a toast.
        Disposable dis2 = RxView.clicks(binding.switchMode).subscribe(o -> {
            autoMode = !autoMode;
            SpConfig.getInstance().setPickupAutoTakePhoto(autoMode);
            applyCaptureMode();
        }, throwable -> ToastUtil.showShortToast("切换失败"));
        disposables.add(dis2);
        Disposable dis3 = RxView.clicks(binding.btnTakePhoto)
                //防止抖动误触
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // debounce only emits after 300 ms without another tap, so a burst of taps
                    // becomes one shot; it emits on a computation thread, which is why observeOn
                    // moves the handler back to the main thread before the camera is touched.
                    if (canTakePhoto) {
                        binding.scanView.pausePreview();
                        // The analytics events are logged only when the last selected tab changes
                        // to 1, so repeated shots on the same tab are not counted again.
                        if (SpConfig.getInstance().getLastSelectProblemTab() != 1) {
                            SpConfig.getInstance().setLastSelectProblemTab(1);
                            Analytics.logCustomInt("问题件", "拍照问题件", 1);
                            Analytics.logEvent("问题件", "手动拍照");
                        }
                        takePicture();
                    }
                }, throwable -> ToastUtil.showShortToast("拍照失败"));
        disposables.add(dis3);

        Disposable dis4 = RxView.clicks(binding.btnFinish)
                //防止抖动误触
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Every accepted bill is converted to a BillProblem and saved in one presenter
                    // call; busy and a paused preview keep new scans out until showSaveResult
                    // closes the screen.
                    if (!billList.isEmpty()) {
                        busy = true;
                        pausePreview();
                        List<BillProblem> list = new ArrayList<>();
                        for (WaybillListItemResModel billResModel : billList) {
                            list.add(toBillProblem(billResModel));
                        }
                        presenter.saveProblems(list);
                    } else {
                        // With nothing to save it still navigates to the result screen with zero
                        // counts and finishes the activity.
                        showSaveResult(0, 0, 0);
                    }
                });
        disposables.add(dis4);

        binding.tvProblemType.setText(activity.courierName);
        Disposable disposable3 = RxView.clicks(binding.tvProblemType).subscribe(o -> showTypeDialog());
        disposables.add(disposable3);
        Disposable disposable4 = RxView.clicks(binding.tvProblemDescription)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> presenter.loadProblemDescriptions());
        disposables.add(disposable4);
        binding.tvProblemDescription.setText(activity.storeName);
        // The description text can also arrive on the bus from another screen; it is applied only
        // when it differs from what is shown, and it is copied to activity.storeName so other tabs
        // agree.
        Disposable disposable5 = RxBus.getDefault().toObservable(ModelHolders.StringHolder.class).subscribe(new Consumer<ModelHolders.StringHolder>() {
            @Override
            public void accept(ModelHolders.StringHolder stringHolder) throws Exception {
                if (!stringHolder.getText().equals(binding.tvProblemDescription.getText().toString())) {
                    binding.tvProblemDescription.setText(stringHolder.getText());
                    activity.storeName = stringHolder.getText();
                }
            }
        });
        disposables.add(disposable5);
        // The base class call comes last, after every field it might reach through the lazy
        // loading hooks is ready.
        super.initView(dataBinding, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is created; with no binding there is nothing to
        // update yet.
        if (binding == null) {
            return;
        }

        if (isVisibleToUser) {
            // The type and description are reread from the activity because another tab may have
            // changed them.
            binding.tvProblemType.setText(activity.courierName);
            binding.tvProblemDescription.setText(activity.storeName);
            binding.scanView.startCamera();
            if (autoMode)
                ToastUtil.showShortToast("当前处于自动拍照模式");
            else ToastUtil.showShortToast("当前处于手动拍照模式");
            setHasOptionsMenu(true);
            activity.invalidateOptionsMenu();
            // fragment显示时，隐藏系统ui
            CollectionUtils.hideSystemUi(activity.getWindow().getDecorView());
        } else {
            // 可见性变化后，fragment将被隐藏，但是相机与fragment的可见生命无关，所以要手动取消相机预览
            binding.scanView.stopCamera();
            setHasOptionsMenu(false);
            // The torch is not switched off here, only the menu icon and title are reset to show
            // off.
            lightMenuItem.setIcon(R.drawable.menu_light_off);
            lightMenuItem.setTitle("闪光灯(关)");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the subscriptions are disposed, so no view callback
        // reaches a destroyed view.
        presenter.detachView();
        disposables.dispose();
    }

    @Override
    public void initData(ProblemPhotoBinding dataBinding, Bundle savedInstanceState) {
        // The preview card stays hidden until a bill is accepted.
        binding.previewLayout.setVisibility(View.GONE);
        //相机预览区域，单位px
        int top = CollectionUtils.getStatusBarHeight(activity) + DensityUtils.dpToPx(activity, 42) + DensityUtils.dpToPx(activity, 30) * 2;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels - top;
        // The area spans the full screen width and everything below the computed top.
        binding.scanView.setCaptureAreaPx(0, top, width, height);
        //需要取图
        binding.scanView.setNeedPicture(true);
        //启用对焦区域
        binding.scanView.setEnableFocusArea(true);
        // The saved mode is applied here before the camera starts, so the callback and button
        // state match it from the first frame.
        autoMode = SpConfig.getInstance().isPickupAutoTakePhoto();
        applyCaptureMode();
        if (PermissionHelper.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            binding.scanView.startCamera();
            if (!activity.isTabSwitched()) {
                FeedbackUtil.checkSilentMode(activity);
                activity.markTabSwitched();
            }
            // Focus, shutter sound and picture size are set two seconds later; configureCamera
            // returns early if no camera exists by then.
            new Handler().postDelayed(this::configureCamera, 2000);
        }
        NumberSdk.setEnabled(true);
        // The permission request is made even when the permission is already held; the grant
        // result then goes through onRequestPermissionsResult.
        PermissionHelper.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the scan activity started from the input dialog's clear action; its
        // text is put into the bill number dialog.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK &&
                !TextUtils.isEmpty(data.getStringExtra("result"))) {
            if (scanDialog == null)
                showScanInput();
            else if (!scanDialog.isShowing())
                scanDialog.show();
            // showScanInput has just assigned scanDialog when it was null, so it is never null
            // here.
            scanDialog.setInputText(data.getStringExtra("result"));
        }
        // Request code 2002 returns picked images whose paths the presenter decodes for barcodes.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            presenter.recognizeBarcodes(Matisse.obtainPathResult(data));
        }
        if (requestCode == ProblemBillEditActivity.REQUEST_CODE_PROBLEM_EDIT && resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra(ProblemBillEditActivity.EXTRA_DATA);
            // A missing extra means nothing changed; an empty string means the edit screen deleted
            // the bill.
            if (json == null){
                return;
            }
            // The edit screen is opened for currentBill, which addCurrentBill has just inserted at
            // index 0, so the deletion removes that first entry.
            if (TextUtils.isEmpty(json)) {
                //删除
                billList.remove(0);
                binding.btnFinish.setText("完成(" + billList.size() + ")");
            } else {
                BillProblem billProblem = JsonUtils.fromJson(json, BillProblem.class);
                if (billProblem == null){
                    return;
                }
                // The edited values are copied onto the first list entry with the same bill code;
                // the express code is not compared.
                for (WaybillListItemResModel model : billList) {
                    if (billProblem.billCode.equals(model.billCode)) {
                        model.photoPath = billProblem.photoPath;
                        model.problemType = billProblem.problemType;
                        model.problemTypeId = billProblem.problemTypeId;
                        model.problemDescription = billProblem.problemDescription;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the CAMERA entry matters. On grant it repeats the camera start from initData; on
        // denial it only shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    binding.scanView.startCamera();
                    if (!activity.isTabSwitched()) {
                        FeedbackUtil.checkSilentMode(activity);
                        activity.markTabSwitched();
                    }
                    new Handler().postDelayed(this::configureCamera, 2000);
                } else {
                    ToastUtil.showShortToast("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    /**
     * The contract requires this method, but this screen shows one photo at a time through
     * showPhoto.
     */
    @Override
    public void showPhotos(List<PhotoPickupModel> models) {

    }

    @Override
    public void showPhoto(PhotoPickupModel model) {
        LoadingDialog.dismissLoading();
        if (model != null) {
            pickupModel = model;
            submitBillCode();
            //重置允许拍照标记
            canTakePhoto = true;
        } else {
            busy = false;
        }
    }

    @Override
    public void showWaybillDetail(List<WaybillListItemResModel> billList) {
        if (billList != null && billList.size() != 0) {
            WaybillListItemResModel tempBill = null;
            if (billList.size() > 1) {
                for (WaybillListItemResModel model : billList) {
                    if (model.expressCode.equals("BESTEXP")) {
                        tempBill = model;
                        break;
                    }
                }
            } else {
                tempBill = billList.get(0);
            }
            busy = false;
            currentBill = tempBill;
            addCurrentBill();
        } else {
            ToastUtil.showShortToast("只能添加待出库的单号");
            showErrorFeedback("只能添加待出库的单号");
            resumeScanning();
            // The stored photo of the rejected bill is removed so it is not left behind.
            presenter.deleteFile(pickupModel.bitmapPath);
        }
    }

    /**
     * Accepts currentBill only if its expressCode is BESTEXP, its statusCode is not "40", and no
     * listed entry has the same bill and express code. Each rejection speaks, vibrates, resumes
     * scanning and deletes the photo.
     */
    private void addCurrentBill() {
        if (currentBill != null && currentBill.expressCode.equals("BESTEXP")) {
            if ("40".equals(currentBill.statusCode)) {
                ToastUtil.showShortToast("单号已出库");
                showErrorFeedback("单号已出库");
                resumeScanning();
                presenter.deleteFile(pickupModel.bitmapPath);
                return;
            }
            // Both bill code and express code must match for an entry to count as a duplicate.
            for (WaybillListItemResModel model : billList) {
                if (model.billCode.equals(currentBill.billCode) && model.expressCode.equals(currentBill.expressCode)) {
                    showErrorFeedback("单号重复");
                    resumeScanning();
                    presenter.deleteFile(pickupModel.bitmapPath);
                    return;
                }
            }
            // The chosen type and description are remembered so the next session starts with them.
            SpConfig.getInstance().saveLastSelectProblem(activity.courierName, activity.courierPhone);
            SpConfig.getInstance().setLastSelectProblemDesContent(activity.storeName);
            FeedbackUtil.speak("扫描成功");
            currentBill.problemType = activity.courierName;
            currentBill.problemTypeId = activity.courierPhone;
            currentBill.problemDescription = activity.storeName;
            currentBill.photoPath = pickupModel.bitmapPath;
            // Inserted at the front so the newest bill comes first; onActivityResult relies on
            // this when it removes index 0.
            billList.add(0, currentBill);
            showProblemPreview(currentBill.problemType, currentBill.billCode);
        } else {
            ToastUtil.showShortToast("仅示例快递可以做问题件");
            showErrorFeedback("仅示例快递可以做问题件");
            resumeScanning();
            presenter.deleteFile(pickupModel.bitmapPath);
        }
    }

    @Override
    public void showError(String error) {
        FeedbackUtil.vibrate(activity);
        resumeScanning();
        ToastUtil.showShortToast(error);
    }

    @Override
    public void showSaveResult(int success, int failure, int uploadFailure) {
        BestRoute.build("/problem/list/ProblemListActivity")
                .with("success", success)
                .with("exist", failure)
                .with("upload", uploadFailure)
                .with("binding_status", 1).navigate();
        activity.finish();
    }

    @Override
    public void showWaybillError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showDescriptions(List<ProblemDesProblemModel> models) {
        showDescDialog(models);
    }

    public void onPhotosCleared() {

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Frame callback used in auto mode. Each frame is dropped while busy or while the activity
     * dialog is open; a frame carrying a zxing Result sets busy, pauses the preview and sends the
     * text and bitmap to the presenter.
     */
    private DecodeCallback scanCallback = (parameter, bitmap, scaledBitmap) -> {
        if (busy) {
            return false;
        }
        if (activity.dialog != null && activity.dialog.isShowing()) {
            return false;
        }
        // Same one-time analytics as the manual button, but recorded as an automatic shot.
        if (SpConfig.getInstance().getLastSelectProblemTab() != 1) {
            SpConfig.getInstance().setLastSelectProblemTab(1);
            Analytics.logCustomInt("问题件", "拍照问题件", 1);
            Analytics.logEvent("问题件", "自动拍照");
        }
        if (parameter instanceof Result) {
            busy = true;
            pausePreview();
            Result result = (Result) parameter;
            presenter.processPhoto(result.getText(), bitmap);
        }
        // False is returned on every path.
        return false;
    };

    /**
     * Kept in a field so the same Runnable instance is posted each time.
     */
    protected Runnable resumePreviewTask = new Runnable() {
        @Override
        public void run() {
            resumePreview();
        }
    };

    /**
     * The 600 ms delay lets a dialog or toast settle before frames are read again.
     */
    protected void resumePreviewDelayed() {
        postDelayedSafe(resumePreviewTask, 600);
    }

    protected void pausePreview() {
        if (binding == null || binding.scanView == null) {
            return;
        }
        binding.scanView.pausePreview();
    }

    /**
     * Clears busy before posting the resume, because resumePreview will not restart the preview
     * while busy is set.
     */
    protected void resumeScanning() {
        busy = false;
        resumePreviewDelayed();
    }

    protected void postDelayedSafe(Runnable task, long delayMillis) {
        // Delays are posted on the root view, so they are tied to this view rather than to a
        // separate Handler.
        if (binding.getRoot() == null || task == null) {
            return;
        }
        binding.getRoot().postDelayed(task, delayMillis);
    }

    private void resumePreview() {
        // While the activity dialog is open the preview stays paused; the resume is skipped, not
        // retried.
        if (activity != null && activity.dialog != null && activity.dialog.isShowing()) {
            return;
        }
        // 忙碌时不能重新开启预览
        if (binding != null && !busy) {
            binding.scanView.resumePreview();
        }
    }

    /**
     * Turns on the shutter sound, sets auto focus when supported, and sets the picture size to the
     * preview size, falling back to 1920x1080 and then to the previous size. A failure while
     * setting focus releases the camera and stops here.
     */
    private void configureCamera() {
        if (binding.scanView.getCamera() == null) return;  //保险措施
        try {
            binding.scanView.getCamera().enableShutterSound(true);
        } catch (Exception e) {
            Logger.error("问题件", e.getMessage());
        }
        try {
            Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                binding.scanView.getCamera().setParameters(parameters);
            }
        } catch (Exception e) {
            // The camera is released, so the user has to leave and reopen the screen, as the toast
            // says.
            binding.scanView.getCamera().release();
            ToastUtil.showShortToast("相机初始化失败，请退出重试");
            return;
        }
        // The fallbacks below need the picture size as it was before any change.
        Camera.Parameters params = binding.scanView.getCamera().getParameters();
        Camera.Size previous = params.getPictureSize();
        // Matching the picture size to the preview size keeps captured images the same size as
        // what the user sees.
        try {
            params.setPictureSize(params.getPreviewSize().width, params.getPreviewSize().height);
            binding.scanView.getCamera().setParameters(params);
        } catch (Exception e1) {
            try {
                params.setPictureSize(1920, 1080);
                binding.scanView.getCamera().setParameters(params);
            } catch (Exception e2) {
                try {
                    // Last fallback: restore the original size; only if that fails too does a
                    // toast appear.
                    params.setPictureSize(previous.width, previous.height);
                    binding.scanView.getCamera().setParameters(params);
                } catch (Exception e) {
                    ToastUtil.showShortToast("相机参数设置时发生错误");
                }
            }
        }
    }

    /**
     * Auto mode installs scanCallback, clears busy and resumes frames after a short delay, and
     * disables the capture button. Manual mode sets busy, pauses the preview, removes the callback
     * and enables the button.
     */
    private void applyCaptureMode() {
        if (autoMode) {
            ToastUtil.showShortToast("当前处于自动拍照模式");
            binding.scanView.setCallback(scanCallback);
            busy = false;
            resumePreviewDelayed();
            binding.tvSwitchMode.setText("手动拍照");
            binding.btnTakePhoto.setBackgroundResource(R.drawable.icon_take_photo_disable);
            binding.btnTakePhoto.setEnabled(false);
        } else {
            ToastUtil.showShortToast("当前处于手动拍照模式");
            // busy stays true in manual mode, so resumePreview keeps frames paused; shots come
            // only from takePicture.
            busy = true;
            pausePreview();
            binding.scanView.setCallback(null);
            binding.tvSwitchMode.setText("自动拍照");
            binding.btnTakePhoto.setBackgroundResource(R.drawable.icon_take_photo_enable);
            binding.btnTakePhoto.setEnabled(true);
        }
    }

    /**
     * Takes a JPEG shot; the shutter callback shows the loading dialog and the JPEG callback sends
     * the bytes to the presenter. canTakePhoto is cleared only when a camera exists.
     */
    private void takePicture() {
        final Camera camera = binding.scanView.getCamera();
        if (camera != null) {
            camera.takePicture(this::onShutter, null, this::onPictureData);
            canTakePhoto = false;
        }
    }

    /**
     * runOnUiThread makes sure the loading dialog is shown on the main thread, whatever thread the
     * shutter callback runs on.
     */
    private void onShutter() {
        activity.runOnUiThread(this::showRecognizing);
    }

    private void showRecognizing() {
        LoadingDialog.showLoading(activity, "单号识别中...");
    }

    private void onPictureData(byte[] data, Camera camera) {
        // takePicture stops the preview, so it is restarted before the bytes are handed to the
        // presenter.
        camera.startPreview();
        presenter.processCapturedBytes(data);
    }

    /**
     * Stops if the type dialog is in use or no problem type is chosen. An empty bill code opens
     * manual input; otherwise the parsed code is queried only if it has 8 to 30 characters and
     * passes BillCodeValidator, and anything else also opens manual input.
     */
    protected void submitBillCode() {
        if (typeDialog != null && typeDialog.createDialog()) {
            return;
        }
        if (TextUtils.isEmpty(binding.tvProblemType.getText())) {
            ToastUtil.showShortToast("请选择问题件类型");
            FeedbackUtil.speak("请选择问题件类型");
            showTypeDialog();
            return;
        }
        if (TextUtils.isEmpty(pickupModel.billCode)) {
            showScanInput();
        } else {
            pickupModel.billCode = ImageUtils.parseMailNo(pickupModel.billCode);
            // For example a 7-character code goes to manual input, while a 12-character code that
            // passes the validator is sent to queryWaybillDetail.
            if (pickupModel.billCode.length() > 7 && pickupModel.billCode.length() <= 30 && BillCodeValidator.checkBillCode(pickupModel.billCode)) {
                presenter.queryWaybillDetail(pickupModel.billCode);
            } else {
                showScanInput();
            }
        }
    }

    private void showErrorFeedback(String tip) {
        FeedbackUtil.speak(tip);
        FeedbackUtil.vibrate(activity);
    }

    /**
     * Called by the host with key codes: back goes through the exit check, volume down turns the
     * torch off and volume up turns it on. true is returned for every key code, including ones not
     * handled here.
     */
    public boolean onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (activity != null)
                    onKeyDownExit();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //拍照模式时，volume_down控制手电筒
                setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                break;
        }
        return true;
    }

    /**
     * With unsaved bills a dialog offers to save through the finish button, to leave without
     * saving, or to stay; with none it goes back at once.
     */
    private void onKeyDownExit() {
        if (billList.size() > 0) {
            new AlertDialog
                    .Builder(activity)
                    .setMessage("您正在连续拍照模式中，是否确认退出？")
                    .setCancelable(false)
                    .setPositiveButton("保存退出", (dialog, which) -> binding.btnFinish.performClick())
                    .setNeutralButton("直接退出", (dialog, which) -> activity.onBackPressed())
                    .setNegativeButton("不退出", null)
                    .show();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Parameters are written only when the mode differs. Any camera error is swallowed, so the key
     * press simply has no effect.
     */
    private void setFlashMode(String value) {
        try {
            Camera camera = binding.scanView.getCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters p = camera.getParameters();
            if (!TextUtils.equals(value, p.getFlashMode())) {
                p.setFlashMode(value);
                camera.setParameters(p);
            }
        } catch (Exception e) {
            // skip
        }
    }

    /**
     * Switches only between off and torch. Any other flash mode changes nothing, but the
     * parameters are still written back and the toast reads "on" because the mode is not off.
     */
    private void toggleFlash(MenuItem i, boolean showTips) {
        try {
            if (i == null || binding.scanView.getCamera() == null)
                return;
            Camera.Parameters p = binding.scanView.getCamera().getParameters();
            if (Camera.Parameters.FLASH_MODE_OFF.equals(p.getFlashMode())) {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                i.setIcon(R.drawable.menu_light_on);
                i.setTitle("闪光灯(开)");
            } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode())) {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                i.setIcon(R.drawable.menu_light_off);
                i.setTitle("闪光灯(关)");
            }
            binding.scanView.getCamera().setParameters(p);
            if (showTips) {
                ToastUtil.showShortToast(Camera.Parameters.FLASH_MODE_OFF.equals(p.getFlashMode()) ? "关闭闪光灯" : "打开闪光灯");
            }
        } catch (Exception e) {
            // skip it
        }
    }

    /**
     * Opens a new dialog each time for typing the bill code. Submit queries the waybill, clear
     * starts the scan activity with request code 1000, and cancel does nothing.
     */
    private void showScanInput() {
        scanDialog = new BillNumberInputDialog(activity, new BillNumberInputDialog.BillNumberInputListener() {
            @Override
            public void onCancelled() {
                // ignore cancel
            }

            @Override
            public void onClear() {
                BestRoute.build("/scan/BScanActivity").navigateForResult(activity, 1000);
            }

            @Override
            public void onSubmit(String input, BillNumberInputDialog dialog) {
                dialog.dismiss();
                presenter.queryWaybillDetail(input);
            }
        }).setMessage("取消将无法做问题件，确认取消？");
        scanDialog.show();
    }

    /**
     * Sends currentBill as JSON with the not-save flag, so the edit screen only returns the
     * changes, which onActivityResult applies to the list.
     */
    private void onProblemEditClick(View v) {
        BestRoute.build("/problem/edit/ProblemBillEditActivity")
                .with(ProblemBillEditActivity.EXTRA_DATA, JsonUtils.toJson(toBillProblem(currentBill)))
                .with(ProblemBillEditActivity.EXTRA_NOT_SAVE, true)
                .navigateForResult(activity, ProblemBillEditActivity.REQUEST_CODE_PROBLEM_EDIT);
    }

    /**
     * Fills the card with the photo, type and code, then animates it from the measured preview
     * size down to 164 x 173 dp while fading it in over 300 ms.
     */
    private void showProblemPreview(String problem, String billCode) {
        binding.previewLayout.setOnClickListener(this::onProblemEditClick);
        //填入信息
        binding.ivPreview.setImageBitmap(BitmapFactory.decodeFile(pickupModel.bitmapPath));
        binding.tvPreviewProblem.setText(problem);
        binding.tvPreviewBillCode.setText(billCode);
        binding.previewLayout.setVisibility(View.VISIBLE);
        //动画
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = binding.previewLayout.getLayoutParams();
            // Interpolates from the measured size to the target. With previewWidth 1080 at density
            // 3, the target is 492 px, so at fraction 0.5 the width is 1080 - 588 * 0.5 = 786.
            params.width = (int) (previewWidth - (previewWidth - DensityUtils.dpToPx(activity, 164)) * fraction);
            params.height = (int) (previewHeight - (previewHeight - DensityUtils.dpToPx(activity, 173)) * fraction);
            Logger.info("animation", "layoutParams.width = " + params.width + "; layoutParams.height = " + params.height);
            binding.previewLayout.setLayoutParams(params);
            binding.previewLayout.setAlpha(fraction);
        });
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //恢复预览像，并重新开启预览
                binding.previewLayout.setClickable(true);
                // The card can be tapped to open the editor only during these 1.5 s; then it is
                // reset to full size, hidden, scanning resumes and the finish count is updated.
                new Handler().postDelayed(() -> {
                    binding.previewLayout.setClickable(false);
                    ViewGroup.LayoutParams params = binding.previewLayout.getLayoutParams();
                    params.width = previewWidth;
                    params.height = previewHeight;
                    binding.previewLayout.setLayoutParams(params);
                    binding.previewLayout.setVisibility(View.GONE);
                    resumeScanning();
                    binding.btnFinish.setText("完成(" + billList.size() + ")");
                }, 1500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Copies the fields the save and edit screens use into a BillProblem, in the order its
     * constructor expects.
     */
    private BillProblem toBillProblem(WaybillListItemResModel m) {
        return new BillProblem(m.billCode, m.problemType, m.problemTypeId, m.photoPath,
                m.expressCode, m.receiverName, m.receiverPhone, m.expressName, m.problemDescription);
    }

    /**
     * The dialog is built once and reused; the preview pauses and busy is set only on that first
     * build. Picking an item writes the type name and code to the activity and to the label.
     */
    private void showTypeDialog() {
        if (typeDialog != null && typeDialog.createDialog()) {
            return;
        }
        // Only the first call pauses and blocks scanning; later calls just show the existing
        // dialog, while its dismiss listener still resumes scanning each time.
        if (typeDialog == null) {
            pausePreview();
            busy = true;
            typeDialog = new SingleChoiceDialog(getActivity())
                    .setTitle("请选择问题件类型")
                    .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(binding.tvProblemType.getText().toString()))
                    .setItems(SpConfig.getInstance().getRejectList(), (position, item) -> {
                        if (item != null) {
                            binding.tvProblemType.setText(((ProblemTypeModel) item).problem);
                            activity.courierName = ((ProblemTypeModel) item).problem;
                            activity.courierPhone = ((ProblemTypeModel) item).problemCode;
                        }
                    })
                    .setOnDismissListener2(new SingleChoiceDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            resumePreviewDelayed();
                            busy = false;
                        }
                    })
                    .setExpressMode(false)
                    .setSelectMode(0);
        }
        typeDialog.show();
    }

    /**
     * Pauses scanning while the description dialog is open; both branches resume it in their
     * dismiss listener. An empty list offers to create a template instead.
     */
    private void showDescDialog(List<ProblemDesProblemModel> problemDesModels) {
        pausePreview();
        busy = true;
        if (problemDesModels.size() == 0) {
            new AlertDialog.Builder(getViewContext())
                    .setTitle("选择问题件描述")
                    .setMessage("无模板信息，是否去新建问题件描述模板？")
                    .setPositiveButton("去新建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BestRoute.build("/problem/template/edit/ProblemTemplateEditActivity").navigate();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            resumePreviewDelayed();
                            busy = false;
                        }
                    })
                    .show();
        } else {
            String selectedProblemId = "";
            // A "none" entry with id -2 and empty content is put at the top so the user can clear
            // the description.
            ProblemDesProblemModel nullProblemDesModel = new ProblemDesProblemModel();
            nullProblemDesModel.templateId = "-2";
            nullProblemDesModel.content = "";
            nullProblemDesModel.templateName = "无";
            problemDesModels.add(0, nullProblemDesModel);
            // Preselects the first template whose content equals the current description. An empty
            // description matches the "none" entry, giving id -2; with no match the id stays
            // empty.
            for (int i = 0; i < problemDesModels.size(); i++) {
                if (problemDesModels.get(i).content.equals(binding.tvProblemDescription.getText().toString())) {
                    selectedProblemId = problemDesModels.get(i).templateId;
                    break;
                }
            }
            new SingleChoiceDialog(getActivity())
                    .setTitle("请选择模版名称")
                    .setSelectedProblemId(selectedProblemId)
                    .setSecondButton("编辑", new SingleChoiceDialog.OnSecondButtonClickListener() {
                        @Override
                        public void onClicked() {
                            BestRoute.build("/problem/template/ProblemTemplateActivity").navigate();
                        }
                    })
                    .setItems(problemDesModels, new SingleChoiceDialog.OnItemClickedListener() {
                        @Override
                        public void onItemClicked(int position, Object item) {
                            ProblemDesProblemModel problemDesModel = (ProblemDesProblemModel) item;
                            binding.tvProblemDescription.setText(problemDesModel.content);
                            activity.storeName = problemDesModel.content;
                        }
                    })
                    .setOnDismissListener2(new SingleChoiceDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            resumePreviewDelayed();
                            busy = false;
                        }
                    })
                    .setExpressMode(false)
                    .setSelectMode(0)
                    .show();
        }

    }

}
