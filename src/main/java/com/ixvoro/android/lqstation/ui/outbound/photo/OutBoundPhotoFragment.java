/*
 * Runs a camera screen that sends parcels out by photo. In auto mode the scan view decodes frames
 * without stopping, and in manual mode the capture button takes a still; either image goes to a
 * PhotoPickupPresenter that is built with this fragment as its view. Through the view callbacks,
 * showPhotoResult turns a recognized model into a pickup request. showPickupResult and
 * showSelectResult show a shrinking thumbnail and the related waybills still waiting, and
 * showError speaks and shows the failure. Two flags control the flow: captureEnabled blocks a new
 * manual shot until a photo result arrives, and capturePaused makes decode callbacks ignore frames
 * until resumeScanning clears it. The handler, the subscriptions and the presenter are created in
 * initView, so every other method assumes it has run.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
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
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.OutBoundPhotoBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.PhotoPickupReqModel;
import com.ixvoro.android.lqstation.model.request.PhotoSelectPickupReqModel;
import com.ixvoro.android.lqstation.model.response.PickupResModel;
import com.ixvoro.android.lqstation.model.response.SelectPickupResModel;
import com.ixvoro.android.lqstation.model.response.WaybillListItemResModel;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.base.fragment.LazyLoadFragment;
import com.ixvoro.android.lqstation.ui.outbound.OutBoundNewActivity;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.util.MatisseImageLoader;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog;
import com.ixvoro.android.lqstation.widget.BillCodeSelectDialog.BillSelectListener;
import com.ixvoro.android.lqstation.widget.BillNumberInputDialog;
import com.ixvoro.android.lqstation.widget.BillNumberInputDialog.BillNumberInputListener;
import com.ixvoro.android.number.NumberConfig;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.zxing.Result;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * @Description 出库拍照Fragment
 */

