package com.ixvoro.android.lqstation.ui.manage.reject.edit;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ReasonInputBinding;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.manage.reject.TemplatePresenter;

import java.util.List;

/**
 * Adds a return reason template, or edits the one passed as JSON in the "template" extra; the
 * reason can't be empty.
 */
public class TemplateEditActivity extends AppCompatActivity implements BaseView<ReasonInputBinding>, TemplatePresenter.View {
    private ReasonInputBinding binding;
    private TemplatePresenter presenter;
    private TemplateRejectResModel template;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_reject_edit;
    }

    @Override
    public void setBinding(ReasonInputBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new TemplatePresenter(this);
    }

    @Override
    public void initView() {
        // A missing or null "template" extra means a new template. A passed one keeps its
        // templateId, so saving edits it instead of adding.
        template = JsonUtils.fromJson(getIntent().getStringExtra("template"), TemplateRejectResModel.class);
        if (template == null) {
            template = new TemplateRejectResModel();
        }
        binding.label.setText("退回原因");
        binding.inputField.setText(template.content);
        binding.actionButton.setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed before the check, so a reason of only spaces counts as empty and nothing is
        // sent.
        String content = binding.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入退回原因");
            return;
        }
        // The trimmed text is written into the same model that saveTemplate receives.
        template.content = content;
        presenter.saveTemplate(template);
    }

    /**
     * The editor never loads the list, so there is nothing to show.
     */
    @Override
    public void showTemplates(List<TemplateRejectResModel> templates) {
    }

    @Override
    public void onTemplateChanged() {
        ToastUtil.showShortToast("模板保存成功");
        // RESULT_OK is what makes the template list reload and post the change.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        // Keyed on the extra, the same test initView uses to choose between new and edit.
        return getIntent().getStringExtra("template") == null ? "新建退回原因" : "编辑退回原因";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
