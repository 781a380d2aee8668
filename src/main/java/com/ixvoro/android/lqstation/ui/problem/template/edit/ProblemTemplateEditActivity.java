package com.ixvoro.android.lqstation.ui.problem.template.edit;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.EditNoteBinding;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.problem.template.ProblemTemplatePresenter;

import java.util.List;

/**
 * Adds a problem description template, or edits the one passed as JSON in the "template" extra;
 * a name and a content are both needed.
 */
public class ProblemTemplateEditActivity extends AppCompatActivity implements BaseView<EditNoteBinding>, ProblemTemplatePresenter.View {
    private EditNoteBinding binding;
    private ProblemTemplatePresenter presenter;
    private ProblemDesProblemModel template;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_problem_edit;
    }

    @Override
    public void setBinding(EditNoteBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ProblemTemplatePresenter(this);
    }

    @Override
    public void initView() {
        template = JsonUtils.fromJson(getIntent().getStringExtra("template"), ProblemDesProblemModel.class);
        if (template == null) {
            template = new ProblemDesProblemModel();
        }
        binding.etTitle.setText(template.templateName);
        binding.etContent.setText(template.content);
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String name = binding.etTitle.getText().toString().trim();
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入模板名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入问题件描述");
            return;
        }
        template.templateName = name;
        template.content = content;
        presenter.saveTemplate(template);
    }

    @Override
    public void showTemplates(List<ProblemDesProblemModel> templates) {
    }

    @Override
    public void onTemplateChanged() {
        ToastUtil.showShortToast("模板保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return getIntent().getStringExtra("template") == null ? "新建问题件描述模板" : "编辑问题件描述模板";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
