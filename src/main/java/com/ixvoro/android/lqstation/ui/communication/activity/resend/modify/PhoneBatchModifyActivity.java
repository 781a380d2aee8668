/*
 * Lets the user edit the phone numbers of a batch of waybills passed in as JSON, one editable row
 * per waybill, and submit only the changed ones. initView parses the list, optionally keeps only
 * masked numbers, binds it to the adapter and wires the OK button. The OK button builds a request
 * from rows flagged isModify and hands it to the presenter. Each row records edits on its item
 * (isModify, newPhone, matchRule) through focus and text listeners, and can take its number from
 * an OCR scan delivered over RxBus. showModifyResult drops accepted rows, marks rejected ones and
 * reposts part of the submit list on RxBus.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.resend.modify;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.BaseFormBinding;
import com.ixvoro.android.lqstation.binding.BaseRecyclerCountBinding;
import com.ixvoro.android.lqstation.base.util.BillCodeValidator;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.PhoneBatchModifyReqModel;
import com.ixvoro.android.lqstation.model.response.SmsSendResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.BatchModifyPhoneDialog;
import com.ixvoro.android.lqstation.widget.TextChangeWatcher;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * binding must be set through setBinding before initView runs, since initView and initRecyclerView
 * read its views straight away.
 */
public class PhoneBatchModifyActivity extends AppCompatActivity implements BaseView<BaseRecyclerCountBinding>, PhoneBatchModifyContract.View2 {


    private BaseRecyclerCountBinding binding;
    private PhoneBatchModifyContract.Presenter presenter;
    private CompositeDisposable disposables;

    /**
     * Parsed from the "modify_list" extra and handed to the adapter; the row listeners change
     * isModify, newPhone and matchRule on these same objects, and the OK button reads them back.
     */
    private List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneItems;
    /**
     * Read from the "only_mask_phone" extra; when true, initView keeps only items whose phone
     * contains '*'.
     */
    private boolean onlyMaskPhone = false;
    /**
     * Adapter position of the row whose OCR button was tapped last; at -1 no row's scan
     * subscription reacts.
     */
    private int scanPosition = -1;

