package com.ixvoro.android.lqstation.ui.communication.activity.history.phonecall;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.StringUtil2;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SearchListBaseBinding;
import com.ixvoro.android.lqstation.model.request.PhoneRecordReqModel;
import com.ixvoro.android.lqstation.model.response.PhoneRecordResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通话记录：给收件人打过的电话，可按手机号查找，上拉加载下一页；点击再次拨打。
 */
public class PhoneCallHistoryActivity extends AppCompatActivity implements BaseView<SearchListBaseBinding> {
    private static final int PAGE_SIZE = 20;

    private final StationApiClient apiClient = new StationApiClient();
    private SearchListBaseBinding binding;
    private CompositeDisposable disposables;
    private String mobile;
    private int page = 1;

    private final BindingAdapter<ViewDataBinding> adapter = new BindingAdapter<ViewDataBinding>(R.layout.item_phone_call_history) {
        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            PhoneRecordResModel.record_ record = (PhoneRecordResModel.record_) getItem(position);
            View root = binding.getRoot();
            ((TextView) root.findViewById(R.id.tvCallReceiver)).setText(
                    (record.receiverName == null ? "" : record.receiverName + "  ") + record.mobile);
            ((TextView) root.findViewById(R.id.tvCallTime)).setText(record.callTime);
            ((TextView) root.findViewById(R.id.tvCallGoods)).setText(String.format("待取 %s  已取 %s  拒收 %s",
                    StringUtil2.nullToEmpty(record.waitTake), StringUtil2.nullToEmpty(record.hasTake), StringUtil2.nullToEmpty(record.customerReject)));
        }

        @Override
        public void onItemBound(ViewDataBinding binding, int position) {
            PhoneRecordResModel.record_ record = (PhoneRecordResModel.record_) getItem(position);
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + record.mobile)));
        }
    };

    @Override
    public void setBinding(SearchListBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                load(page + 1);
            }
        });
        disposables.add(RxView.clicks(binding.searchButton).subscribe(o -> {
            CollectionUtils.hideKeyboard(binding.searchView);
            String text = binding.searchView.getText().toString().trim();
            mobile = text.isEmpty() ? null : text;
            load(1);
        }));
        load(1);
    }

    private void load(int page) {
        PhoneRecordReqModel req = new PhoneRecordReqModel();
        req.mobile = mobile;
        req.page = page;
        req.size = PAGE_SIZE;
        apiClient.getPhoneRecord(req, new StationApiClient.ResultCallback<PhoneRecordResModel>() {
            @Override
            public void onSuccess(PhoneRecordResModel result) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                PhoneCallHistoryActivity.this.page = page;
                if (page == 1) {
                    adapter.setItems(result.records);
                } else {
                    adapter.addItems(result.records);
                }
                binding.countText.setText(StringUtil2.fromHtml(String.format("共 <b><font color='#d13d38'>%d</font></b> 条记录", result.total)));
            }

            @Override
            public void onFail(NetException e) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "通话记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_call_history;
    }
}