public class OutBoundPhotoFragment extends LazyLoadFragment<OutBoundPhotoBinding>
        implements PhotoPickupContract.View2 {

    /**
     * Calls resetPreview. It is posted 8 s after the thumbnail animation ends, and it is removed
     * early if a new success replaces the thumbnail.
     */
    private Runnable hidePreviewTask;
    private Handler handler;
    /**
     * Full size of previewLayout, read once after the first layout. The thumbnail animation
     * shrinks from this size, and resetPreview restores it.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * The hosting activity, set in onAttach and cleared in onDetach. It is cast to
     * OutBoundNewActivity in several places, so this fragment only works when hosted there.
     */
    private AppCompatActivity activity;
    private CompositeDisposable disposables;
    private PhotoPickupContract.Presenter presenter;
    private BillNumberInputDialog scanDialog;
    /**
     * Latest recognized photo. Its bitmapPath is reused for manual bill entry, the company
     * selection dialog, error cleanup and the thumbnail.
     */
    private PhotoPickupModel pickupModel;
    /**
     * Path of the image shown in the thumbnail, kept apart from pickupModel so resetPreview
     * deletes the file that belongs to the preview being hidden.
     */
    private String previewPath;
    private MenuItem lightMenuItem;
    //当前可以进行拍照
    private boolean captureEnabled = true;
    /**
     * Set by any successful outbound. finishWithRefresh then posts refresh events before leaving.
     */
    private boolean hasOutboundSuccess = false;
    /**
     * Related waybills still waiting, taken from the last success or from the batch screen's
     * result. It is sent as JSON when the remaining-count text is tapped.
     */
    private List<WaybillListItemResModel> waybillList;
    /**
     * True for continuous decode mode. It is loaded from SpConfig in onViewReady and saved on
     * every toggle.
     */
    private boolean autoMode = true;
    /**
     * While true, onDecodeResult drops frames and resumeDecoding does nothing. It is set by a
     * decoded barcode and by manual mode. It is cleared by resumeScanning, by a null photo result
     * and by switching to auto mode.
     */
    private boolean capturePaused = false;

    /**
     * Kept in a field so the same callback instance is handed to scanView each time auto mode is
     * applied.
     */
    private final DecodeCallback decodeCallback =
            this::onDecodeResult;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public OutBoundPhotoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.out_bound_photo;
    }

    @Override
    public void initView(OutBoundPhotoBinding dataBinding, Bundle savedInstanceState) {
        // This handler only carries hidePreviewTask; resume tasks are posted on the root view
        // instead.
        handler = new Handler();
        hidePreviewTask = this::resetPreview;
        disposables = new CompositeDisposable();

        binding.toolbar.setTitle("出库");
        binding.toolbar.inflateMenu(R.menu.menu_photo_outbound);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightMenuItem.setTitle("闪光灯(关)");
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        Disposable navigationClick = RxToolbar.navigationClicks(binding.toolbar)
                .subscribe(this::onBackClick);
        disposables.add(navigationClick);

        // 拍照出库业务绑定
        presenter = new PhotoPickupPresenter(this);

        // Keeps the screen awake while the camera runs, and ties hardware volume to the music
        // stream.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // On Lollipop and later, the system bars are painted translucent black and content may lay
        // out under the navigation bar. Earlier versions color the first content child instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#cc000000"));
            window.setNavigationBarColor(Color.parseColor("#cc000000"));
        } else {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            vg.getChildAt(0).setBackgroundColor(Color.parseColor("#cc000000"));
        }

        // Measured sizes exist only after layout. The listener removes itself on first call so the
        // full preview size is read once and later shrinking does not overwrite it.
        binding.previewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.previewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewWidth = binding.previewLayout.getMeasuredWidth();
                previewHeight = binding.previewLayout.getMeasuredHeight();
            }
        });

        Disposable firstTabClick = RxView.clicks(binding.firstTab)
                .subscribe(this::openFirstTab);
        disposables.add(firstTabClick);

        Disposable thirdTabClick = RxView.clicks(binding.thirdTab)
                .subscribe(this::openThirdTab);
        disposables.add(thirdTabClick);

        Disposable toggleClick = RxView.clicks(binding.modeSwitch)
                .subscribe(this::toggleCaptureMode,
                        OutBoundPhotoFragment::onToggleError);
        disposables.add(toggleClick);

        // With debounce, only the last click in a 300 ms burst reaches onCaptureClick, so a double
        // tap takes one picture.
        Disposable captureClick = RxView.clicks(binding.captureButton)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCaptureClick,
                        OutBoundPhotoFragment::onCaptureError);
        disposables.add(captureClick);

        Disposable batchClick = RxView.clicks(binding.remainText)
                .subscribe(this::openBatchPickup);
        disposables.add(batchClick);

        super.initView(dataBinding, savedInstanceState);
    }

    /**
     * Returns false, reporting the click as not consumed. The album picker allows up to 30 images,
     * and request code 2002 is the one onActivityResult matches to pass the chosen paths to
     * decodeBatch.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_light:
                toggleFlash(item, true);
                break;
            case R.id.menu_action_album:
                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_LaiQu)
                        .countable(true)
                        .maxSelectable(30)
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MatisseImageLoader())
                        .forResult(2002);
                break;
        }
        return false;
    }

    private void onBackClick(Object value) throws Exception {
        activity.onBackPressed();
    }

    /**
     * The tab indices are fixed positions in OutBoundNewActivity. This screen records itself as
     * tab 1 elsewhere.
     */
    private void openFirstTab(Object value) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(0);
    }

    private void openThirdTab(Object value) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(2);
    }

    /**
     * Flips the mode, persists it so onViewReady restores it next time, and rewires the scan view
     * and button.
     */
    private void toggleCaptureMode(Object value) throws Exception {
        autoMode = !autoMode;
        SpConfig.getInstance().setPickupAutoTakePhoto(autoMode);
        applyCaptureMode();
    }

    private static void onToggleError(Throwable e) throws Exception {
        ToastUtil.showShortToast("切换失败");
    }

    /**
     * Clicks are ignored while captureEnabled is false, that is, between takePicture and the next
     * non-null photo result. Analytics fire only when the stored last tab is not already 1.
     */
    private void onCaptureClick(Object value) throws Exception {
        if (captureEnabled) {
            if (SpConfig.getInstance().getLastSelectOutboundTab() != 1) {
                SpConfig.getInstance().setLastSelectOutboundTab(1);
                Analytics.logCustomInt("出库", "拍照出库", 1);
                Analytics.logEvent("拍照出库", "手动拍照");
            }
            takePicture();
        }
    }

    private static void onCaptureError(Throwable e) throws Exception {
        ToastUtil.showShortToast("拍照失败");
    }

    /**
     * Request code 5002 lets onActivityResult read the updated list back from "dataListResult".
     */
    private void openBatchPickup(Object value) throws Exception {
        BestRoute.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .withString("dataList", JsonUtils.toJson(waybillList))
                .navigation(getActivity(), 5002);
    }

    /**
     * Before the view exists, binding is null and the hint is only recorded. When the fragment is
     * shown, it re-enables menus and restarts decode and camera. When it is hidden, it stops the
     * camera, shows the flash item as off and calls openPhotoDir.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (binding == null) {
            return;
        }
        if (isVisibleToUser) {
            if (autoMode) {
                ToastUtil.showShortToast("当前处于自动拍照模式");
            } else {
                ToastUtil.showShortToast("当前处于手动拍照模式");
            }
            setHasOptionsMenu(true);
            activity.invalidateOptionsMenu();
            CollectionUtils.hideSystemUi(activity.getWindow().getDecorView());
            binding.remainLayout.setVisibility(View.GONE);
            binding.scanView.startDecode();
            binding.scanView.startCamera();
        } else {
            setHasOptionsMenu(false);
            binding.scanView.stopCamera();

            lightMenuItem.setIcon(R.drawable.menu_light_off);
            lightMenuItem.setTitle("闪光灯(关)");
            presenter.openPhotoDir();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Click subscriptions are disposed so no clicks reach handlers after the view is gone.
        presenter.openPhotoDir();
        presenter.detachView();
        disposables.dispose();

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * The capture area starts below the status bar and the 42 dp toolbar and spans the rest of the
     * display. With a 72 px status bar and density 3, captureTop is 72 + 126 = 198. On a 1080×2340
     * display that gives an area of 1080×2142.
     */
    @Override
    public void onViewReady(OutBoundPhotoBinding dataBinding, Bundle savedInstanceState) {

        binding.previewLayout.setVisibility(View.GONE);

        int statusBarHeight = CollectionUtils.getStatusBarHeight(activity);
        int titleHeight = DensityUtils.dpToPx(activity, 42.0F);
        int captureTop = statusBarHeight + titleHeight;

        int previewWidth = getResources().getDisplayMetrics().widthPixels;
        int previewHeight = getResources().getDisplayMetrics().heightPixels - captureTop;

        binding.scanView.setCaptureAreaPx(0, captureTop, previewWidth, previewHeight);
        binding.scanView.setNeedPicture(true);

        autoMode = SpConfig.getInstance().isPickupAutoTakePhoto();
        applyCaptureMode();

        // The camera starts here only if permission is already held. The permission is still
        // requested either way, and onRequestPermissionsResult repeats this start path once
        // granted.
        if (PermissionHelper.hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
            binding.scanView.startCamera();
            // The silent-mode check runs once per hosting activity, because markShakeHandled flips
            // the flag that guards it.
            if (!((OutBoundNewActivity) activity).isShakeHandled()) {
                FeedbackUtil.checkSilentMode(activity);
                ((OutBoundNewActivity) activity).markShakeHandled();
            }
            // configureCamera is delayed 2 s and returns early if scanView still has no camera.
            new Handler().postDelayed(this::configureCamera, 2000);
        }
        NumberConfig.setEnabled(true);
        PermissionHelper.requestPermissions(this, 0, new String[]{"android.permission.CAMERA"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 returns from the scanner opened by the input dialog's onClear. The scanned
        // text is put into the dialog, which is created or reshown first.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                if (scanDialog == null) {
                    showScanDialog();
                } else if (!scanDialog.isShowing()) {
                    scanDialog.show();
                }
                scanDialog.setInputText(data.getStringExtra("result"));
            }
        }
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            presenter.decodeBatch(Matisse.obtainPathResult(data));
        }
        if (requestCode == 5002) {
            // Null data, as when the batch screen finishes without a result intent, clears the
            // remaining list and hides the banner.
            if (data == null) {
                waybillList.clear();
                binding.remainLayout.setVisibility(View.GONE);
            } else {
                // Replaces the list with the batch screen's remaining items. The banner shows the
                // first item's masked phone and the count, for example "…, 剩余待出库 3 件" for three
                // items.
                waybillList = JsonUtils.fromJson(data.getStringExtra("dataListResult"), new TypeReference<List<WaybillListItemResModel>>() {
                });
                if (CollectionUtils.isEmpty(waybillList)) {
                    binding.remainLayout.setVisibility(View.GONE);
                } else {
                    binding.remainLayout.setVisibility(View.VISIBLE);
                    binding.remainText.setText(
                            StringUtil2.fromHtml(String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                                    StringUtil2.maskPhone(waybillList.get(0).receiverPhone), waybillList.size())));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are matched by permission name, not by request code. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals("android.permission.CAMERA")) {
                if (grantResults[i] == 0) {
                    binding.scanView.startCamera();
                    if (!((OutBoundNewActivity) activity).isShakeHandled()) {
                        FeedbackUtil.checkSilentMode(activity);
                        ((OutBoundNewActivity) activity).markShakeHandled();
                    }
                    new Handler().postDelayed(this::configureCamera, 2000);
                } else {
                    ToastUtil.showShortToast("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    /**
     * A non-null model is stored and its bill code submitted, and manual capture is allowed again.
     * A null model only clears capturePaused, so decode callbacks accept frames again.
     */
    @Override
    public void showPhotoResult(PhotoPickupModel model) {
        LoadingDialog.dismissLoading();
        if (model != null) {
            pickupModel = model;
            //模拟输入单号
            submitBillCode();
            captureEnabled = true;
        } else {
            capturePaused = false;
        }
    }

    @Override
    public void showBatchResults(List<PhotoPickupModel> list) {
        BestRoute.build("/outbound/OutBoundPhotoListActivity")
                .withString("list", JsonUtils.toJson(list))
                .navigation();
    }

    @Override
    public void showPickupResult(PickupResModel result) {
        // Result code 1 is a success and 3 means several carriers share the number; any other code
        // changes nothing here. The success branch reads waybills.get(0), so it relies on at least
        // one waybill.
        if (result.resultCode == 1) {
            showSuccessPreview(result.waybills.get(0).expressCode, result.waybills.get(0).billCode);
            if (CollectionUtils.isEmpty(result.waybillsRelated)) {
                ToastUtil.showShortToast("出库成功");
                FeedbackUtil.playVoiceSuccess(activity);
                binding.remainLayout.setVisibility(View.GONE);
            } else {
                // With related parcels, the toast uses digits while the speech uses
                // numberToChinese. For 3 related, the toast reads "…待出库快递 3 个" and the speech text
                // carries the converted number.
                waybillList = result.waybillsRelated;
                String successInfo = String.format("出库成功1个，待出库快递 %d 个", result.waybillsRelated.size());
                String chineseNum = ImageUtils.numberToChinese(result.waybillsRelated.size());
                String voiceInfo = String.format("出库成功1个，待出库快递 %s 个", chineseNum);
                ToastUtil.showShortToast(successInfo);
                FeedbackUtil.enqueueSpeech(voiceInfo);
                binding.remainLayout.setVisibility(View.VISIBLE);
                binding.remainText.setText(StringUtil2.fromHtml(
                        String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                                result.waybills.get(0).receiverPhone, result.waybillsRelated.size())));
            }
            hasOutboundSuccess = true;
            Analytics.logEvent("出库数量统计", "拍照出库");

            // Only auto mode restarts decoding here. Manual mode continues through the capture
            // button, already re-enabled in showPhotoResult.
            if (autoMode) {
                FeedbackUtil.playBeep(activity);
                resumeScanning();
            }
        } else if (result.resultCode == 3) {
            FeedbackUtil.speak("单号存在多个快递公司");
            // The user picks one carrier. Confirming sends the chosen bill and carrier with the
            // same photo to selectPickup, whose answer arrives in showSelectResult. Cancelling
            // resumes scanning.
            new BillCodeSelectDialog(activity)
                    .setBills(result.trans2WayBillList())
                    .setListener(new BillSelectListener() {
                        @Override
                        public void onConfirm(WayBill wayBill) {
                            PhotoSelectPickupReqModel model = new PhotoSelectPickupReqModel();
                            model.billCode = wayBill.billCode;
                            model.expressCode = wayBill.expressCode;
                            model.photoPath = pickupModel.bitmapPath;
                            presenter.selectPickup(model);
                        }

                        @Override
                        public void onCancel() {
                            resumeScanning();
                        }

                    }).show();
        }
    }

    @Override
    public void showSelectResult(SelectPickupResModel result) {
        // Only result code 1 acts. The rest follows the success branch of showPickupResult but
        // reads the codes and phone from the result's own fields.
        if (result.resultCode != 1) {
            return;
        }
        showSuccessPreview(result.expressCode, result.billCode);
        if (CollectionUtils.isEmpty(result.waybillsRelated)) {
            ToastUtil.showShortToast("出库成功");
            FeedbackUtil.playVoiceSuccess(activity);
            binding.remainLayout.setVisibility(View.GONE);
        } else {
            waybillList = result.waybillsRelated;
            String successInfo = String.format("出库成功1个，待出库快递 %d 个", result.waybillsRelated.size());
            String chineseNum = ImageUtils.numberToChinese(result.waybillsRelated.size());
            String voiceInfo = String.format("出库成功1个，待出库快递 %s 个", chineseNum);
            ToastUtil.showShortToast(successInfo);
            FeedbackUtil.enqueueSpeech(voiceInfo);
            binding.remainLayout.setVisibility(View.VISIBLE);
            binding.remainText.setText(StringUtil2.fromHtml(
                    String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                            result.receiverPhone, result.waybillsRelated.size())));
        }
        hasOutboundSuccess = true;
        Analytics.logEvent("出库数量统计", "拍照出库");

        if (autoMode) {
            FeedbackUtil.playBeep(activity);
            resumeScanning();
        }
    }

    @Override
    public void showError(String billCode, int errorCode, String errorMsg) {
        // Two specific codes get their own spoken phrase; any other code gets the generic failure
        // phrase.
        switch (errorCode) {
            case 1109:
                FeedbackUtil.speak("快递未入库");
                break;
            case 2007:
                FeedbackUtil.speak("已出库");
                break;
            default:
                FeedbackUtil.speak("出库失败");
                break;
        }
        FeedbackUtil.vibrate(activity);
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("出库结果")
                    .setMessage("单号【" + billCode + "】出库失败\n" + errorMsg)
                    .setPositiveButton("知道了", this::onResultConfirmed)
                    .show();
        }
        // The captured photo is deleted once the failure has been reported, since no thumbnail
        // will use it.
        presenter.deleteTempFile(pickupModel.bitmapPath);
    }

    /**
     * 点击确认后，自动拍照模式下恢复识别
     */
    private void onResultConfirmed(DialogInterface dialog, int which) {
        // In manual mode nothing resumes; the next capture comes from the button.
        if (autoMode) {
            resumeScanning();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Analytics run even for frames that are then dropped. Only a ZXing Result triggers
     * submission: capturePaused is set and decoding stopped before handing the text and full
     * bitmap to the presenter, so frames already in flight are ignored. It returns false in every
     * case.
     */
    private boolean onDecodeResult(Object result, Bitmap raw, Bitmap scaled) {
        if (SpConfig.getInstance().getLastSelectOutboundTab() != 1) {
            SpConfig.getInstance().setLastSelectOutboundTab(1);
            Analytics.logCustomInt("出库", "拍照出库", 1);
            Analytics.logEvent("拍照出库", "自动拍照");
        }
        if (capturePaused) {
            return false;
        }
        if ((result instanceof Result)) {
            capturePaused = true;
            stopDecoding();
            presenter.handleCapturedBitmap(((Result) result).getText(), raw);
            return false;
        }
        return false;
    }

    /**
     * Posted through postTask with a 600 ms delay, so decoding restarts shortly after a result
     * instead of at once.
     */
    protected Runnable resumeTask = () -> resumeDecoding();

    protected void scheduleResume() {
        postTask(resumeTask, 600);
    }

    protected void stopDecoding() {
        if (binding != null && binding.scanView != null) {
            binding.scanView.stopDecode();
        }
    }

    /**
     * Clearing the flag before scheduling matters: resumeDecoding checks capturePaused when it
     * runs and does nothing if the flag is still set.
     */
    protected void resumeScanning() {
        capturePaused = false;
        scheduleResume();
    }

    /**
     * Posts on the root view, not on handler, so removeCallbacks(hidePreviewTask) never affects
     * it. It needs binding to be non-null.
     */
    protected void postTask(Runnable task, long delayMillis) {
        if (binding.getRoot() != null && task != null) {
            binding.getRoot().postDelayed(task, delayMillis);
        }
    }

    private void resumeDecoding() {
        if (binding != null && !capturePaused) {
            binding.scanView.startDecode();
        }
    }

    /**
     * Runs up to three independent steps. A shutter-sound failure is only logged. An autofocus
     * failure releases the camera and stops. Then the picture size is chosen.
     */
    private void configureCamera() {
        if (binding.scanView.getCamera() == null) {
            return;
        }
        try {
            // 开启快门声
            binding.scanView.getCamera().enableShutterSound(true);
        } catch (Exception e) {
            Logger.error("拍照出库", e.getMessage());
        }
        try {
            // 设置自动对焦
            Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
            // Autofocus is set only when the device lists it. Setting parameters the camera
            // rejects throws, and that is handled by the catch block below.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                binding.scanView.getCamera().setParameters(parameters);
            }
        } catch (Exception e) {
            binding.scanView.getCamera().release();
            ToastUtil.showShortToast("相机初始化失败，请退出重试");
            return;
        }

        // Fresh parameters are read so the earlier focus change is included. initSize keeps the
        // size to fall back to.
        Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
        //记录相机的初始化照片大小
        Camera.Size initSize = parameters.getPictureSize();

        //将相机照片设置为预览值
        try {
            // The first choice matches the still size to the preview, for example 1280×720 for a
            // 1280×720 preview. On success the method returns and skips the 1920×1080 attempt.
            parameters.setPictureSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
            binding.scanView.getCamera().setParameters(parameters);
            return;
        } catch (Exception e) {
            //do nothing
        }


        //将相机照片设置为1080p
        try {
            // Second choice is 1920×1080. If the camera rejects it, the starting size is restored,
            // and only a failure of that too shows a toast.
            parameters.setPictureSize(1920, 1080);
            binding.scanView.getCamera().setParameters(parameters);
            //如果设置失败，恢复默认值
        } catch (Exception e) {
            try {
                parameters.setPictureSize(initSize.width, initSize.height);
                binding.scanView.getCamera().setParameters(parameters);
            } catch (Exception ex) {
                ToastUtil.showShortToast("相机参数设置时发生错误");
            }
        }
    }

    /**
     * modeText names the mode a tap on the switch leads to, not the current one. In auto mode the
     * decode callback is attached and the button disabled. In manual mode decoding stops,
     * capturePaused is set so late frames are dropped, and the button is enabled.
     */
    private void applyCaptureMode() {
        if (autoMode) {
            ToastUtil.showShortToast("当前处于自动拍照模式");
            binding.scanView.setCallback(decodeCallback);
            binding.scanView.startDecode();
            capturePaused = false;
            scheduleResume();
            binding.modeText.setText("手动拍照");
            binding.captureButton.setBackgroundResource(R.drawable.icon_take_photo_disable);
            binding.captureButton.setEnabled(false);
        } else {
            ToastUtil.showShortToast("当前处于手动拍照模式");
            binding.scanView.stopDecode();
            capturePaused = true;
            stopDecoding();
            binding.scanView.setCallback(null);
            binding.modeText.setText("自动拍照");
            binding.captureButton.setBackgroundResource(R.drawable.icon_take_photo_enable);
            binding.captureButton.setEnabled(true);
        }
    }

    /**
     * No raw callback is passed; the shutter callback shows the loading dialog and the JPEG
     * callback gets the bytes. captureEnabled goes false only if a camera exists, so a click with
     * no camera can be retried.
     */
    private void takePicture() {
        if (binding.scanView.getCamera() != null) {
            binding.scanView.getCamera().takePicture(this::onShutter, null, this::onPictureData);
            captureEnabled = false;
        }
    }

    private void onShutter() {
        // runOnUiThread puts the dialog on the UI thread whichever thread delivers the shutter
        // callback.
        activity.runOnUiThread(this::showRecognizingDialog);
    }

    private void showRecognizingDialog() {
        //识别单号
        LoadingDialog.showLoading(activity, "单号识别中...");
    }

    /**
     * The camera preview stops after a picture is taken, so it is restarted before the JPEG bytes
     * go to the presenter for decoding.
     */
    private void onPictureData(byte[] bytes, Camera camera) {
        // 继续预览画面
        camera.startPreview();
        presenter.decodeBytes(bytes);
    }

    /**
     * An empty bill code, or one that fails the checks after parseMailNo, opens the manual entry
     * dialog. Only codes of 8 to 30 characters that also pass BillCodeValidator are sent; a
     * 12-character valid code goes straight to pickupByBill, a 7-character one goes to the dialog.
     * The normalized code is written back to pickupModel.
     */
    protected void submitBillCode() {
        if (TextUtils.isEmpty(pickupModel.billCode)) {
            showScanDialog();
            return;
        }

        String billCode = ImageUtils.parseMailNo(pickupModel.billCode);
        pickupModel.billCode = billCode;

        if (billCode.length() > 7 && billCode.length() <= 30 && BillCodeValidator.checkBillCode(billCode)) {
            PhotoPickupReqModel model = new PhotoPickupReqModel(billCode, pickupModel.bitmapPath);
            presenter.pickupByBill(model);
        } else {
            showScanDialog();
        }
    }

    //  ------------------------------手电筒逻辑--------------------------------

    public boolean onKeyDown(int keyCode) {
        // Volume up turns on the torch, volume down turns it off, and back leaves with refresh
        // events. It returns true for every key code, including ones it does not handle.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (activity != null) {
                    finishWithRefresh();
                }
                break;
        }
        return true;
    }

    /**
     * 有出库成功记录时先发送刷新事件，再返回
     */
    private void finishWithRefresh() {

        if (hasOutboundSuccess) {
            RxBus.getInstance().post(new ModelHolders.CountHolder());
            RxBus.getInstance().post(new ModelHolders.ListHolder());
        }

        activity.onBackPressed();
    }

    /**
     * Writes parameters only when the mode actually changes. A missing camera or any exception
     * leaves the flash as it was.
     */
    private void setFlashMode(String mode) {
        try {
            if (binding.scanView.getCamera() == null) {
                return;
            }
            Camera.Parameters parameters = binding.scanView.getCamera().getParameters();

            if (!TextUtils.equals(mode, parameters.getFlashMode())) {
                parameters.setFlashMode(mode);
                binding.scanView.getCamera().setParameters(parameters);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Toggles only between off and torch; any other current mode is written back unchanged. The
     * toast wording depends only on whether the resulting mode is off.
     */
    private void toggleFlash(MenuItem item, boolean showToast) {
        try {
            if (item != null && binding.scanView.getCamera() != null) {
                Camera.Parameters parameters = binding.scanView.getCamera().getParameters();
                if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    item.setIcon(R.drawable.menu_light_on);
                    item.setTitle("闪光灯(开)");
                } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    item.setIcon(R.drawable.menu_light_off);
                    item.setTitle("闪光灯(关)");
                }
                binding.scanView.getCamera().setParameters(parameters);
                if (showToast)
                    ToastUtil.showShortToast(Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())
                            ? "关闭闪光灯" : "打开闪光灯");
            }
        } catch (Exception ex) {
            //do nothing
        }
    }

    /**
     * Each call builds a new dialog and replaces scanDialog. Numbers submitted here go to
     * pickupByBill without the length and validator checks of submitBillCode.
     */
    private void showScanDialog() {
        scanDialog = new BillNumberInputDialog(activity, new BillNumberInputListener() {
            @Override
            public void onClear() {
                // Request code 1000 brings the scanned text back through onActivityResult into
                // this dialog's input.
                BestRoute.build("/scan/BScanActivity").navigation(activity, 1000);
            }

            @Override
            public void onSubmit(String number, BillNumberInputDialog dialog) {
                dialog.dismiss();
                presenter.pickupByBill(new PhotoPickupReqModel(number, pickupModel.bitmapPath));
            }

            @Override
            public void onCancelled() {
            }
        });
        scanDialog.show();
    }

    private void showSuccessPreview(String expressCode, String billCode) {
        // 预览仍在显示时先重置
        if (binding.previewLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hidePreviewTask);
            resetPreview();
        }
        previewPath = pickupModel.bitmapPath;
        // 绑定预览跳转
        binding.previewLayout.setOnClickListener(v -> openWaybillDetail(billCode, expressCode, v));

        binding.previewImage.setImageBitmap(
                BitmapFactory.decodeFile(pickupModel.bitmapPath));

        // Uses the carrier name found for expressCode, so the carrier must exist in ExpressDb.
        binding.expressText.setText(String.format("出库成功：%s",
                ExpressDb.findByExpressCode(expressCode).expressName));
        binding.billCodeText.setText(billCode);

        binding.previewLayout.setVisibility(View.VISIBLE);

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
        scaleAnimator.addUpdateListener(this::updatePreviewSize);
        scaleAnimator.setDuration(300);
        scaleAnimator.start();
        // The listener is added right after start; with a 300 ms duration, the end callback still
        // fires. The preview becomes clickable only after the shrink, and it hides itself 8 s
        // later.
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.previewLayout.setClickable(true);
                handler.postDelayed(hidePreviewTask, 8000);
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
     * 跳转到运单详情
     */
    private static void openWaybillDetail(String billCode, String expressCode, View v) {
        BestRoute.build("/manage/WaybillDetailActivity")
                .withString("billCode", billCode)
                .withString("expressCode", expressCode)
                .withBoolean("rephotograph", true)
                .navigation();
    }


    private void updatePreviewSize(ValueAnimator valueAnimator) {
        // The animated factor runs from 0 to 1. The size moves linearly from the full preview to
        // 164×187 dp while alpha rises from 0 to 1. Example: previewWidth 1080 and stopWidth 492
        // px at density 3 give 1080 − 588 × 0.5 = 786 px at factor 0.5.
        float factor = (float) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = binding.previewLayout.getLayoutParams();

        float stopWidth = DensityUtils.dpToPx(activity, 164.0F);
        float stopHeight = DensityUtils.dpToPx(activity, 187.0F);

        layoutParams.width = (int) (previewWidth - (previewWidth - stopWidth) * factor);
        layoutParams.height = (int) (previewHeight - (previewHeight - stopHeight) * factor);
        Logger.info("animation", "layoutParams.width = " + layoutParams.width + "; layoutParams.height = " + layoutParams.height);
        binding.previewLayout.setLayoutParams(layoutParams);
        binding.previewLayout.setAlpha(factor);

    }

    /**
     * Restores the full size so the next animation starts from it, makes the preview unclickable
     * and hidden, and deletes the image it showed.
     */
    private void resetPreview() {
        binding.previewLayout.setClickable(false);
        ViewGroup.LayoutParams layoutParams = binding.previewLayout.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        binding.previewLayout.setLayoutParams(layoutParams);
        binding.previewLayout.setVisibility(View.GONE);
        // 删除临时图片
        presenter.deleteTempFile(previewPath);
    }
}
