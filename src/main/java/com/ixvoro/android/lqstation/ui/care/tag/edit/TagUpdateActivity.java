/*
 * Edits the name of one existing tag. The caller passes the tag's id and current name as intent
 * extras, and initView puts them into the text box. Save builds a Tag and hands it to
 * TagUpdatePresenterImpl, which calls finishWithResult once the server accepts it. Leaving with
 * changed text asks for confirmation first. Every Rx subscription goes into disposables, which
 * initView creates.
 */
package com.ixvoro.android.lqstation.ui.care.tag.edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.binding.EditTagBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述: 编辑标签 View
 */
public class TagUpdateActivity extends AppCompatActivity implements BaseView<EditTagBaseBinding>, TagUpdateContract.View2 {

    private EditTagBaseBinding binding;
    private TagUpdateContract.Presenter presenter;
    private CompositeDisposable disposables;

    /*-------------- 生命周期 ---------------*/

    /**
     * Activity创建时执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回标题栏的标题
     */
    @Override
    public String getPageTitle() {
        return "客户关怀组名称编辑";
    }

    /**
     * 返回 presenter
     */
    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * 导入的binding
     * @param binding the binding to set
     */
    @Override
    public void setBinding(EditTagBaseBinding binding) {
        this.binding = binding;
    }

    /**
     * 创建 presenter
     */
    @Override
    public void createPresenter() {
        presenter = new TagUpdatePresenterImpl(this);
    }

    /**
     * 视图初始化
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // 标签名称
        binding.etTagName.setText(getIntent().getStringExtra("key_tag_name"));
        // The tag id rides on the view's tag so that submit can read it back without another
        // field.
        binding.etTagName.setTag(getIntent().getStringExtra("key_tag_id"));
        binding.etTagName.setSelection(binding.etTagName.getText().length());

        // 监听标签名称变化
        disposables.add(RxTextView.textChanges(binding.etTagName).subscribe(s -> updateSubmitButton(s)));

        // 提交保存
        disposables.add(RxView.clicks(binding.btnSave).subscribe(o -> submit(o)));
    }

    /**
     * 根据输入切换保存按钮背景
     */
    private void updateSubmitButton(CharSequence s) throws Exception {
        // Only the background changes and the button stays clickable, so submit repeats the empty
        // check itself.
        if (TextUtils.isEmpty(s)) {
            // 灰色不可用背景
            binding.btnSave.setBackgroundResource(R.drawable.btn_default_disable);
        } else {
            // 可用背景
            binding.btnSave.setBackgroundResource(R.drawable.btn_fill_primary);
        }
    }

    /**
     * 点击保存
     */
    private void submit(Object o) throws Exception {
        // Unchanged text closes the page without a result, so the caller keeps its name. The
        // comparison uses the untrimmed text, so 'VIP ' against an original 'VIP' goes on and
        // saves the trimmed 'VIP'.
        if (binding.etTagName.getText().toString().equals(getIntent().getStringExtra("key_tag_name"))) {
            finish();
            return;
        }

        // A name of only spaces trims to empty, so nothing is sent and the page stays open.
        if (TextUtils.isEmpty(binding.etTagName.getText().toString().trim())) {
            return;
        }

        // Only tagId and tagName are filled; the presenter sends these two values and passes this
        // same Tag to TagStore on success.
        Tag tag = new Tag();
        tag.tagId = binding.etTagName.getTag().toString();
        tag.tagName = binding.etTagName.getText().toString().trim();
        presenter.saveTag(tag);
    }


    /**
     * 返回 disposables
     * @return the disposables
     */
    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }


    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 返回键返回
     */
    @Override
    public void onBackPressed() {
        // Uses the same untrimmed comparison as submit, so any change, even added spaces, brings
        // up the confirmation.
        if (!binding.etTagName.getText().toString().equals(getIntent().getStringExtra("key_tag_name"))) {
            new AlertDialog.Builder(this)
                    .setMessage("关怀组名称尚未保存，是否返回？")
                    .setPositiveButton("返回", (dialog, which) -> onBackConfirmed(dialog, which))
                    .setNegativeButton("不返回", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击回退
     */
    private void onBackConfirmed(DialogInterface dialog, int which) {
        // Calls super rather than onBackPressed so that the confirmation does not open again.
        super.onBackPressed();
    }

    @Override
    public void finishWithResult() {
        // TagManageActivity starts this page with request code 1 and copies this trimmed name into
        // its input box.
        setResult(Activity.RESULT_OK, new Intent().putExtra("key_tag_name", binding.etTagName.getText().toString().trim()));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tag_update;
    }
}
