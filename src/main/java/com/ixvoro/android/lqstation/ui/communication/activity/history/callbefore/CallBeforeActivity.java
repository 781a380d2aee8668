/*
 * Lists call records in a RecyclerView and lets the user filter them by a keyword typed in the
 * search box. initView sets up the list, the count hint and the search click, then asks
 * CallBeforePresenter for the unfiltered records. The presenter replies through showRecords, which
 * refills the adapter and updates the count. The adapter's onItemBound hook passes the row's bill
 * code to the presenter, which checks stock before navigating to the waybill detail. initView
 * reads binding and calls presenter, so setBinding and createPresenter must have run before it.
 */
package com.ixvoro.android.lqstation.ui.communication.activity.history.callbefore;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.binding.ItemTimeBinding;
import com.ixvoro.android.lqstation.binding.SearchBinding;
import com.ixvoro.android.lqstation.model.response.CallRecordsResModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CallBeforeActivity extends AppCompatActivity implements BaseView<SearchBinding>, CallBeforeContract.View2 {

    private SearchBinding binding;
    /**
     * Assigned inside createAdapter, so it stays null until initView has run; showRecords depends
     * on that.
     */
    private BindingAdapter adapter;
    private CallBeforeContract.Presenter presenter;
    /**
     * Created in initView and holds the search-button click subscription, exposed through
     * getDisposables.
     */
    private CompositeDisposable disposables;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SearchBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new CallBeforePresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 2f)));
        binding.recyclerView.setAdapter(createAdapter());
        // Shows a total of zero so the hint has a value before the first reply arrives.
        showCount(0);
        // 搜索按钮点击
        Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.label).subscribe(o -> onSearchClick(o));
        disposables.add(disposable);
        // A null key asks for the unfiltered record list.
        presenter.loadRecords(null);
    }

    private void onSearchClick(Object o) throws Exception {
        CollectionUtils.hideKeyboard(binding.editText);
        // Because of the trim, input of only spaces counts as empty and reloads the full list, the
        // same request initView makes.
        String keyword = binding.editText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            presenter.loadRecords(null);
        } else {
            presenter.loadRecords(keyword);
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showRecords(List<CallRecordsResModel> data) {
        adapter.setItems(data);
        // data is not null here because the presenter skips null replies, and the count always
        // matches the list just set.
        showCount(data.size());
    }

    private BindingAdapter createAdapter() {
        // Both abstract hooks cast the generic binding to ItemTimeBinding and delegate to the
        // typed overloads below.
        adapter = new BindingAdapter(R.layout.item_call_before_history) {
            @Override
            public void onItemBound(ViewDataBinding binding, int position) {
                openDetail((ItemTimeBinding) binding, position);
            }

            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                // The argument's static type is ItemTimeBinding, so Java picks the more specific
                // overload below; this call delegates and does not recurse.
                bindItem((ItemTimeBinding) binding, position);
            }

            public void bindItem(ItemTimeBinding binding, int position) {
                CallRecordsResModel item = (CallRecordsResModel) getItem(position);
                binding.tvBillCode.setText(item.billCode);
                binding.tvTime.setText(item.callTime);
                binding.tvTimeLong.setText(item.callDuration);
            }

            public void openDetail(ItemTimeBinding binding, int position) {
                CallRecordsResModel item = (CallRecordsResModel) getItem(position);
                // Every row passes the same fixed express code, "BESTEXP"; only the bill code
                // varies.
                presenter.openWaybillDetail(item.billCode, "BESTEXP");
            }
        };
        return adapter;
    }

    private void showCount(int count) {
        // Example: a count of 25 gives "合计 25 条". The prefix "合计 " is three characters, so start
        // is 3 and end is 3 + 2 = 5, which covers exactly the digits colored in the primary color.
        String text = "合计 " + count + " 条";
        int start = 3;
        int end = String.valueOf(count).length() + start;
        binding.hintText.setText(CollectionUtils.createColoredText(text,
                getResources().getColor(R.color.colorPrimary), start, end));
    }

    @Override
    public String getPageTitle() {
        return "电联指导";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_before_his;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
