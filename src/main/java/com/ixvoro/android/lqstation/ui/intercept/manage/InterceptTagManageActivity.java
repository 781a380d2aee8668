/*
 * Tag management screen: shows the site's intercept tags as tappable chips in a flexbox, adds a
 * new tag from the text field and deletes a tag after confirmation. All data work goes through the
 * presenter built in createPresenter, and its success callbacks call refreshTagList, which
 * rebuilds every chip from the local table. binding must be set through setBinding before
 * initView, because the click handler and refreshTagList both read it. Only a back press posts
 * TagManageClosedEvent on RxBus.
 */
package com.ixvoro.android.lqstation.ui.intercept.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AddTagBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

public class InterceptTagManageActivity extends AppCompatActivity implements BaseView<AddTagBinding>, InterceptTagManageContract.InterceptTagManageView {
    private InterceptTagManageContract.InterceptTagManagePresenter presenter;
    private AddTagBinding binding;
    /**
     * Created in initView. It holds the add-button click subscription and is handed out through
     * getDisposables.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(AddTagBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InterceptTagManagePresenterImpl(this);
    }

    @Override
    public void initView() {
        //提交按钮点击处理
        disposables = new CompositeDisposable();
        // RxView.clicks delivers each tap on btnAdd to onAddClick.
        Disposable clickDisposable = RxView.clicks(binding.btnAdd)
                .subscribe(this::onAddClick);
        disposables.add(clickDisposable);

        //刷新标签列表
        refreshTagList();
    }

    /**
     * Checks that the field is not empty and that fewer than 10 chips are shown, then strips every
     * space, so 'a b c' is sent as 'abc'. The chip count equals the local tag count because
     * refreshTagList rebuilds the flexbox from that list.
     */
    private void onAddClick(Object o) throws Exception {
        if (TextUtils.isEmpty(binding.etBillCode.getText())) {
            ToastUtil.showShortToast("请输入标签名称");
            return;
        }

        if (binding.flexbox.getChildCount() == 10) {
            new AlertDialog.Builder(this).setMessage("最多可添加10个自定义标签。")
                    .setPositiveButton("知道了", null).show();
            return;
        }

        String tagName = binding.etBillCode.getText().toString().replace(" ", "");
        presenter.addTag(tagName);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onAddSuccess() {
        binding.etBillCode.setText("");
        refreshTagList();
    }

    @Override
    public void onDeleteSuccess() {
        refreshTagList();
    }

    @Override
    public void onAddError(NetException e) {
        // Only error code 2009 gets the limit dialog; any other error is shown as a toast.
        if (e.getCode() == 2009) {
            new AlertDialog.Builder(this).setMessage("最多可添加10个自定义标签。请同步数据后重试。")
                    .setPositiveButton("知道了", null).show();
        } else {
            ToastUtil.showShortToast(e.toString());
        }

    }

    @Override
    public void onDeleteError(NetException e) {
        // Only error code 2008 gets the linked-bills dialog; any other error is shown as a toast.
        if (e.getCode() == 2008)
            new AlertDialog.Builder(this).setMessage("标签存在待提示的单号，无法删除。请同步数据后重试。")
                    .setPositiveButton("知道了", null).show();
        else
            ToastUtil.showShortToast(e.toString());
    }

    @Override
    public void onBackPressed() {
        //返回通知
        RxBus.getDefault().post(new ModelHolders.TagManageClosedEvent());
        // The event is posted before the activity finishes, so subscribers hear of it while the
        // screen is closing.
        super.onBackPressed();
    }

    /**
     * Rebuilds from scratch. The counter reads '现有标签（3 / 10）' for three tags, or 0 when the list
     * is null. Then all chips are removed and one is added per tag.
     */
    private void refreshTagList() {
        List<InterceptTag> tags = presenter.getTags();

        binding.tvTagCount.setText(String.format("现有标签（%d / 10）", tags == null ? 0 : tags.size()));

        if (binding.flexbox.getChildCount() > 0) binding.flexbox.removeAllViews();

        if (tags != null) {
            for (InterceptTag tag : tags) {
                addTagView(tag);
            }
        }
    }

    /**
     * Each chip carries the tag's interceptId as its view tag and gets 20dp right and 9dp bottom
     * margins converted to pixels. The click lambda keeps the whole tag object.
     */
    private void addTagView(InterceptTag it) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_intercept_tag_manage, null);
        TextView tag = view.findViewById(R.id.tvTag);
        tag.setText(it.interceptName);
        view.setTag(it.interceptId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(this, 20.0F), DensityUtils.dpToPx(this, 9.0F));
        view.setLayoutParams(layoutParams);

        view.setOnClickListener(v -> onTagClick(it, v));
        binding.flexbox.addView(view);
    }

    private void onTagClick(InterceptTag interceptTag, View view) {
        // canDeleteTag returns true when bills still link to the tag, so true here blocks deletion
        // and false asks for confirmation.
        if (presenter.canDeleteTag(interceptTag)) {
            //有关联单号，不能删除
            new AlertDialog.Builder(this).setMessage("标签存在待提示的单号，无法删除。请删除单号数据后重试。")
                    .setPositiveButton("知道了", null).show();
        } else {
            //没有关联单号，询问删除标签
            new AlertDialog.Builder(this).setMessage("是否删除该标签？")
                    .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(interceptTag, dialog, which)).setNegativeButton("取消", null).show();
        }
    }

    /**
     * The dialog and the button index are not needed; only the tag id goes to the presenter.
     */
    private void onDeleteConfirmed(InterceptTag tag, DialogInterface dialog, int which) {
        presenter.deleteTag(tag.interceptId);
    }

    @Override
    public String getPageTitle() {
        return "拦截标签管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.intercept_tag_manage;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
