package com.ixvoro.android.lqstation.ui.manage.reject;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.binding.RejectReasonBinding2;
import com.ixvoro.android.lqstation.binding.RejectTemplateBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.response.template.TemplateRejectResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * The return reason templates, first as the caller passed them ("tempreject", JSON), then as the
 * server has them: a tap edits one, a long press deletes it, the button adds one. Each change is
 * posted (ObjectsHolder) for the open reason choice to follow.
 */
public class TemplateActivity extends AppCompatActivity implements BaseView<RejectTemplateBinding>, TemplatePresenter.View {
    private RejectTemplateBinding binding;
    private TemplatePresenter presenter;
    /**
     * Set by a successful add, edit or delete, and cleared by the next template list that arrives.
     * So only a list loaded after a change is posted, never the first load. If the reload fails
     * the flag stays set, and the next list that does arrive is posted.
     */
    private boolean changed;

    private final BindingAdapter<RejectReasonBinding2> adapter = new BindingAdapter<RejectReasonBinding2>(R.layout.temp_reject_item) {
        @Override
        public void bindItem(RejectReasonBinding2 itemBinding, int position) {
            itemBinding.tvRejectReason.setText(((TemplateRejectResModel) getTypedItem(position)).content);
        }

        @Override
        public void onItemBound(RejectReasonBinding2 itemBinding, int position) {
            openEditor(getTypedItem(position));
        }

        @Override
        public void onItemRecycled(RejectReasonBinding2 itemBinding, int position) {
            TemplateRejectResModel template = getTypedItem(position);
            new AlertDialog.Builder(TemplateActivity.this)
                    .setMessage("是否删除该退回原因？")
                    .setPositiveButton("删除", (dialog, which) -> presenter.deleteTemplate(template))
                    .setNegativeButton("取消", null)
                    .show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_reject_template;
    }

    @Override
    public void setBinding(RejectTemplateBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new TemplatePresenter(this);
    }

    @Override
    public void initView() {
        binding.rcyRejectTemp.setLayoutManager(new LinearLayoutManager(this));
        binding.rcyRejectTemp.setAdapter(adapter);
        // The caller's list shows at once; loadTemplates below replaces it with the server's.
        List<TemplateRejectResModel> passed = JsonUtils.fromJson(getIntent().getStringExtra("tempreject"),
                new TypeReference<List<TemplateRejectResModel>>() {
                });
        adapter.setItems(passed);
        binding.btnAdd.setOnClickListener(v -> openEditor(null));
        presenter.loadTemplates();
    }

    /**
     * A null template opens the editor for a new one. Request code 1001 must match the check in
     * onActivityResult.
     */
    private void openEditor(TemplateRejectResModel template) {
        BestRoute.build("/reject/edit/TemplateActivity")
                .withString("template", template == null ? null : JsonUtils.toJson(template))
                .navigateForResult(this, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save that finished with RESULT_OK reloads; backing out of the editor changes
        // nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onTemplateChanged();
        }
    }

    @Override
    public void showTemplates(List<TemplateRejectResModel> templates) {
        adapter.setItems(templates);
        if (changed) {
            changed = false;
            // The posted list is a copy, so later changes to the adapter's items can't alter what
            // listeners received.
            RxBus.getInstance().post(new ModelHolders.ObjectsHolder(new ArrayList<>(adapter.items)));
        }
    }

    @Override
    public void onTemplateChanged() {
        // Marks the next loaded list for posting, so the reloaded templates reach the open reason
        // choice.
        changed = true;
        presenter.loadTemplates();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "退回原因模板";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
