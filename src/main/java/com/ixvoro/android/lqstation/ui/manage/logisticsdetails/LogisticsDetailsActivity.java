/*
 * Shows the courier trace for one waybill. initPresenter builds the presenter, which reads the
 * intent, calls showHeader at once, and later calls showDetails with the fetched model.
 * showDetails sets the status badge and fills a list of TraceModel rows through a BindingAdapter,
 * which uses an empty layout when there are no rows. The action button asks the presenter to copy
 * the bill number to the clipboard.
 */
package com.ixvoro.android.lqstation.ui.manage.logisticsdetails;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ExpressDetailBaseBinding;
import com.ixvoro.android.lqstation.binding.TraceItemBaseBinding;
import com.ixvoro.android.lqstation.model.response.LogisticsDetailsModel;
import com.ixvoro.android.lqstation.model.response.TraceModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.BindingViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LogisticsDetailsActivity extends AppCompatActivity implements BaseView<ExpressDetailBaseBinding>, LogisticsDetailsContract.View2 {
    private LogisticsDetailsContract.Presenter presenter;

    private ExpressDetailBaseBinding binding;
    private CompositeDisposable disposables;

    /**
     * Row 0 is drawn as the newest step, and the empty layout's bind listener does nothing.
     */
    private BindingAdapter<TraceItemBaseBinding> adapter = new BindingAdapter<TraceItemBaseBinding>(R.layout.item_logistics_details) {
        @Override
        public void bindViewHolder(BindingViewHolder holder, int position) {
            // Rows are not recycled because bindItem only ever hides the connector lines and never
            // shows them again. A reused first or last row would keep them hidden.
            holder.setIsRecyclable(false);
            super.bindViewHolder(holder, position);
        }

        @Override
        public void bindItem(TraceItemBaseBinding binding, int position) {
            // Binding is skipped once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            TraceModel model = (TraceModel) getItem(position);

            // The first row loses its top line and gets the receipt icon and orange text. Every
            // other row gets the other icon and grey text.
            if (position == 0) {
                binding.lineTop.setVisibility(View.GONE);
                binding.ivTraceReceipt.setImageResource(R.drawable.icon_trace_receipt);
                binding.tvStatus.setTextColor(0xfff98a2f);
            } else {
                binding.ivTraceReceipt.setImageResource(R.drawable.icon_trace_not_receipt);
                binding.tvStatus.setTextColor(0xff666666);
            }
            // The scan type is used when present. Failing that, only the first row gets "最新", and
            // other rows keep their layout text.
            if (!TextUtils.isEmpty(model.scanType)) {
                binding.tvStatus.setText(model.scanType);
            } else if (position == 0) {
                binding.tvStatus.setText("最新");
            }
            // The last row hides its bottom line. A single row hides both lines.
            if (position == items.size() - 1) {
                binding.lineBottom.setVisibility(View.GONE);
            }
            binding.tvTime.setText(model.acceptTime);
            binding.tvRemark.setText(model.remark);
        }
    }.setEmptyView(R.layout.error_view_logistics_detail, new BindingAdapter.OnEmptyBindListener() {
        @Override
        public void onBind(ViewDataBinding binding) {

        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_details;
    }

    @Override
    public String getToolbarTitle() {
        return "物流详情";
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void setBinding(ExpressDetailBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void initPresenter() {
        presenter = new LogisticsDetailsPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // Each click on the action button copies through the presenter.
        Disposable disposable = RxView.clicks(binding.actionButton)
                .subscribe(this::onCopyClick);
        disposables.add(disposable);
    }

    private void onCopyClick(Object o) throws Exception {
        presenter.copyExpressCode();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showHeader(int resId, String title, String billCode) {
        // The presenter passes the company icon, the company name as title, and the bill number.
        binding.logoImage.setImageResource(resId);
        binding.codeText.setText(title);
        binding.nameText.setText(billCode);
    }

    @Override
    public void showDetails(LogisticsDetailsModel model) {
        List<TraceModel> traces = model.traces;
        // The badge appears only when status is non-empty. Its background depends on whether
        // traces has any entries.
        if (!TextUtils.isEmpty(model.status)) {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.statusText.setText(model.status);
            if (traces != null && !traces.isEmpty()) {
                binding.statusText.setBackgroundResource(R.drawable.shape_bg_express_status);
            } else {
                binding.statusText.setBackgroundResource(R.drawable.shape_bg_express_status_none);
            }
        } else {
            binding.statusText.setVisibility(View.GONE);
        }
        // The layout manager and adapter are set here on each call, not in initView.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(traces);
        binding.recyclerView.setAdapter(adapter);
    }
}
