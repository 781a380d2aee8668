package com.ixvoro.android.lqstation.ui.inbound;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ExpressScanBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.view.InboundDefaultModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.CodeRuleDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings of an inbound scan: the express company (or all of them, mixed), the shelf, the
 * numbering rule and its start number, the notice type and the site's default inbound template.
 * The caller may hand in "shelf", "code", "rule" and "template". "开始扫描" keeps them as the defaults
 * and opens the scanner: the bar-code scanner, or the one that also reads the phone number.
 */
public class InBoundActivity extends AppCompatActivity implements BaseView<ExpressScanBinding>, InboundContract.InboundView {
    private static final int REQUEST_SCAN_SHELF = 1000;
    private static final String MIX = "mix";

    private ExpressScanBinding binding;
    private InboundContract.InboundPresenter presenter;
    private Express express;
    private String ruleKey;
    private CodeRuleDialog ruleDialog;
    private SingleChoiceDialog shelfPicker;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound;
    }

    @Override
    public void setBinding(ExpressScanBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InboundPresenterImpl(this);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        InboundDefaultModel defaults = new InboundDefaultModel();
        ImageUtils.fillInboundDefaults(defaults);
        express = defaults.express;
        showExpress();
        Intent intent = getIntent();
        binding.tvShelf.setText(intent.hasExtra("shelf") ? intent.getStringExtra("shelf") : defaults.shelfName);
        ruleKey = TextUtils.isEmpty(intent.getStringExtra("rule")) ? defaults.codeRule : intent.getStringExtra("rule");
        applyRule(ruleKey, intent.getIntExtra("code", defaults.shelfNum));
        binding.tvNotifyType.setText(SpConfig.getInstance().getLastNotifyType());
        showNotifyHint();
        binding.ralRecord.setVisibility(View.GONE);

        binding.rlExpress.setOnClickListener(v -> pickExpress());
        binding.tvExpress.setOnClickListener(v -> pickExpress());
        binding.tvShelf.setOnClickListener(v -> presenter.loadShelves());
        binding.tvCodeRule.setOnClickListener(v -> {
            if (ruleDialog == null) {
                ruleDialog = new CodeRuleDialog(this).setListener(this::onRuleSelected);
            }
            ruleDialog.show();
        });
        binding.tvNotifyType.setOnClickListener(v -> pickNotifyType());
        if (SpConfig.getInstance().getFullScan() == 0) {
            binding.rbFullScan.setChecked(true);
        } else {
            binding.rbNormalScan.setChecked(true);
        }
        binding.btnScan.setOnClickListener(v -> startScan());

        MessageTemplate template = (MessageTemplate) intent.getSerializableExtra("template");
        if (template != null) {
            showTemplate(template);
        } else {
            presenter.loadDefaultTemplate();
        }
    }

    private void showExpress() {
        binding.tvExpress.setText(express.expressName);
        binding.ivExpLogo.setImageResource(StatusMapper.expressCompanyIcon(MIX.equals(express.expressCode) ? "" : express.expressCode));
    }

    private void pickExpress() {
        List<Express> expresses = new ArrayList<>();
        expresses.add(new Express(MIX, "全部快递 - 混扫模式"));
        List<Express> cooperating = presenter.getExpressList();
        if (cooperating != null) {
            expresses.addAll(cooperating);
        }
        int selected = 0;
        for (int i = 0; i < expresses.size(); i++) {
            if (TextUtils.equals(expresses.get(i).expressCode, express.expressCode)) {
                selected = i;
            }
        }
        new SingleChoiceDialog(this)
                .setTitle("请选择快递公司")
                .setExpressMode(true)
                .setSelectedIndex(selected)
                .setItems(expresses, (index, item) -> {
                    express = (Express) item;
                    showExpress();
                })
                .show();
    }

    private void onRuleSelected(CodeRule rule) {
        applyRule(rule.key, ImageUtils.getNextShelfNum(binding.tvShelf.getText().toString(), rule.key));
    }

    /**
     * Shows the rule, and for the counting rules the start number (the day comes before it under
     * the date rule).
     */
    private void applyRule(String key, int code) {
        ruleKey = key;
        CodeRule rule = CodeRuleRepository.findByKey(key);
        binding.tvCodeRule.setText(rule == null ? "" : rule.name);
        boolean date = TextUtils.equals(key, "ruleDateIncrease");
        boolean counting = date || TextUtils.equals(key, "ruleAutoIncrease") || TextUtils.equals(key, "ruleOnlyIncrease");
        binding.llStartCode.setVisibility(counting ? View.VISIBLE : View.GONE);
        binding.tvRuleHint.setText(TextUtils.equals(key, "rulePhone") ? "取件码为收件人手机号后四位"
                : TextUtils.equals(key, "ruleBillCode") ? "取件码为运单号后四位" : "");
        if (!counting) {
            return;
        }
        binding.tvStartCodeLabel.setText("起始编号");
        binding.tvDay.setVisibility(date ? View.VISIBLE : View.GONE);
        binding.tvDay.setText(String.format("%s(日期) + ", DateTime.now().toString("dd")));
        binding.etStartCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(date ? 4 : 6)});
        if (code <= 0 || code >= (date ? 10000 : 1000000)) {
            code = 1;
        }
        binding.etStartCode.setText(date ? String.format("%03d", code) : String.valueOf(code));
    }

    private void pickNotifyType() {
        List<String> types = Arrays.asList(StatusMapper.notifyModes);
        new SingleChoiceDialog(this)
                .setTitle("请选择通知方式")
                .setSelectedIndex(types.indexOf(binding.tvNotifyType.getText().toString()))
                .setItems(types, (index, item) -> {
                    binding.tvNotifyType.setText((String) item);
                    showNotifyHint();
                })
                .show();
    }

    private void showNotifyHint() {
        boolean yunhu = binding.tvNotifyType.getText().toString().contains("云呼");
        binding.tvYunHuHint.setVisibility(yunhu ? View.VISIBLE : View.GONE);
        binding.tvHintContent.setText(yunhu ? "云呼将以语音电话通知收件人取件" : null);
    }

    @Override
    public void showTemplate(MessageTemplate model) {
        SpConfig.getInstance().setInstorageTemplate(JsonUtils.toJson(model));
        binding.tvTemplateTitle.setText(model.name);
        binding.tvTemplateContent.setText(model.getMessage());
        binding.ralRecord.setVisibility(model.isRecord ? View.VISIBLE : View.GONE);
        binding.tvtotalProgress.setText(String.format("%ds", model.duration));
    }

    @Override
    public void showShelves(List<String> shelves) {
        String current = binding.tvShelf.getText().toString();
        shelfPicker = new SingleChoiceDialog(this);
        shelfPicker.setTitle("请选择货架")
                .setFirstButton("扫描货架", () -> BestRoute.build("/scan/BScanActivity")
                        .withInt("mode", 1)
                        .navigateForResult(this, REQUEST_SCAN_SHELF))
                .setSecondButton("编辑货架", () -> BestRoute.build("/shelf/ShelfListActivity")
                        .withString("shelf", JsonUtils.toJson(shelves))
                        .navigate(this))
                .setSelectedIndex(shelves.indexOf(TextUtils.isEmpty(current) ? "无" : current))
                .setItems(shelves, (index, item) -> onShelf("无".equals(item) ? "" : (String) item))
                .show();
    }

    private void onShelf(String shelf) {
        binding.tvShelf.setText(shelf);
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease")) {
            applyRule(ruleKey, ImageUtils.getNextShelfNum(shelf, ruleKey));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_SHELF && resultCode == RESULT_OK && data != null) {
            if (shelfPicker != null && shelfPicker.isShowing()) {
                shelfPicker.dismiss();
            }
            onShelf(data.getStringExtra("result"));
        }
    }

    /**
     * A counting rule needs its start number (not 0), and the shelf rule a shelf; then the choices
     * become the defaults and the scanner opens with them.
     */
    private void startScan() {
        String shelf = binding.tvShelf.getText().toString();
        int code = -1;
        if (binding.llStartCode.getVisibility() == View.VISIBLE) {
            String text = binding.etStartCode.getText().toString().trim();
            if (TextUtils.isEmpty(text) || Integer.parseInt(text) == 0) {
                ToastUtil.showShortToast("请输入起始编号");
                return;
            }
            code = Integer.parseInt(text);
        }
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease") && TextUtils.isEmpty(shelf)) {
            ToastUtil.showShortToast("请选择货架");
            return;
        }
        SpConfig.getInstance().setLastExpressCode(express.expressCode);
        SpConfig.getInstance().setShelfName(shelf);
        SpConfig.getInstance().setLastCodeRule(ruleKey);
        SpConfig.getInstance().setLastNotifyType(binding.tvNotifyType.getText().toString());
        boolean full = binding.rbFullScan.isChecked();
        SpConfig.getInstance().setFullScan(full ? 0 : 1);
        BestRoute.build(full ? "/inbound/InBoundScanNewActivity" : "/inbound/InBoundScanActivity")
                .withString("express", JsonUtils.toJson(express))
                .withString("shelf", shelf)
                .withString("rule", ruleKey)
                .withInt("code", code)
                .withString("key_notify_type", StatusMapper.sendTypeLabelToCode(binding.tvNotifyType.getText().toString()))
                .navigate(this);
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "快递入库";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