    private BindingAdapter<BaseFormBinding> adapter = new BindingAdapter<BaseFormBinding>(R.layout.phone_batch_modify_list_item) {

        // Shared by all rows: set to newPhone for a modified item and to the original phone
        // otherwise, just before the field text is set from it.
        String currentPhone;

        // OCR result subscription currently held by each row view binding.
        final Map<BaseFormBinding, Disposable> rowScanSubscriptions = new HashMap<>();

        @Override
        public void bindItem(BaseFormBinding binding, int position) {
            bindRow(binding, position);
        }

        // Rebuilds every listener for the row each time it is bound, because row views are
        // recycled and may now show a different item.
        public void bindRow(final BaseFormBinding binding, final int position) {
            final PhoneBatchModifyReqModel.PhoneBatchItem item = (PhoneBatchModifyReqModel.PhoneBatchItem) adapter.getItem(position);
            currentPhone = item.isModify ? item.newPhone : item.phone;

            // Writes to the item only while the field has focus, so text set during binding does
            // not mark the row as changed. Typing the original number back, e.g. "13800000000"
            // over "13800000000", clears isModify and newPhone again.
            TextChangeWatcher formChangeWatcher = new TextChangeWatcher() {
                @Override
                protected void onContentChanged(CharSequence s) {
                    if (binding.phone.hasFocus()) {
                        if (TextUtils.equals(binding.phone.getText().toString(), item.phone)) {
                            item.isModify = false;
                            item.newPhone = null;
                        } else {
                            item.isModify = true;
                            item.newPhone = binding.phone.getText().toString();
                        }
                    }
                }
            };

            // The first click after the list is bound only flips ignoreNextFocus to false. After
            // that, the dialog opens only when the field holds exactly 11 characters.
            View.OnClickListener phoneClickListener = view -> {
                if (ignoreNextFocus) {
                    ignoreNextFocus = !ignoreNextFocus;
                    return;
                }

                if (TextUtils.isEmpty(binding.phone.getText()) || binding.phone.getText().length() != 11) {
                    return;
                }

                // The chosen number is stored, then the field is focused before setText, so the
                // focused watcher compares it with item.phone and sets isModify.
                BatchModifyPhoneDialog dialog = new BatchModifyPhoneDialog(getViewContext(), (s, dlg) -> {
                    currentPhone = s;
                    item.newPhone = s;
                    binding.phone.requestFocus();
                    binding.phone.setText(s);
                    binding.phone.setSelection(s.length());
                    dlg.dismiss();
                });

                dialog.setHeaderInfo(item.expressCode, item.billCode, item.shelf)
                        .setPhoneNumber(binding.phone.getText().toString())
                        .show();
            };

            binding.expLogo.setImageResource(StatusMapper.expressCompanyIcon(item.expressCode));
            binding.billCode.setText(item.billCode);
            if (TextUtils.isEmpty(item.shelf)) {
                binding.shelf.setVisibility(View.GONE);
            } else {
                binding.shelf.setVisibility(View.VISIBLE);
                binding.shelf.setText(String.format("货号：%s", item.shelf));
            }

            binding.phone.setText(currentPhone);
            // Rows with matchRule false and a non-empty number are shown in colorPrimary to mark
            // numbers that failed validation or were rejected on submit.
            binding.phone.setTextColor(item.matchRule || TextUtils.isEmpty(currentPhone) ?
                    getViewContext().getResources().getColor(R.color.c_333333) :
                    getViewContext().getResources().getColor(R.color.colorPrimary));
            binding.phone.setSelection(currentPhone.length());
            // On focus gain the watcher is attached and the input type is chosen, then
            // performClick runs phoneClickListener at once. A full 11-character number gets
            // TYPE_NULL, so it is changed through the dialog instead of typed in place.
            binding.phone.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    binding.phone.addTextChangedListener(formChangeWatcher);
                    // a fully masked number is cleared so it can be typed in again
                    if (TextUtils.equals("1**********", binding.phone.getText())) {
                        binding.phone.setText("");
                        binding.phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (!TextUtils.isEmpty(binding.phone.getText()) && binding.phone.getText().length() == 11) {
                        binding.phone.setInputType(InputType.TYPE_NULL);
                    } else {
                        binding.phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    binding.phone.setOnClickListener(phoneClickListener);
                    binding.phone.performClick();
                } else {
                    binding.phone.removeTextChangedListener(formChangeWatcher);
                    binding.phone.setOnClickListener(null);

                    // A modified but empty field sets matchRule false without a toast, which keeps
                    // that row out of the OK button's submit. An invalid number shows a toast and
                    // turns red; an unmodified row always counts as matching.
                    if (item.isModify) {
                        if (TextUtils.isEmpty(binding.phone.getText())) {
                            binding.phone.setTextColor(getViewContext().getResources().getColor(R.color.c_333333));
                            item.matchRule = false;
                        } else if (!BillCodeValidator.isValidMobile(binding.phone.getText().toString())) {
                            ToastUtil.showShortToast("手机号不符合规则");
                            binding.phone.setTextColor(getViewContext().getResources().getColor(R.color.colorPrimary));
                            item.matchRule = false;
                        } else {
                            binding.phone.setTextColor(getViewContext().getResources().getColor(R.color.c_333333));
                            item.matchRule = true;
                        }
                    } else {
                        binding.phone.setTextColor(getViewContext().getResources().getColor(R.color.c_333333));
                        item.matchRule = true;
                    }
                }
            });

            // Remembers which row asked for the scan, then opens the scan screen in mode 2; its
            // text comes back as a TextImageHolder on RxBus.
            binding.ocr.setOnClickListener(view -> {
                scanPosition = position;
                CollectionUtils.hideKeyboard(binding.phone);
                BestRoute.build("/scan/BScanActivity").withInt("mode", 2).navigate();
            });

            // The previous subscription of this row view is disposed on every bind; the position
            // check keeps the OCR result to the row that asked for the scan.
            Disposable oldScanSubscription = rowScanSubscriptions.remove(binding);
            if (oldScanSubscription != null) {
                disposables.remove(oldScanSubscription);
            }
            // Every bound row listens, but only the row whose position equals scanPosition takes
            // the text. Focus comes first, so the watcher records the scanned number as an edit.
            Disposable scanSubscription = RxBus.getInstance().toObservable(ModelHolders.TextImageHolder.class).subscribe(textImageHolder -> {
                if (scanPosition == position) {
                    binding.phone.requestFocus();
                    binding.phone.setText(textImageHolder.getText());
                    binding.phone.setSelection(textImageHolder.getText().length());
                }
            });
            // Keyed by the row binding, so rebinding a recycled view replaces its subscription
            // instead of stacking another.
            rowScanSubscriptions.put(binding, scanSubscription);
            disposables.add(scanSubscription);
        }
    };

    // skips the dialog on the first click after the list is (re)bound
    private boolean ignoreNextFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(BaseRecyclerCountBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new PhoneBatchModifyPresenter(this);
    }

    /**
     * disposables is created first because binding rows adds their scan subscriptions to it.
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        phoneItems = JsonUtils.fromJson(getIntent().getStringExtra("modify_list"), new TypeReference<List<PhoneBatchModifyReqModel.PhoneBatchItem>>() {
        });
        onlyMaskPhone = getIntent().getBooleanExtra("only_mask_phone", false);
        // With the flag set, an item with phone "1**********" stays and one with "13800000000" is
        // removed.
        if (onlyMaskPhone) {
            Iterator<PhoneBatchModifyReqModel.PhoneBatchItem> iterator = phoneItems.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().phone.contains("*"))
                    iterator.remove();
            }
        }
        initRecyclerView();
        adapter.setItems(phoneItems);
        showRecordCount(phoneItems.size());

        // The button takes focus first, so the focused phone field loses focus and runs its
        // validation before the items are read.
        disposables.add(RxView.clicks(binding.btnOk).subscribe(o -> {
            binding.btnOk.setFocusable(true);
            binding.btnOk.requestFocus();

            PhoneBatchModifyReqModel reqModel = new PhoneBatchModifyReqModel();
            List<PhoneBatchModifyReqModel.PhoneBatchItem> items = new ArrayList<>();
            // Both branches apply the same rule: any row with matchRule false stops the whole
            // submit. Each modified row is copied into a new item that keeps billCode and
            // expressCode, with phone set to newPhone.
            if (adapter.items.size() == 1) {
                PhoneBatchModifyReqModel.PhoneBatchItem phoneBatchItem = (PhoneBatchModifyReqModel.PhoneBatchItem) adapter.items.get(0);
                if (!phoneBatchItem.matchRule) {
                    ToastUtil.showShortToast("存在不符合规则的手机号，请修改后重试");
                    return;
                }
                if (phoneBatchItem.isModify) {
                    PhoneBatchModifyReqModel.PhoneBatchItem temp = new PhoneBatchModifyReqModel.PhoneBatchItem();
                    temp.billCode = phoneBatchItem.billCode;
                    temp.expressCode = phoneBatchItem.expressCode;
                    temp.phone = phoneBatchItem.newPhone;
                    items.add(temp);
                }
            } else {
                for (PhoneBatchModifyReqModel.PhoneBatchItem phoneBatchItem : (List<PhoneBatchModifyReqModel.PhoneBatchItem>) (List) adapter.items) {
                    if (!phoneBatchItem.matchRule) {
                        ToastUtil.showShortToast("存在不符合规则的手机号，请修改后重试");
                        return;
                    }
                    if (phoneBatchItem.isModify) {
                        PhoneBatchModifyReqModel.PhoneBatchItem temp = new PhoneBatchModifyReqModel.PhoneBatchItem();
                        temp.billCode = phoneBatchItem.billCode;
                        temp.expressCode = phoneBatchItem.expressCode;
                        temp.phone = phoneBatchItem.newPhone;
                        items.add(temp);
                    }
                }
            }
            // Nothing modified means no request is sent.
            if (items.isEmpty()) {
                ToastUtil.showShortToast("没有可以提交修改的手机号");
                return;
            }
            reqModel.waybills = items;
            presenter.submitModify(reqModel);
        }));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showModifyResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> submitList, List<SmsSendResModel> result) {
        Iterator<Object> iterator = adapter.items.iterator();
        // Taken before any removal, so the dialog reports how many were sent.
        int total = submitList.size();
        int success = 0, failed = 0, idx = 0;
        while (iterator.hasNext()) {
            PhoneBatchModifyReqModel.PhoneBatchItem next = (PhoneBatchModifyReqModel.PhoneBatchItem) iterator.next();
            if (next.isModify && next.matchRule) {
                if (result.get(idx).success) {
                    iterator.remove();
                    success++;
                } else {
                    next.matchRule = false;
                    // earlier removals shift the remaining entries of submitList
                    submitList.remove(idx - failed);
                    failed++;
                }
                idx++;
            }
        }
        // Reset so the first click after rebinding does not open the phone dialog.
        ignoreNextFocus = true;
        adapter.notifyDataSetChanged();
        showRecordCount(adapter.items.size());

        new AlertDialog.Builder(this)
                .setMessage(String.format("本次共提交修改 %s 条数据，其中：\n%s 条数据修改成功\n%s 条数据修改失败",
                        total, success, failed))
                .setPositiveButton("知道了", (dialog, which) -> onResultConfirmed(dialog, which))
                .show();

        // Posts what is left of submitList as a PhoneItemsHolder, but only when it is not empty.
        if (submitList.size() > 0) {
            RxBus.getInstance().post(new ModelHolders.PhoneItemsHolder(submitList));
        }
    }

    /**
     * Closes the screen only after every row has been accepted and removed.
     */
    private void onResultConfirmed(DialogInterface dialog, int which) {
        if (adapter.items.isEmpty())
            finish();
    }

    /**
     * Asks before leaving if any row holds an unsent change. A masked row whose field was only
     * cleared (newPhone "") does not count.
     */
    @Override
    public void onBackPressed() {
        for (PhoneBatchModifyReqModel.PhoneBatchItem temp: (List<PhoneBatchModifyReqModel.PhoneBatchItem>) (List) adapter.items) {
            if (temp.isModify && !(TextUtils.equals("1**********", temp.phone) && TextUtils.isEmpty(temp.newPhone))) {
                new AlertDialog.Builder(this)
                        .setMessage("部分单号未提交修改，是否确认返回？")
                        .setPositiveButton("返回", (dialog, which) -> onBackConfirmed(dialog, which))
                        .setNegativeButton("不返回", null)
                        .show();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Calls the superclass directly so the unsent-change check is not run again.
     */
    private void onBackConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    /**
     * Vertical list with a 1dp divider between rows.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1.0F)));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The count is shown bold and red by way of HTML markup.
     */
    private void showRecordCount(int count) {
        binding.listCount.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", count)));
    }

    @Override
    public String getPageTitle() {
        return "批量修改电话";
    }

    @Override
    public int getLayoutId() {
        return R.layout.phone_batch_modify;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
