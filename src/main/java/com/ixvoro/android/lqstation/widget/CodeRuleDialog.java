/*
 * Shows a full-width bottom sheet listing the code rules returned by
 * CodeRuleRepository.listSelected. Tapping a rule reports it to RuleClickListener and closes the
 * dialog. The list loads in onCreate and reloads whenever a CodeRuleChangeEvent arrives on the
 * RxBus; that subscription is disposed in dismiss. The top-right text opens the rule management
 * screen through BestRoute.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.BaseRecyclerCardBinding;
import com.ixvoro.android.lqstation.binding.BaseSingleTextBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.event.model.CodeRuleChangeEvent;
import com.ixvoro.android.route.BestRoute;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class CodeRuleDialog extends android.support.v7.app.AlertDialog {

    public interface RuleClickListener {
        void onClick(CodeRule rule);
    }

    private BaseRecyclerCardBinding binding;
    private List<CodeRule> rules;
    private RuleClickListener listener;
    /**
     * Created with the dialog and attached to the list in onCreate; its row callbacks read the
     * dialog's listener field.
     */
    private BindingAdapter adapter = new BindingAdapter(R.layout.code_rule_dialog_item) {

        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            handleClick((BaseSingleTextBinding)binding, position);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            bindRow((BaseSingleTextBinding)binding, position);
        }

        public void bindRow(BaseSingleTextBinding item, int position) {
            CodeRule rule = (CodeRule) getItem(position);
            item.text.setText(rule.name);
            // Stores the rule key as the text view's tag, beside the displayed name.
            item.text.setTag(rule.key);
            item.text.setTextColor(CodeRuleDialog.this.getContext().getResources().getColor(R.color.colorPrimary));
        }

        public void handleClick(BaseSingleTextBinding item, int position) {
            CodeRule rule = (CodeRule) getItem(position);
            // Without a listener a tap does nothing and the dialog stays open.
            if (CodeRuleDialog.this.listener != null) {
                CodeRuleDialog.this.listener.onClick(rule);
                CodeRuleDialog.this.dismiss();
            }
        }
    };
    private Disposable ruleSubscription;

    public CodeRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is styled before the content is inflated into its decor view.
        applyWindowStyle();

        // attachToRoot is true, so the layout goes straight into the window's decor view and no
        // setContentView call follows.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.code_rule_dialog,
                (ViewGroup) getWindow().getDecorView(),
                true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(getContext(), 1f)));
        binding.recyclerView.setAdapter(adapter);

        rules = CodeRuleRepository.listSelected();
        adapter.setItems(false, rules);

        binding.topRightText.setOnClickListener(CodeRuleDialog::openRuleManage);

        // Every change event reloads the whole selected list; the event's contents are not read.
        ruleSubscription = RxBus.getDefault().toObservable(CodeRuleChangeEvent.class)
                .subscribe(this::reloadRules);
    }

    private static void openRuleManage(View v) {
        BestRoute.build("/my/setting/rulemanage/CodeRuleManageActivity").navigation();
    }

    private void reloadRules(CodeRuleChangeEvent event) throws Exception {
        rules = CodeRuleRepository.listSelected();
        adapter.setItems(false, rules);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ruleSubscription is created in onCreate, so dismiss is expected only after the dialog
        // has been created.
        ruleSubscription.dispose();
    }

    public CodeRuleDialog setListener(RuleClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void applyWindowStyle() {
        Window dw = getWindow();
        // Without a window there is nothing to style.
        if (dw == null) {
            return;
        }
        // Zero decor padding plus MATCH_PARENT width let the sheet span the screen edge to edge at
        // the bottom, using the dialog_animate window animation.
        dw.getDecorView().setPadding(0, 0, 0, 0);
        dw.setBackgroundDrawableResource(R.color.transparent);
        dw.setWindowAnimations(R.style.dialog_animate);
        WindowManager.LayoutParams lp = dw.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dw.setAttributes(lp);
    }
}
