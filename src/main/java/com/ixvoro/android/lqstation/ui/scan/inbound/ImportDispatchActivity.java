/*
 * Imports a batch of bill codes, either from marked clipboard text in quick-scan mode or from
 * typed codes in manual mode, then validates and deduplicates them and sends them to the
 * presenter. The presenter answers through showBills, which turns each returned item into a
 * WayBill with the batch time, receiver data, shelf name and a shelf number set by the selected
 * numbering rule. Those bills, plus the ones the caller passed in, are saved through the
 * presenter, and onImportSuccess hands four counts back to the caller and closes. The rule
 * handlers, onImportClick and assignShelfNum all share ruleKey, currentCode, startNum, batchTime
 * and datePrefix.
 */
package com.ixvoro.android.lqstation.ui.scan.inbound;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.CodeRuleRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ImportBinding;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.BatchBillReceiverReqModel;
import com.ixvoro.android.lqstation.model.response.BillReceiverResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.CodeRuleDialog;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class ImportDispatchActivity extends AppCompatActivity implements BaseView<ImportBinding>, ImportDispatchContract.ImportView {

    public static String TITLE = "数据导入";
    /**
     * Intent extra holding a JSON array of WayBill that the caller has already scanned. showBills
     * merges these bills into the saved list, and onImportClick skips their codes.
     */
    public static String EXTRA_SCAN_LIST = "scanList";
    /**
     * Result extra holding an int array of total, count, duplicated and invalid counts, in that
     * order, built in finishWithResult.
     */
    public static String EXTRA_IMPORT_RESULT = "importResult";

    private ImportBinding binding;
    private ImportDispatchContract.ImportPresenter presenter;
    private CompositeDisposable disposables;
    //已经扫描的单号
    private List<WayBill> scannedBills;
    /**
     * Clipboard text accepted in quick-scan mode. While it is non-null, the text watcher keeps the
     * field locked to it; it is dropped when the user shortens the field.
     */
    private String pastedText;
    private SingleChoiceDialog shelfPicker;
    private CodeRuleDialog ruleDialog;
    /**
     * Numbering rule key, handled here as ruleAutoIncrease, ruleOnlyIncrease, ruleDateIncrease,
     * ruleBillCode, rulePhone or ruleNone (the fallback). Several handlers call equals or switch
     * on it, so initView sets it before subscribing to the rule label.
     */
    private String ruleKey;
    private int inputMode = 0; //0:快速扫描 1:手动输入
    /**
     * Going by the code, this holds the quick-scan text saved when switching to manual input, and
     * scanModeText holds the manual text saved when switching to quick scan. Each switch restores
     * the other one.
     */
    private String manualModeText;
    private String scanModeText;
    private String platform;
    /**
     * Next shelf number to hand out. It starts from the "code" extra, is replaced by the
     * start-number field on import when the two differ, and advances once per bill in
     * assignShelfNum, which treats -1 as no number.
     */
    private int currentCode;
    /**
     * First number of the current batch, copied onto each bill as shelfStartNum. It defaults to 1
     * when the extra is absent.
     */
    private int startNum;
    /**
     * Stamped on every bill built in showBills. onImportClick renews it when the start number, or
     * for ruleAutoIncrease the shelf, differs from the values passed in.
     */
    private long batchTime;
    /**
     * Counts invalid codes from the last import. It is reported through finishWithResult and reset
     * at the start of each import.
     */
    private int invalidCount = 0;
    /**
     * Two-digit day of month. It is set only by the ruleDateIncrease branch of onRuleNameChanged
     * and is prepended to date-rule shelf numbers.
     */
    private String datePrefix;


    @Override
    public int getLayoutId() {
        return R.layout.activity_import_dispatch;
    }

    @Override
    public String getToolbarTitle() {
        return TITLE;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ImportBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new BatchInboundPresenter(this);
    }

    /**
     * Reads the caller's extras, restores the last mode, rule and shelf-panel state from SpConfig,
     * then wires the listeners. RxBinding text-change streams emit the current text on subscribe,
     * so onRuleNameChanged runs at once with the restored ruleKey.
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        platform = StatusMapper.sendTypeLabelToCode(SpConfig.getInstance().getLastNotifyType());
        scannedBills = new ArrayList<>();
        String scanListStr = getIntent().getStringExtra(EXTRA_SCAN_LIST);
        currentCode = getIntent().getIntExtra("code", 0);
        batchTime = getIntent().getLongExtra("batchTime", 0);
        startNum =  getIntent().getIntExtra("startNum", 1);
        if (!TextUtils.isEmpty(scanListStr)) {
            List<WayBill> sBills = JsonUtils.fromJson(scanListStr, new TypeReference<List<WayBill>>() {
            });
            scannedBills.addAll(sBills);
        }
        binding.rbQuickScan.setOnCheckedChangeListener((buttonView, isChecked) -> onScanModeChecked(buttonView, isChecked));
        binding.rbManualInput.setOnCheckedChangeListener((buttonView, isChecked) -> onManualModeChecked(buttonView, isChecked));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_best);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(BaseConfig.getContext2(), 18.0F), DensityUtils.dpToPx(BaseConfig.getContext2(), 18.0F));
        binding.tvBestTip.setCompoundDrawables(drawable, null, null, null);
        binding.tvBestTip.setCompoundDrawablePadding(DensityUtils.dpToPx(BaseConfig.getContext2(), 10.0F));

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if(userInfo != null) {
            // The default-phone row appears only when the user's special functions include
            // fixedreceiverphone, and its tip appears only when a phone is saved.
            if (!CollectionUtils.isEmpty(userInfo.specialFuncList) && userInfo.specialFuncList.contains("fixedreceiverphone")) {
                binding.tvDefaultPhone.setVisibility(View.VISIBLE);
                String defaultPhone = SpConfig.getInstance().getFixedReceiverPhone();
                binding.tvDefaultPhone.setText(String.format("默认收件人手机号：%s", TextUtils.isEmpty(defaultPhone) ? "未设置" : defaultPhone));

                binding.defaultPhoneTip.setVisibility(TextUtils.isEmpty(defaultPhone) ? View.GONE :View.VISIBLE);
            } else {
                binding.tvDefaultPhone.setVisibility(View.GONE);
                binding.defaultPhoneTip.setVisibility(View.GONE);
            }
        }

        binding.etImportData.requestFocus();

        // The radio listeners are already attached, so checking a button here runs its mode
        // handler and swaps the field text.
        inputMode = SpConfig.getInstance().getLastImportWay();
        if(inputMode == 0){
            binding.rbQuickScan.setChecked(true);
        } else {
            binding.rbManualInput.setChecked(true);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shelf"))) {
            binding.tvShelf.setText(getIntent().getStringExtra("shelf"));
        }
        // A rule passed by the caller takes priority over the last saved rule. With neither,
        // ruleNone is used and the label stays blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("rule"))) {
            ruleKey = getIntent().getStringExtra("rule");
            showRuleNameByKey(ruleKey);
        } else {
            ruleKey = SpConfig.getInstance().getLastCodeRule();
            if (TextUtils.isEmpty(ruleKey)) {
                ruleKey = "ruleNone";
                binding.tvCodeRule.setText("");
            } else {
                showRuleNameByKey(ruleKey);
            }
        }

        binding.layoutShelf.setVisibility(SpConfig.getInstance().isImportDispatchManageStatus() ? View.VISIBLE : View.GONE);
        if (SpConfig.getInstance().isImportDispatchManageStatus()) {
            Analytics.logCustomInt(TITLE, "货架与编号 - 展开", 1);
        } else {
            Analytics.logCustomInt(TITLE, "货架与编号 - 折叠", 1);
        }
        binding.ivToggle.setOnClickListener(v -> toggleShelfPanel(v));

        // Checks the clipboard once at start. The watcher below checks again on each edit while no
        // pasted text is held.
        checkClipboard();
        binding.etImportData.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In quick-scan mode with pasted text held, manual edits are undone. For example,
                // with 50 pasted chars, deleting one gives 49, which clears the field and drops
                // the pasted text; typing one gives 51, which restores the 50. The nested callback
                // from setText sees either empty text or an equal length, so it does nothing.
                if (inputMode == 0) {
                    if (pastedText == null) {
                        checkClipboard();
                    } else {
                        if (!TextUtils.isEmpty(s) && s.toString().length() != pastedText.length()) {
                            if (pastedText.length() > s.toString().length()) {
                                binding.etImportData.setText("");
                                pastedText = null;
                            } else {
                                binding.etImportData.setText(pastedText);
                                binding.etImportData.setSelection(pastedText.length());
                            }
                        }
                    }
                }
            }
        });
        // Shelf taps are debounced by 300 ms so a quick double tap loads shelves once. The other
        // streams are not debounced.
        Disposable btn2 = RxView.clicks(binding.tvShelf)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShelfSelectClick);
        disposables.add(btn2);
        Disposable btn3 = RxView.clicks(binding.tvCodeRule)
                .subscribe(this::onRuleClick);
        disposables.add(btn3);
        // Fires on subscribe and again whenever onRuleSelected sets a new label, reconfiguring the
        // start-number row.
        Disposable btn4 = RxTextView.textChanges(binding.tvCodeRule)
                .subscribe(this::onRuleNameChanged);
        disposables.add(btn4);
        Disposable btn5 = RxTextView.textChanges(binding.etStartNum)
                .subscribe(this::onStartNumChanged);
        disposables.add(btn5);

        binding.btnImport.setOnClickListener(this::onImportClick);
    }

    private void onScanModeChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            inputMode = 0;
            scanModeText = binding.etImportData.getText().toString();
            binding.etImportData.setText(manualModeText);
            // The saved text is null on the first switch, so the cursor position falls back to 0.
            binding.etImportData.setSelection(manualModeText != null ? manualModeText.length() : 0);
            binding.etImportData.setHint("请粘贴收到的如来神掌派件数据");
        }
    }

    private void onManualModeChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            inputMode = 1;
            manualModeText = binding.etImportData.getText().toString();
            binding.etImportData.setText(scanModeText);
            binding.etImportData.setSelection(scanModeText == null ? 0 : scanModeText.length());
            binding.etImportData.setHint("请输入导入的示例快递单号，多条数据可转行或用空格隔开。");
        }
    }

    private void toggleShelfPanel(View v) {
        if (binding.layoutShelf.getVisibility() == View.GONE) {
            binding.layoutShelf.setVisibility(View.VISIBLE);
            binding.ivToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_expand_arrow));
        } else {
            binding.layoutShelf.setVisibility(View.GONE);
            binding.ivToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_arrow));
        }
    }

    /**
     * The presenter answers through showShelves.
     */
    private void onShelfSelectClick(Object view) throws Exception {
        Analytics.logButtonClick(TITLE, "货架选择");
        presenter.loadShelves();
    }

    /**
     * The dialog is built once and reused, so only the first open is logged.
     */
    private void onRuleClick(Object view) throws Exception {
        if (ruleDialog == null) {
            Analytics.logButtonClick(TITLE, "编号规则");
            ruleDialog = new CodeRuleDialog(this).setListener(rule -> onRuleSelected(rule));
        }
        ruleDialog.show();
    }


    /**
     * Setting the label fires onRuleNameChanged through the text-change stream, which updates the
     * start-number row for the new key.
     */
    private void onRuleSelected(CodeRule rule) {
        ruleKey = rule.key;
        binding.tvCodeRule.setText(rule.name);
    }

    /**
     * 库位规则被选中
     */
    private void onRuleNameChanged(CharSequence text) throws Exception {
        // The counting rules allow up to 6 digits, matching the wrap at 1000000 in assignShelfNum
        // and showStartNumber. The date rule allows 4 digits, matching its wrap at 10000. A key
        // not listed here leaves the row unchanged.
        switch (ruleKey) {
            case "ruleAutoIncrease":
            case "ruleOnlyIncrease":
                binding.tvDatePrefix.setVisibility(View.GONE);
                CollectionUtils.hideKeyboard(binding.etStartNum);
                StringUtil2.setSuperscriptMark(binding.tvStartNumLabel, "起始编号");
                binding.layoutStartNum.setVisibility(View.VISIBLE);
                binding.startNumDivider.setVisibility(View.VISIBLE);
                binding.etStartNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                break;
            case "rulePhone":
            case "ruleBillCode":
            case "ruleNone":
                CollectionUtils.hideKeyboard(binding.etStartNum);
                binding.layoutStartNum.setVisibility(View.GONE);
                binding.startNumDivider.setVisibility(View.GONE);
                break;
            case "ruleDateIncrease":
                binding.tvDatePrefix.setVisibility(View.VISIBLE);
                // Compares the saved day with today's two-digit day. On a new day it stores today
                // and resets the saved date max code to 0; for example, saved 07 and today 08
                // gives prefix 08 and max code 0.
                datePrefix = SpConfig.getInstance().getCurrentDay();
                String currentDay = DateTime.now().toString("dd");
                if (!TextUtils.equals(datePrefix, currentDay)) {
                    datePrefix = currentDay;
                    SpConfig.getInstance().setCurrentDay(datePrefix);
                    SpConfig.getInstance().setDateMaxCode(0);
                }
                binding.tvDatePrefix.setText(String.format("%s(日期) + ", datePrefix));
                CollectionUtils.hideKeyboard(binding.etStartNum);
                StringUtil2.setSuperscriptMark(binding.tvStartNumLabel, "起始编号");
                binding.layoutStartNum.setVisibility(View.VISIBLE);
                binding.startNumDivider.setVisibility(View.VISIBLE);
                binding.etStartNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
        }
        // Recomputes the suggested start number from the shelf text for the current rule.
        showStartNumber(ImageUtils.getNextShelfNum(binding.tvShelf.getText().toString(), ruleKey));
    }


    /**
     * 防止出现00xxxx 这种情况
     */
    private void onStartNumChanged(CharSequence startNumber) throws Exception {
        // Only the counting rules strip zeros, so date-rule values such as 005 keep their padding.
        // One leading zero is removed per change, and setText fires this handler again, so 007
        // becomes 07 and then 7. A lone 0 clears the field.
        if (!ruleKey.equals("ruleAutoIncrease") && !ruleKey.equals("ruleOnlyIncrease")) {
            return;
        }
        if (startNumber.length() > 0) {
            if (startNumber.length() == 1 && TextUtils.equals("0", startNumber)) {
                binding.etStartNum.setText("");
            } else {
                if (TextUtils.equals("0", startNumber.subSequence(0, 1))) {
                    CharSequence charSequence = startNumber.subSequence(1, startNumber.length());
                    binding.etStartNum.setText(charSequence);
                }
            }
        }
    }

    /**
     * 导入按钮被点击
     */
    private void onImportClick(View view) {
        String importText;
        if (TextUtils.isEmpty(binding.etImportData.getText())) {
            ToastUtil.showShortToast("导入数据不能为空");
            return;
        }
        // Every rule that numbers bills needs a start number.
        if ((ruleKey.equals("ruleAutoIncrease") || ruleKey.equals("ruleOnlyIncrease") || ruleKey.equals("ruleDateIncrease"))
                && TextUtils.isEmpty(binding.etStartNum.getText())) {
            ToastUtil.showShortToast("请输入起始编号");
            return;
        }

        // The date rule's start number is non-empty at this point.
        if (TextUtils.equals(ruleKey, "ruleDateIncrease") && Integer.valueOf(binding.etStartNum.getText().toString()) == 0) {
            ToastUtil.showShortToast("起始编号不能为0");
            return;
        }

        importText = binding.etImportData.getText().toString();
        // Quick-scan text must have at least 20 chars, and decodeSegments on everything after the
        // first 12 chars must return non-empty text. The same substring is decoded again below.
        if (inputMode == 0 && (importText.length() < 20 || TextUtils.isEmpty(StringUtil2.decodeSegments(importText.substring(12))))) {
            ToastUtil.showShortToast("数据解析失败");
            return;
        }

        // For ruleAutoIncrease, a new batch starts when the shelf or start number differs from the
        // extras. For example, passed shelf A with code 12: typing 12 on A keeps the batch, while
        // typing 20 gets a new batch time saved against A and sets currentCode and startNum to 20.
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease")) {
            if (!TextUtils.equals(getIntent().getStringExtra("shelf"), binding.tvShelf.getText().toString())
                    || !TextUtils.equals(String.valueOf(currentCode), binding.etStartNum.getText().toString())) {
                batchTime = System.currentTimeMillis();
                SpConfig.getInstance().saveShelfTimeStamp(binding.tvShelf.getText().toString(), batchTime);
                currentCode = Integer.valueOf(binding.etStartNum.getText().toString());
                startNum = Integer.valueOf(binding.etStartNum.getText().toString());
            }
        }

        // These rules start a new batch only when the start number changed, and save no shelf
        // timestamp.
        if (TextUtils.equals(ruleKey, "ruleOnlyIncrease") || TextUtils.equals(ruleKey, "ruleDateIncrease")) {
            if (!TextUtils.equals(String.valueOf(currentCode), binding.etStartNum.getText().toString())) {
                batchTime = System.currentTimeMillis();
                currentCode = Integer.valueOf(binding.etStartNum.getText().toString());
                startNum = Integer.valueOf(binding.etStartNum.getText().toString());
            }
        }

        List<String> waybills;
        // Quick-scan data is split on "~" and copied into a list that allows removal. Manual text
        // turns newlines into spaces, splits on single spaces and drops duplicates while keeping
        // their order.
        if (inputMode == 0) {
            waybills = Arrays.asList(StringUtil2.decodeSegments(importText.substring(12)).split("~"));
            waybills = new ArrayList<>(waybills);
        } else {
            importText = importText.replace("\n", " ");
            String[] stringArray = importText.split(" ");
            LinkedHashSet<String> set = new LinkedHashSet<>(Arrays.asList(stringArray));
            waybills = new ArrayList<>(set);
        }

        //检查要添加的单号是否有已经扫描的，有则移除重复的单号
        if (scannedBills.size() > 0) {
            for (int i = 0; i < scannedBills.size(); i++) {
                // Only scanned bills whose expressCode is BESTEXP are matched. remove(Object)
                // drops one matching entry.
                if (scannedBills.get(i).expressCode.equals("BESTEXP") && waybills.contains(scannedBills.get(i).billCode)) {
                    waybills.remove(scannedBills.get(i).billCode);
                }
            }
        }

        BatchBillReceiverReqModel requestModel = new BatchBillReceiverReqModel();
        requestModel.waybills = new ArrayList<>();
        // Reset before counting so finishWithResult reports only this import.
        invalidCount = 0;
        for (Object waybill : waybills) {
            // Blank entries, such as those from consecutive spaces, are skipped and not counted as
            // invalid.
            if (TextUtils.isEmpty(waybill.toString())) {
                continue;
            }

            boolean valid = BillCodeValidator.checkBillCode(waybill.toString());
            if (!valid) {
                invalidCount++;
                continue;
            }

            BatchBillReceiverReqModel.Waybills m = new BatchBillReceiverReqModel.Waybills(waybill.toString());
            // Quick-scan codes are inserted at the front, which reverses their order; manual codes
            // keep theirs.
            if (inputMode == 0) {
                requestModel.waybills.add(0, m);
            } else {
                requestModel.waybills.add(m);
            }
        }

        // The request is skipped only when invalidCount equals the entry count. Blank entries
        // count toward the size but not toward invalidCount, so 3 entries with 1 blank and 2
        // invalid give 2 ≠ 3, and the request is submitted with no waybills.
        boolean exitAll = invalidCount == waybills.size();
        if (exitAll) {
            ToastUtil.showShortToast(String.format("添加成功0条，%d条不符合规则。", invalidCount));
            invalidCount = 0;
        } else {
            presenter.submitBatch(requestModel);
        }

        //记录本次扫描设置
        SpConfig.getInstance().setLastImportWay(inputMode);
        SpConfig.getInstance().setLastCodeRule(ruleKey);
        SpConfig.getInstance().setShelfName(binding.tvShelf.getText().toString());
    }

    protected void finishWithResult(int totalCount, int count, int duplicatedCount, ArrayList<String> uploadList) {
        // invalidCount still holds the value from the last onImportClick.
        int[] result = new int[]{totalCount, count, duplicatedCount, invalidCount};
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_IMPORT_RESULT, result)
                .putStringArrayListExtra("uploadList", uploadList));
        finish();
    }


    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the shelf scanner opened from the picker's first button. The picker is
        // dismissed first, and a scanned shelf is then applied like a picked one.
        if (requestCode == 1000) {
            if (shelfPicker.createDialog()) {
                shelfPicker.dismiss();
            }
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                applyScannedShelf(result);
            }
        }
    }

    private void showRuleNameByKey(String key) {
        CodeRule rule = CodeRuleRepository.findByKey(key);
        // An unknown key shows a blank label.
        binding.tvCodeRule.setText(rule == null ? "" : rule.name);
    }

    @Override
    public void showShelves(List<String> list) {
        // A new picker is built on each call, and it is configured and shown only when
        // createDialog returns false. The current shelf, or "无" when it is blank, selects its
        // item.
        shelfPicker = new SingleChoiceDialog(this);
        if (!shelfPicker.createDialog()) {
            shelfPicker.setTitle("请选择货架")
                    .setFirstButton("扫描货架", () -> openScanner())
                    .setSecondButton("编辑货架", () -> openShelfEditor(list))
                    .setSelectedIndex(list.indexOf(TextUtils.isEmpty(binding.tvShelf.getText()) ? "无" : binding.tvShelf.getText()))
                    .setItems(list, (position, item) -> onShelfPicked(position, item))
                    .show();
        }
    }

    private void openScanner() {
        BestRoute.build("/scan/BScanActivity")
                .withInt("mode", 1)
                .navigateForResult(this, 1000);
    }

    private void openShelfEditor(List list) {
        BestRoute.build("/shelf/ShelfListActivity")
                .withString("shelf", JsonUtils.toJson(shelfPicker.adapter.items.isEmpty() ? list : shelfPicker.adapter.items))
                .navigate();
    }

    private void onShelfPicked(int index, Object obj) {
        applyScannedShelf((String) obj);
    }


    /**
     * Builds one WayBill per response item, all sharing the current batchTime. It then reverses
     * them, appends the caller's scanned bills after them and hands everything to saveWayBills.
     */
    @Override
    public void showBills(List<BillReceiverResModel> list) {
        List<WayBill> waybills = new ArrayList<>();

        for (BillReceiverResModel item : list) {
            WayBill bill = new WayBill();
            bill.batchTime = batchTime;
            bill.billCode = item.billCode;
            bill.expressName = ExpressDb.findByExpressCode(item.expressCode).expressName;
            bill.expressLogo = item.expressLogo;
            bill.expressCode = item.expressCode;
            bill.receiverName = item.receiverName;
            bill.isNewCustomer = item.newCustomer;
            // phoneFromServer is true only when a non-empty phone is kept and no fixed receiver
            // phone is set. On the yunhu platform, a phone containing "*" is discarded.
            if (TextUtils.isEmpty(item.receiverPhone)) {
                bill.phoneFromServer = false;
                bill.receiverPhone = "";
            } else {
                if (platform.equals("yunhu") && item.receiverPhone.contains("*")) {
                    bill.phoneFromServer = false;
                    bill.receiverPhone = "";
                } else {
                    if (TextUtils.isEmpty(SpConfig.getInstance().getFixedReceiverPhone())) {
                        bill.phoneFromServer = true;
                    } else {
                        bill.phoneFromServer = false;
                    }
                    bill.receiverPhone = item.receiverPhone;
                }
            }
            // Tags and the shelf number both need the settled name and phone, since rulePhone
            // reads receiverPhone, so they are set last.
            bill.tags = presenter.getCustomerTags(bill.receiverName, bill.receiverPhone);
            assignShelfNum(bill);
            waybills.add(bill);
        }

        Collections.reverse(waybills);
        if (scannedBills.size() > 0) {
            waybills.addAll(scannedBills);
        }
        presenter.saveWayBills(waybills);
    }

    /**
     * Sets the shelf name and a rule-based shelf number. For the counting rules it advances
     * currentCode, so consecutive bills get consecutive numbers.
     */
    private void assignShelfNum(WayBill waybill) {
        if (TextUtils.isEmpty(binding.tvShelf.getText().toString())) {
            waybill.shelfName = "";
        } else {
            waybill.shelfName = binding.tvShelf.getText().toString();
        }


        // Wraps back to 1 at 1000000 to stay within 6 digits. For example, currentCode 999999 is
        // assigned, and the next bill gets 1.
        if (TextUtils.equals(ruleKey, "ruleAutoIncrease") || TextUtils.equals(ruleKey, "ruleOnlyIncrease")) {
            if (currentCode != -1) {
                waybill.shelfNum = String.valueOf(currentCode);
                waybill.shelfStartNum = startNum;
                currentCode++;
                if (currentCode >= 1000000) {
                    currentCode = 1;
                }
            } else {
                waybill.shelfNum = "";
            }
        } else if (TextUtils.equals(ruleKey, "ruleDateIncrease")) {
            // Pads to at least three digits after the day prefix and wraps at 10000. For example,
            // prefix 08 with currentCode 7 gives 08007 and the next bill gets 8; a currentCode of
            // 0 or -1 gives 08001 without advancing.
            if (currentCode != -1 && currentCode != 0) {
                waybill.shelfNum = datePrefix + String.format("%03d", currentCode);
                waybill.shelfStartNum = startNum;
                currentCode++;
                if (currentCode >= 10000) {
                    currentCode = 1;
                }
            } else {
                waybill.shelfNum = datePrefix + String.format("%03d", 1);
            }
        } else if (TextUtils.equals(ruleKey, "ruleBillCode")) {
            // The last four characters of the bill code become the number, for example ...5678
            // gives 5678.
            waybill.shelfNum = waybill.billCode.substring(waybill.billCode.length() - 4, waybill.billCode.length());
        } else if (TextUtils.equals(ruleKey, "rulePhone")) {
            if (!TextUtils.isEmpty(waybill.receiverPhone)) {
                // The last four phone digits, or empty when there is no phone.
                waybill.shelfNum = waybill.receiverPhone.substring(waybill.receiverPhone.length() - 4, waybill.receiverPhone.length());
            } else {
                waybill.shelfNum = "";
            }
        } else {
            waybill.shelfNum = "";
        }
        waybill.codeRule = ruleKey;
    }

    private void applyScannedShelf(String value) {
        binding.tvShelf.setText(value);
        // Only ruleAutoIncrease reseeds the start number from the chosen shelf. The other rules
        // keep the typed value.
        if (ruleKey.equals("ruleAutoIncrease")) {
            showStartNumber(ImageUtils.getNextShelfNum(value, ruleKey));
        }
    }

    /**
     * -1 clears the field for every rule. The counting rules show 0 as blank and values of 1000000
     * or more as 1. The date rule pads to three digits (5 gives 005, 0 gives 000, which import
     * rejects) and shows values of 10000 or more as 1. Other rules leave the field untouched.
     */
    private void showStartNumber(int startNum) {
        if (startNum == -1) {
            binding.etStartNum.setText("");
            return;
        }

        if (ruleKey.equals("ruleAutoIncrease") || ruleKey.equals("ruleOnlyIncrease")) {
            if (startNum != 0) {
                if (startNum >= 1000000) {
                    startNum = 1;
                }
                binding.etStartNum.setText(String.valueOf(startNum));
                binding.etStartNum.setSelection(binding.etStartNum.getText().length());
            } else {
                binding.etStartNum.setText("");
            }
        }

        if (ruleKey.equals("ruleDateIncrease")) {
            if (startNum >= 10000) {
                startNum = 1;
            }
            binding.etStartNum.setText(String.format("%03d", startNum));
            binding.etStartNum.setSelection(binding.etStartNum.getText().length());
        }
    }

    @Override
    public void onImportSuccess(int totalCount, int count, int duplicatedCount, ArrayList<String> uploadList) {
        // Dismisses the loading dialog before finishing so it doesn't outlive the activity.
        LoadingDialog.dismissLoading();
        finishWithResult(totalCount, count, duplicatedCount, uploadList);
    }

    @Override
    public void showSaveError(String errorMsg) {
        LoadingDialog.dismissLoading();
        new AlertDialog.Builder(this)
                .setMessage("保存单号出现异常：" + errorMsg)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The panel state is saved only while a user session exists.
        if (SessionManager.getInstance().getUserInfo() != null) {
            SpConfig.getInstance().setImportDispatchManageStatus(binding.layoutShelf.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Takes clipboard text only when it contains the fixed marker phrase. It switches to quick
     * scan first, which runs onScanModeChecked and swaps the field text, then fills the field, so
     * the pasted text replaces the restored text.
     */
    private void checkClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cl = cmb.getPrimaryClip();
        if (cl != null && cl.getItemAt(0).getText() != null) {
            String rawText = cl.getItemAt(0).getText().toString();
            if (!TextUtils.isEmpty(rawText) && rawText.contains("【复制这段话粘帖到邻里驿站】")) {
                if(inputMode != 0){
                    binding.rbQuickScan.setChecked(true);
                }
                pastedText = rawText;
                binding.etImportData.setText(pastedText);
                binding.etImportData.setSelection(pastedText.length());
            }
        }
    }
}
