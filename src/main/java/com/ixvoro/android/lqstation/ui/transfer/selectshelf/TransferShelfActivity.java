package com.ixvoro.android.lqstation.ui.transfer.selectshelf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CodeRuleSettingBaseBinding;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.CodeRuleDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The new shelf of the parcels handed in ("express_data"), and how they are numbered there: the
 * original numbers ("ruleOriginal"), or a numbering rule with its start number. "下一步" opens the
 * transfer list, which moves them.
 */
public class TransferShelfActivity extends AppCompatActivity implements BaseView<CodeRuleSettingBaseBinding> {
    private static final int REQUEST_SCAN_SHELF = 1000;
    private static final String ORIGINAL = "ruleOriginal";

    private CodeRuleSettingBaseBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    private String expressData;
    private String ruleKey;
    private CodeRuleDialog ruleDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_shelf;
    }

    @Override
    public void setBinding(CodeRuleSettingBaseBinding binding) {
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
        // The raw JSON is kept and passed on unchanged in next(); the parsed list is used only for
        // the count shown here.
        expressData = getIntent().getStringExtra("express_data");
        List<BillTransfer> bills = JsonUtils.fromJson(expressData, new TypeReference<List<BillTransfer>>() {
        });
        // A null parse result shows "已选 0 件".
        binding.tvSelectCount.setText(String.format("已选 %d 件", bills == null ? 0 : bills.size()));
        binding.tvShelfLabel.setText("新货架");
        binding.tvShelf.setText(SpConfig.getInstance().getTransferShelfName());
        binding.tvShelf.setOnClickListener(v -> loadShelves());
        binding.tvCodeRule.setOnClickListener(v -> {
            if (ruleDialog == null) {
                // Built on the first tap and reused after that.
                ruleDialog = new CodeRuleDialog(this).setListener(this::onRuleSelected);
            }
            ruleDialog.show();
        });
        String lastRule = SpConfig.getInstance().getLastTransferCodeRule();
        // With no saved transfer rule, the screen starts with the original numbering.
        ruleKey = TextUtils.isEmpty(lastRule) ? ORIGINAL : lastRule;
        // The radio button is checked before the listener is set below, so this does not call
        // applyRule. applyRule runs once, explicitly, on the next line.
        if (ORIGINAL.equals(ruleKey)) {
            binding.rbOriginRule.setChecked(true);
        } else {
            binding.rbNewRule.setChecked(true);
        }
        applyRule(ruleKey);
        binding.rgRemindWay.setOnCheckedChangeListener((group, checkedId) ->
                applyRule(checkedId == binding.rbOriginRule.getId() ? ORIGINAL : newRuleKey()));
        binding.btnNext.setOnClickListener(v -> next());
    }

    private String newRuleKey() {
        String key = SpConfig.getInstance().getLastCodeRule();
        return TextUtils.isEmpty(key) ? "ruleNone" : key;
    }

    private void onRuleSelected(CodeRule rule) {
        applyRule(rule.key);
    }

    /**
     * Shows the rule and, for the counting rules, its start number (the next number the rule
     * gives, with the day before it for the date rule).
     */
    private void applyRule(String key) {
        // Set before any early return, so next() always sends the rule applied last.
        ruleKey = key;
        boolean original = ORIGINAL.equals(key);
        binding.llCodeRule.setVisibility(original ? View.GONE : View.VISIBLE);
        CodeRule rule = CodeRuleRepository.findByKey(key);
        binding.tvCodeRule.setText(rule == null ? "" : rule.name);
        // Only these three keys show a start number. For every other rule next() sends an empty
        // startCode, because it checks whether llStartCode is visible.
        boolean counting = TextUtils.equals(key, "ruleAutoIncrease") || TextUtils.equals(key, "ruleOnlyIncrease")
                || TextUtils.equals(key, "ruleDateIncrease");
        binding.llStartCode.setVisibility(counting ? View.VISIBLE : View.GONE);
        if (!counting) {
            return;
        }
        boolean date = TextUtils.equals(key, "ruleDateIncrease");
        binding.tvDay.setVisibility(date ? View.VISIBLE : View.GONE);
        // The day is set even when the row is hidden. On the 7th it reads "07(日期) + ".
        binding.tvDay.setText(String.format("%s(日期) + ", DateTime.now().toString("dd")));
        binding.tvStartCodeLabel.setText("起始编号");
        // The date rule allows 4 digits and the others 6, matching the limits checked below.
        binding.etStartCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(date ? 4 : 6)});
        int next = ImageUtils.getNextShelfNum(binding.tvShelf.getText().toString(), key);
        // A suggestion of 0 or less, or one too long for the field, restarts at 1. For example,
        // 10000 under the date rule or 1000000 under the others becomes 1.
        if (next >= (date ? 10000 : 1000000) || next <= 0) {
            next = 1;
        }
        // The date rule pads to at least three digits: 5 becomes "005", and 1234 stays "1234".
        binding.etStartCode.setText(date ? String.format("%03d", next) : String.valueOf(next));
    }

    private void loadShelves() {
        LoadingDialog.showLoading(this, "正在获取货架信息...");
        dataService.getPresetList(new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LoadingDialog.dismissLoading();
                // The result is copied so that sorting and adding "无" leave it untouched.
                List<String> shelves = result == null ? new ArrayList<>() : new ArrayList<>(result);
                Collections.sort(shelves, new ImageUtils.PinyinComparator());
                // The list is saved before "无" is added, so the stored list holds only real
                // shelves.
                SpConfig.getInstance().setShelfList(new ArrayList<>(shelves));
                // "无" at index 0 stands for no shelf; picking it sets an empty shelf name.
                shelves.add(0, "无");
                String current = binding.tvShelf.getText().toString();
                new SingleChoiceDialog(TransferShelfActivity.this)
                        .setTitle("请选择货架")
                        .setFirstButton("扫描货架", () -> BestRoute.build("/scan/BScanActivity")
                                .withInt("mode", 1)
                                .navigateForResult(TransferShelfActivity.this, REQUEST_SCAN_SHELF))
                        .setSelectedIndex(shelves.indexOf(TextUtils.isEmpty(current) ? "无" : current))
                        .setItems(shelves, (index, item) -> onShelf("无".equals(item) ? "" : (String) item))
                        .show();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    private void onShelf(String shelf) {
        binding.tvShelf.setText(shelf);
        // Only the auto-increase start number is recomputed for the new shelf. The other counting
        // rules keep the number already shown.
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease")) {
            applyRule(ruleKey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_SHELF && resultCode == RESULT_OK && data != null) {
            onShelf(data.getStringExtra("result"));
        }
    }

    private void next() {
        String shelf = binding.tvShelf.getText().toString();
        String startCode = "";
        // The start number is read only when its row is shown, which happens only for the counting
        // rules.
        if (binding.llStartCode.getVisibility() == View.VISIBLE) {
            startCode = binding.etStartCode.getText().toString().trim();
            // A start number of 0 is refused like an empty one.
            if (TextUtils.isEmpty(startCode) || Integer.parseInt(startCode) == 0) {
                ToastUtil.showShortToast("请输入起始编号");
                return;
            }
            // Re-parsing drops leading zeros, so "005" is sent as "5".
            startCode = String.valueOf(Integer.parseInt(startCode));
        }
        // Only auto-increase needs a shelf; the other rules may go on with an empty shelf name.
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease") && TextUtils.isEmpty(shelf)) {
            ToastUtil.showShortToast("请选择货架");
            return;
        }
        // The choices are stored only after the checks pass, so a refused attempt leaves the saved
        // shelf and rule as they were.
        SpConfig.getInstance().setTransferShelfName(shelf);
        SpConfig.getInstance().setLastTransferCodeRule(ruleKey);
        BestRoute.build("/transfer/transferlist/TransferListActivity")
                .withString("shelfName", shelf)
                .withString("codeRule", ruleKey)
                .withString("startCode", startCode)
                .withString("express_data", expressData)
                .navigate(this);
        // This screen is closed, so going back from the list skips it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending requests of this client are cancelled before the activity is torn down.
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "选择新货架";
    }
}
