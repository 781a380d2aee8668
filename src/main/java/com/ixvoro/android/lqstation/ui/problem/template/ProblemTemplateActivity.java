package com.ixvoro.android.lqstation.ui.problem.template;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.ProblemTemplateBinding;
import com.ixvoro.android.lqstation.binding.RejectReasonBinding2;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.response.ProblemDesProblemModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * The problem description templates: a tap edits one, a long press deletes it, the button adds
 * one. Each change is posted (ObjectListHolder) for the open template choice to follow.
 */
public class ProblemTemplateActivity extends AppCompatActivity implements BaseView<ProblemTemplateBinding>, ProblemTemplatePresenter.View {
    private ProblemTemplateBinding binding;
    private ProblemTemplatePresenter presenter;
    private boolean changed;

    private final BindingAdapter<RejectReasonBinding2> adapter = new BindingAdapter<RejectReasonBinding2>(R.layout.temp_reject_item) {
        @Override
        public void bindItem(RejectReasonBinding2 itemBinding, int position) {
            ProblemDesProblemModel template = getTypedItem(position);
            itemBinding.tvRejectReason.setText(template.templateName + "\n" + template.content);
        }

        @Override
        public void onItemBound(RejectReasonBinding2 itemBinding, int position) {
            openEditor(getTypedItem(position));
        }

        @Override
        public void onItemRecycled(RejectReasonBinding2 itemBinding, int position) {
            ProblemDesProblemModel template = getTypedItem(position);
            new AlertDialog.Builder(ProblemTemplateActivity.this)
                    .setMessage("是否删除模板【" + template.templateName + "】？")
                    .setPositiveButton("删除", (dialog, which) -> presenter.deleteTemplate(template))
                    .setNegativeButton("取消", null)
                    .show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_template;
    }

    @Override
    public void setBinding(ProblemTemplateBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ProblemTemplatePresenter(this);
    }

    @Override
    public void initView() {
        binding.rcyProblemTemp.setLayoutManager(new LinearLayoutManager(this));
        binding.rcyProblemTemp.setAdapter(adapter);
        binding.btnAdd.setOnClickListener(v -> openEditor(null));
        presenter.loadTemplates();
    }

    private void openEditor(ProblemDesProblemModel template) {
        BestRoute.build("/problem/template/edit/ProblemTemplateEditActivity")
                .withString("template", template == null ? null : JsonUtils.toJson(template))
                .navigateForResult(this, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onTemplateChanged();
        }
    }

    @Override
    public void showTemplates(List<ProblemDesProblemModel> templates) {
        adapter.setItems(templates);
        binding.tvCount.setText(String.format("共 %d 条模板", templates == null ? 0 : templates.size()));
        if (changed) {
            changed = false;
            RxBus.getInstance().post(new ModelHolders.ObjectListHolder(new ArrayList<>(adapter.items)));
        }
    }

    @Override
    public void onTemplateChanged() {
        changed = true;
        presenter.loadTemplates();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "问题件描述模板";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
