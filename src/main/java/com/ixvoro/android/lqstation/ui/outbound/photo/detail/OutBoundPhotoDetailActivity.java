/*
 * Shows one photo from the outbound photo list with its bill code, and lets the user enter or scan
 * a missing code, delete the entry, or save an edited code. The list screen passes the entry in as
 * JSON in the "itemDetail" extra. Saving an edited code posts a TitleHolder on RxBus so the list
 * can check it for duplicates, and the SelectedHolder reply decides whether this screen finishes.
 * The list reads the result this way: RESULT_OK with no intent means delete the row, and RESULT_OK
 * with a "billCode" extra means replace the row's code.
 */
package com.ixvoro.android.lqstation.ui.outbound.photo.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.EditBillBaseBinding;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders.SelectedHolder;
import com.ixvoro.android.lqstation.event.ModelHolders.TitleHolder;
import com.ixvoro.android.lqstation.model.view.PhotoPickupModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.route.BestRoute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 拍照出库-照片详情
 */
public class OutBoundPhotoDetailActivity extends AppCompatActivity implements BaseView<EditBillBaseBinding> {

    private EditBillBaseBinding binding;
    private CompositeDisposable disposables;
    private PhotoPickupModel photoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBinding(EditBillBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // A missing or unparsable extra gives null; the screen then closes before any listeners
        // are registered, so later handlers can assume photoModel is set.
        photoModel = JsonUtils.fromJson(getIntent().getStringExtra("itemDetail"), PhotoPickupModel.class);
        if (photoModel == null) {
            ToastUtil.showShortToast("单号信息错误");
            finish();
            return;
        }
        //单号为空时允许手动输入或扫码
        if (TextUtils.isEmpty(photoModel.billCode)) {
            binding.etBillCode.setEnabled(true);
            binding.ivScan.setVisibility(View.VISIBLE);
        } else {
            // A code that is already recognised is shown read-only and cannot be scanned again;
            // only an empty code can be changed on this screen.
            binding.etBillCode.setEnabled(false);
            binding.etBillCode.setFocusable(false);
            binding.etBillCode.setText(photoModel.billCode);
            binding.ivScan.setVisibility(View.GONE);
        }
        Glide.with(this).load(photoModel.bitmapPath)
                .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPhoto);

        //监听事件
        Disposable disposable;
        disposable = RxView.clicks(binding.ivScan)
                .subscribe(this::openScanner);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.btnDelete)
                .subscribe(this::showDeleteDialog);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.btnSave)
                .subscribe(this::onSaveClick);
        disposables.add(disposable);

        // Any SelectedHolder on the bus lands here, and it is treated as the list's reply to the
        // TitleHolder posted by onSaveClick.
        disposable = RxBus.getInstance()
                .toObservable(SelectedHolder.class)
                .subscribe(this::onBillCodeChecked);
        disposables.add(disposable);
    }

    @Override
    public String getTitleText() {
        return "单号详细信息";
    }

    private void openScanner(Object o) throws Exception {
        // Request code 1000 is the one onActivityResult checks for the scanned code.
        BestRoute.build("/scan/BScanActivity").startForResult(this, 1000);
    }

    private void showDeleteDialog(Object o) throws Exception {
        new AlertDialog.Builder(this)
                .setMessage("是否确认删除该单号？")
                .setPositiveButton("删除", (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // No result intent is attached on purpose: the list treats RESULT_OK with null data as
        // "remove this row and free its bill code".
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The edit field is compared with the original code; the TitleHolder is posted only when they
     * differ, and the screen then waits for onBillCodeChecked instead of finishing here.
     */
    private void onSaveClick(Object o) throws Exception {
        //当前未编辑
        if (TextUtils.equals(photoModel.billCode, StringUtil2.nullIfEmpty(binding.etBillCode.getText().toString()))) {
            // Nothing changed, so the screen finishes without setting a result and the list leaves
            // the row as it was.
            finish();
        } else {
            //发送单号到列表页做重复校验
            RxBus.getInstance().post(new TitleHolder(binding.etBillCode.getText().toString()));
        }
    }

    /**
     * 接收列表页返回的单号重复校验结果
     */
    private void onBillCodeChecked(SelectedHolder selected) throws Exception {
        // True means the list's set of codes already holds the edited code, so the screen stays
        // open. Otherwise the new code is returned in the "billCode" extra.
        if (selected.getSelected()) {
            ToastUtil.showShortToast("出库列表中已存在相同单号");
        } else {
            //返回修改后的单号
            setResult(RESULT_OK, new Intent().putExtra("billCode", binding.etBillCode.getText().toString()));
            finish();
        }
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收展示扫描结果
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Only a non-empty scan result replaces the field, and the cursor is then moved to the
            // end of the new text.
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                String code = data.getStringExtra("result");
                binding.etBillCode.setText(code);
                binding.etBillCode.setSelection(code.length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        //单号未编辑不做处理
        if (TextUtils.equals(photoModel.billCode, StringUtil2.nullIfEmpty(binding.etBillCode.getText().toString()))) {
            super.onBackPressed();
        } else {
            // The text differs from the original code, so the user chooses between saving and
            // discarding before leaving.
            new AlertDialog.Builder(this)
                    .setMessage("单号信息尚未保存，是否确认返回？")
                    .setPositiveButton("保存返回", (dialog, which) -> onSaveAndBack(dialog, which))
                    .setNegativeButton("直接返回", (dialog, which) -> onDiscardAndBack(dialog, which))
                    .show();
        }
    }

    /**
     * Clicking the save button runs the same duplicate-check path as a manual save, so the screen
     * stays open if the code turns out to be a duplicate.
     */
    private void onSaveAndBack(DialogInterface dialog, int which) {
        //实际上是触发保存按钮点击监听
        binding.btnSave.performClick();
    }

    private void onDiscardAndBack(DialogInterface dialog, int which) {
        // The superclass back handling is called directly so the unsaved-changes check in this
        // class's onBackPressed is skipped.
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_photo_detail;
    }

    @Override
    public void initPresenter() {

    }
}
