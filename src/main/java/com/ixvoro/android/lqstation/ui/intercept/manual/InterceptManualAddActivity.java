/*
 * Screen for entering intercept bill codes by hand. The user picks an intercept tag and an express
 * company from single-choice dialogs, types the codes and submits. The screen checks the input,
 * then the presenter filters and uploads the codes and reports counts back through onAddResult,
 * which opens the intercept list and closes this screen. setBinding and initPresenter must run
 * before initView, because initView reads the binding and asks the presenter for the last-used
 * tag. The chosen tag name is remembered across visits through SpConfig, but only after a
 * successful add.
 */
package com.ixvoro.android.lqstation.ui.intercept.manual;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.InterceptBillDialogBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding2.view.RxView;
import android.support.v7.app.AlertDialog;

public class InterceptManualAddActivity extends AppCompatActivity implements BaseView<InterceptBillDialogBinding>, InterceptManualContract.InterceptManualView {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplied through setBinding; every view access below depends on it being set before initView
     * runs.
     */
    private InterceptBillDialogBinding binding;

    private CompositeDisposable disposables;
    private InterceptManualContract.InterceptManualPresenter presenter;

    // 最近选择的拦截标签名称，提交成功后保存
    private String tagName;

    // 默认标签
    private InterceptTag interceptTag;
    // 默认快递公司
    private Express express;
    // 默认快递公司索引
    private int expressIndex = -1;

    @Override
    public void setBinding(InterceptBillDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initPresenter() {
        presenter = new InterceptManualPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        StringUtil2.setSuperscriptMark(binding.tvInterceptTagLabel, "拦截标签");
        StringUtil2.setSuperscriptMark(binding.tvExpressLabel, "快递公司");
        StringUtil2.setSuperscriptMark(binding.tvInterceptBillLabel, "拦截单号");

        // Read before the tag lookup so that a name saved by an earlier successful add preselects
        // that tag; if that tag has since been deleted, findTag returns null and the field stays
        // blank, so the user must choose again before submitting.
        tagName = SpConfig.getInstance().getLastInterceptTag();
        // 默认快递公司
        express = new Express("mix", "无快递公司");
        // 选择上次选择的标签
        interceptTag = presenter.findTag(tagName);
        if (interceptTag != null) {
            binding.tvInterceptTag.setText(tagName);
        } else {
            binding.tvInterceptTag.setText("");
        }

        // The express field starts on the placeholder entry, which showExpressDialog also inserts
        // at position 0 of its list.
        binding.tvExpress.setText("无快递公司");


        // 选择拦截标签
        io.reactivex.disposables.Disposable tagDisposable = RxView.clicks(binding.tvInterceptTag).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                this::showTagDialog);
        // In the chain above, debounce emits a click only after 300 ms with no further click, so a
        // burst of taps opens one dialog; debounce delivers on a background scheduler, so
        // observeOn brings the callback back to the main thread before the dialog is built.
        disposables.add(tagDisposable);

        // 选择快递公司
        io.reactivex.disposables.Disposable expressDisposable = RxView.clicks(binding.tvExpress).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                this::showExpressDialog);
        disposables.add(expressDisposable);

        // OK and Cancel are not debounced, so every tap reaches submit or onBackClick directly.
        io.reactivex.disposables.Disposable okDisposable = RxView.clicks(binding.btnOK).subscribe(o ->
                submit(o)
        );
        disposables.add(okDisposable);

