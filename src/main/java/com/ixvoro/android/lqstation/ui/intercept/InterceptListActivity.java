package com.ixvoro.android.lqstation.ui.intercept;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.InterceptManageBindingImpl;
import com.ixvoro.android.lqstation.binding.ItemBillBindingImpl;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;
import com.google.android.flexbox.FlexboxLayout;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The bills to stop at inbound: synced from the server on opening, filtered by express company
 * and tag, deleted one by one. New bills are added by hand (the add screen comes back here with
 * its counts: "success", "exist", "invalid"); the tags are managed apart.
 */
public class InterceptListActivity extends AppCompatActivity implements BaseView<InterceptManageBindingImpl>, InterceptListContract.InterceptListView {
    private InterceptManageBindingImpl binding;
    private InterceptListContract.Presenter presenter;
    private CompositeDisposable disposables;
    /**
     * Codes of the chosen chips, kept in tap order. An empty set means no filter on that field.
     */
    private final Set<String> expressCodes = new LinkedHashSet<>();
    private final Set<String> interceptIds = new LinkedHashSet<>();

    private final BindingAdapter<ItemBillBindingImpl> adapter = new BindingAdapter<ItemBillBindingImpl>(R.layout.intercept_list_item) {
        @Override
        public void bindItem(ItemBillBindingImpl itemBinding, int position) {
            CustomBillIntercept intercept = getTypedItem(position);
            itemBinding.tvBillCode.setText(intercept.billCode);
            // A bill with no company is shown as "无快递公司".
            itemBinding.tvExpress.setText(TextUtils.isEmpty(intercept.expressName) ? "无快递公司" : intercept.expressName);
            List<String> names = new ArrayList<>();
            if (intercept.interceptTags != null) {
                for (InterceptTag tag : intercept.interceptTags) {
                    names.add(tag.interceptName);
                }
            }
            itemBinding.tvTags.setText(TextUtils.join("、", names));
            // In Joda, "YYYY" is the year of era, not a week-based year.
            itemBinding.tvCreateTime.setText("添加时间：" + new DateTime(intercept.createTime).toString("YYYY-MM-dd HH:mm"));
            itemBinding.tvDelete.setText("删除");
            itemBinding.tvDelete.setOnClickListener(v -> new AlertDialog.Builder(InterceptListActivity.this)
                    .setMessage("是否删除拦截单号：" + intercept.billCode + "？")
                    .setPositiveButton("删除", (dialog, which) -> presenter.deleteIntercept(intercept))
                    .setNegativeButton("取消", null)
                    .show());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.intercept_list;
    }

    @Override
    public void setBinding(InterceptManageBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InterceptListPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        View filter = binding.filterLayout.getRoot();
        filter.setVisibility(View.GONE);
        binding.tvFilter.setText("筛选");
        // The panel starts hidden and the title toggles it.
        binding.tvFilter.setOnClickListener(v -> filter.setVisibility(filter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.filterLayout.okButton.setText("确定");
        // Chip taps only change the sets; the list follows the filter only when "确定" is pressed.
        binding.filterLayout.okButton.setOnClickListener(v -> {
            filter.setVisibility(View.GONE);
            refreshList();
        });
        binding.filterLayout.resetButton.setText("重置");
        // Clears the choices and redraws the chips, but the list keeps its old filter until "确定".
        binding.filterLayout.resetButton.setOnClickListener(v -> {
            expressCodes.clear();
            interceptIds.clear();
            refreshFilters();
        });
        binding.tvManual.setText("手动新增");
        binding.tvManual.setOnClickListener(v -> {
            // The add screen opens this list again with its counts.
            BestRoute.build("/intercept/InterceptManualAddActivity").navigation();
            // Finishing here keeps only one copy of this list open once the add screen opens it
            // again.
            finish();
        });
        binding.tvTagManage.setText("标签管理");
        binding.tvTagManage.setOnClickListener(v -> BestRoute.build("/intercept/InterceptTagManageActivity").navigation());
        // Tags may change on the manage screen, so its closing rebuilds the chips and the list.
        disposables.add(RxBus.getInstance().toObservable(ModelHolders.TagManageClosedEvent.class).subscribe(e -> onSyncFinished()));
        Intent intent = getIntent();
        // The counts are present only when the add screen opened this list.
        if (intent.hasExtra("success")) {
            ToastUtil.showShortToast(String.format("添加成功%d条，%d条重复，%d条不符合规则。", intent.getIntExtra("success", 0),
                    intent.getIntExtra("exist", 0), intent.getIntExtra("invalid", 0)));
        }
        // Filters and list are drawn in onSyncFinished, not here.
        presenter.sync();
    }

    private void refreshFilters() {
        fillChips(binding.filterLayout.expressFlexbox, presenter.getExpressList(), expressCodes);
        fillChips(binding.filterLayout.tagsFlexbox, presenter.getInterceptTags(), interceptIds);
    }

    /**
     * One chip per express company or tag; a chip is selected while its code is in the set.
     */
    private void fillChips(FlexboxLayout box, List<?> items, Set<String> selected) {
        box.removeAllViews();
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // Items must be Express or InterceptTag; any other type fails the cast.
            String code = item instanceof Express ? ((Express) item).expressCode : ((InterceptTag) item).interceptId;
            TextView chip = new TextView(this);
            chip.setText(item instanceof Express ? ((Express) item).expressName : ((InterceptTag) item).interceptName);
            chip.setBackgroundResource(R.drawable.bg_filter_chip);
            chip.setPadding(24, 12, 24, 12);
            chip.setSelected(selected.contains(code));
            chip.setOnClickListener(v -> {
                if (!selected.remove(code)) {
                    selected.add(code);
                }
                // Reads the set again, so the chip always matches it.
                v.setSelected(selected.contains(code));
            });
            box.addView(chip);
        }
    }

    private void refreshList() {
        // The sets are copied, so the presenter never holds the live selection.
        List<CustomBillIntercept> list = presenter.filterIntercepts(new ArrayList<>(expressCodes), new ArrayList<>(interceptIds));
        adapter.setItems(list);
        // A null result is counted as 0 bills.
        binding.tvCount.setText(String.format("共 %d 条拦截单号", list == null ? 0 : list.size()));
    }

    @Override
    public void onSyncFinished() {
        refreshFilters();
        refreshList();
    }

    @Override
    public void onDeleteSuccess() {
        refreshList();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "入库拦截";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
