package com.ixvoro.android.lqstation.ui.my.setting.rulemanage;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ButtonRecyclerActivityBinding;
import com.ixvoro.android.lqstation.binding.RuleItemBinding;
import com.ixvoro.android.lqstation.model.request.UpdateCodeRuleReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbound numbering rules of the site: each one offered at inbound or not. At least one rule
 * stays offered; the choice is saved on the server first, then in the local rules.
 */
public class CodeRuleManageActivity extends AppCompatActivity implements BaseView<ButtonRecyclerActivityBinding> {
    private ButtonRecyclerActivityBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    /**
     * Starts empty, so the screen works with no stored rules. toggle indexes this list by adapter
     * position, so the adapter must show it in the same order.
     */
    private List<CodeRule> rules = new ArrayList<>();

    private final BindingAdapter<RuleItemBinding> adapter = new BindingAdapter<RuleItemBinding>(R.layout.code_rule_manage_list_item) {
        @Override
        public void bindItem(RuleItemBinding item, int position) {
            CodeRule rule = (CodeRule) getItem(position);
            item.codeRuleNameText.setText(rule.name);
            item.iconImage.setImageResource(rule.isSelect ? R.drawable.icon_setting_checked : R.drawable.icon_setting_uncheck);
            item.descriptionLayout.setVisibility(View.GONE);
        }

        @Override
        public void onItemBound(RuleItemBinding item, int position) {
            toggle(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.code_rule_manage;
    }

    @Override
    public void setBinding(ButtonRecyclerActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        List<CodeRule> stored = CodeRuleRepository.listBySite();
        if (stored != null) {
            rules = stored;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(rules);
        binding.button.setOnClickListener(v -> save());
    }

    private void toggle(int position) {
        CodeRule rule = rules.get(position);
        // Unticking the last ticked rule is refused, so at least one stays offered; ticking is
        // always allowed.
        if (rule.isSelect && selectedCount() == 1) {
            ToastUtil.showShortToast("至少保留一个编号规则");
            return;
        }
        rule.isSelect = !rule.isSelect;
        adapter.notifyItemChanged(position);
    }

    private int selectedCount() {
        int count = 0;
        for (CodeRule rule : rules) {
            if (rule.isSelect) {
                count++;
            }
        }
        return count;
    }

    private void save() {
        // Nothing to save when the site has no rules.
        if (rules.isEmpty()) {
            ToastUtil.showShortToast("暂无编号规则");
            return;
        }
        LoadingDialog.showLoading(this, "正在保存编号规则...");
        // The server gets the whole list, ticked or not; the local rules change only after it
        // accepts.
        dataService.updateCodeRule(new UpdateCodeRuleReqModel(rules), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                // Each rule is stamped with the session user's site code before the local save.
                String siteCode = SessionManager.getInstance().getUserInfo().serviceSiteCode;
                for (CodeRule rule : rules) {
                    rule.siteCode = siteCode;
                }
                CodeRuleRepository.saveAll(rules);
                ToastUtil.showShortToast("保存成功");
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "编号规则管理";
    }
}