        io.reactivex.disposables.Disposable cancelDisposable = RxView.clicks(binding.btnCancel).subscribe(o ->
                onBackClick(o));
        disposables.add(cancelDisposable);
    }

    /**
     * Reloads the tags from the presenter each time, so tags added in the management screen appear
     * the next time the dialog opens; the preselected row is found by matching the displayed text,
     * and findTagIndex gives -1 when nothing matches.
     */
    private void showTagDialog(Object o) throws Exception {
        List<InterceptTag> models = presenter.getTags();
        new SingleChoiceDialog(this)
                .setTitle("拦截标签")
                // 设置默认选中项
                .setSelectedIndex(presenter.findTagIndex(binding.tvInterceptTag.getText().toString()))
                .setSecondButton("管理", InterceptManualAddActivity::openTagManage)
                .setItems(models, this::onTagSelected)
                .show();
    }

    private static void openTagManage() {
        BestRoute.build("/intercept/InterceptTagManageActivity").navigation();
    }

    /**
     * Keeps the chosen tag object for submission and its name for saving in onAddResult; the
     * view's tag holds the tag id.
     */
    private void onTagSelected(int which, Object item) {
        interceptTag = (InterceptTag) item;
        tagName = interceptTag.interceptName;
        binding.tvInterceptTag.setText(interceptTag.interceptName);
        binding.tvInterceptTag.setTag(interceptTag.interceptId);
    }

    /**
     * Inserts the placeholder at index 0, so dialog positions are one higher than in the
     * presenter's list, e.g. the presenter's first company is at position 1; the current choice is
     * located with indexOf, which relies on Express equality and yields -1 when no entry is equal.
     */
    private void showExpressDialog(Object o) throws Exception {
        List<Express> models = presenter.getExpresses();
        if (models == null) {
            models = new ArrayList<>();
        }
        models.add(0, new Express("mix", "无快递公司"));
        expressIndex = models.indexOf(express);
        new SingleChoiceDialog(this)
                .setTitle("请选择快递公司")
                .setSelectedIndex(expressIndex)
                .setSecondButton("管理", InterceptManualAddActivity::openExpressManage)
                .setItems(models, this::onExpressSelected)
                .setExpressMode(true)
                .show();
    }

    private static void openExpressManage() {
        BestRoute.build("/my/setting/expmanage/ExpressManageActivity").navigation();
    }

    /**
     * which is the dialog position, with the placeholder counted as 0.
     */
    private void onExpressSelected(int which, Object item) {
        expressIndex = which;
        express = (Express) item;
        binding.tvExpress.setText(express.expressName);
        binding.tvExpress.setTag(express.expressCode);
    }

    /**
     * Checks run in this order and stop at the first failure: tag text present, tag still stored
     * (it may have been deleted in the management screen after it was picked), express text
     * present, bill text present.
     */
    private void submit(Object o) throws Exception {
        Logger.debug("手动新增", binding.etInterceptBills.getText().toString());
        // 输入为空验证
        if (TextUtils.isEmpty(binding.tvInterceptTag.getText())) {
            ToastUtil.showShortToast("请选择拦截标签");
            return;
        }

        // 标签是否存在
        if (presenter.findTag(binding.tvInterceptTag.getText().toString()) == null) {
            // Clearing the text means the next submit fails the first check until a tag is picked
            // again.
            binding.tvInterceptTag.setText("");
            ToastUtil.showShortToast("拦截标签不存在，请重新选择");
            return;
        }

        if (TextUtils.isEmpty(binding.tvExpress.getText())) {
            ToastUtil.showShortToast("请选择快递公司");
            return;
        }

        if (TextUtils.isEmpty(binding.etInterceptBills.getText())) {
            ToastUtil.showShortToast("请输入拦截单号");
            return;
        }

        // Newlines become spaces before splitting, so "A1\nB2 C3" yields A1, B2 and C3;
        // consecutive separators produce empty strings, which the presenter skips.
        List<String> bills = Arrays.asList(binding.etInterceptBills.getText().toString().replace("\n", " ").split(" "));
        presenter.addBills(interceptTag, express, bills);
    }

    private void onBackClick(Object o) throws Exception {
        onBackPressed();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Called by the presenter after the server accepted the codes and the local store was updated;
     * the counts go to the list screen as the extras success, exist and invalid. The tag name is
     * saved only here, so a failed or abandoned add keeps the previous default.
     */
    @Override
    public void onAddResult(int success, int duplicate, int invalid) {
        BestRoute.build("/intercept/InterceptListActivity").withInt("success", success).withInt("exist", duplicate).withInt("invalid", invalid).navigation();
        // 记录标签名称
        SpConfig.getInstance().setLastInterceptTag(tagName);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when the bill field holds text; with an empty field the
        // screen closes at once.
        if (!TextUtils.isEmpty(binding.etInterceptBills.getText())) {
            // 存在未提交数据
            new AlertDialog.Builder(this)
                    .setMessage("存在未提交的数据，是否确认返回？")
                    .setPositiveButton("确定", this::onBackConfirm)
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass directly so that confirming does not run the check in onBackPressed
     * again and reopen the dialog.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @Override
    public String getPageTitle() {
        return "手动新增";
    }

    @Override
    public int getLayoutId() {
        return R.layout.intercept_manual_add;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
