package com.ixvoro.android.lqstation.ui.communication.activity.history;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseExpressItemBinding;
import com.ixvoro.android.lqstation.binding.SearchBaseBinding2;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通知记录搜索：按运单号或手机号查找已发出的通知。
 */
public class HistorySearchResultActivity extends AppCompatActivity implements BaseView<SearchBaseBinding2> {
    private final StationApiClient apiClient = new StationApiClient();
    private SearchBaseBinding2 binding;
    private CompositeDisposable disposables;
    /**
     * Rows come from HistoryActivity's adapter factory, so search results use the same row layout
     * and binding as that screen.
     */
    private final BindingAdapter<BaseExpressItemBinding> adapter = HistoryActivity.createAdapter();
    private TextView countText;

    @Override
    public void setBinding(SearchBaseBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // The count label and the list are built in code and stacked in one vertical layout inside
        // binding.container.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        countText = new TextView(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        content.addView(countText);
        content.addView(list);
        binding.container.addView(content);
        disposables.add(RxView.clicks(binding.searchButton).subscribe(o -> search()));
    }

    private void search() {
        CollectionUtils.hideKeyboard(binding.searchView);
        // Trimmed first, so a keyword of only spaces counts as empty and is never sent.
        String keyword = binding.searchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast("请输入运单号或手机号");
            return;
        }
        // The keyword goes through as typed, either a waybill number or a phone number;
        // loadRecords fills this page's adapter and count label.
        HistoryActivity.loadRecords(this, apiClient, keyword, adapter, countText);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "搜索通知记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_search_result_activity;
    }
}
