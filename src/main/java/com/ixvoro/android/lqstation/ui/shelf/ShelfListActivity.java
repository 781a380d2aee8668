package com.ixvoro.android.lqstation.ui.shelf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.CountRecyclerBaseBinding;
import com.ixvoro.android.lqstation.binding.ShelfNameBaseBinding;
import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.model.request.ShelfEditReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.lqstation.widget.recycler.DividerItemDecoration;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The site's shelves, as the caller hands them in ("shelf", a JSON list that may start with the
 * "无" choice, which is no shelf and is not listed). A tap edits a shelf, a long press deletes it and
 * the button adds one. Every change is sent to the server, whose answer is the new list: it is kept
 * in the settings and posted to an open shelf picker.
 */
public class ShelfListActivity extends AppCompatActivity implements BaseView<CountRecyclerBaseBinding> {
    private static final int REQUEST_EDIT = 1;
    private static final String NONE = "无";

    private CountRecyclerBaseBinding binding;
    private final StationApiClient dataService = new StationApiClient();

    private final BindingAdapter<ShelfNameBaseBinding> adapter = new BindingAdapter<ShelfNameBaseBinding>(R.layout.shelf_list_item) {
        @Override
        public void bindItem(ShelfNameBaseBinding item, int position) {
            item.tvShelfName.setText((String) getItem(position));
        }

        @Override
        public void onItemBound(ShelfNameBaseBinding item, int position) {
            edit((String) getItem(position));
        }

        @Override
        public void onItemRecycled(ShelfNameBaseBinding item, int position) {
            confirmDelete((String) getItem(position));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.shelf_list;
    }

    @Override
    public void setBinding(CountRecyclerBaseBinding binding) {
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(this, 1f)));
        binding.recyclerView.setAdapter(adapter);
        binding.btnCreate.setOnClickListener(v -> edit(null));
        List<String> shelves = JsonUtils.fromJson(getIntent().getStringExtra("shelf"), new TypeReference<List<String>>() {
        });
        show(shelves);
    }

    private void show(List<String> shelves) {
        List<String> names = new ArrayList<>();
        if (shelves != null) {
            for (String shelf : shelves) {
                if (!TextUtils.isEmpty(shelf) && !NONE.equals(shelf)) {
                    names.add(shelf);
                }
            }
        }
        adapter.setItems(names);
        binding.tvCount.setText(String.format("共 %d 个货架", names.size()));
    }

    @SuppressWarnings("unchecked")
    private List<String> names() {
        return (List<String>) (List<?>) adapter.items;
    }

    private void edit(String shelf) {
        BestRoute.build("/shelf/ShelfEditActivity")
                .withString("shelf", shelf)
                .withString("shelves", JsonUtils.toJson(names()))
                .navigateForResult(this, REQUEST_EDIT);
    }

    private void confirmDelete(String shelf) {
        new AlertDialog.Builder(this)
                .setMessage("是否删除货架【" + shelf + "】？")
                .setPositiveButton("删除", (dialog, which) -> delete(shelf))
                .setNegativeButton("取消", null)
                .show();
    }

    private void delete(String shelf) {
        ShelfEditReqModel request = new ShelfEditReqModel();
        request.shelfNameOld = shelf;
        request.shelfNameNew = "";
        request.type = "delete";
        LoadingDialog.showLoading(this, "正在删除货架...");
        dataService.editShelves(request, new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("货架已删除");
                onShelvesChanged(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    /**
     * The server's list after a change: kept, shown, and posted (with "无" first) to a shelf picker
     * that is still open under this screen.
     */
    private void onShelvesChanged(List<String> shelves) {
        List<String> sorted = shelves == null ? new ArrayList<>() : new ArrayList<>(shelves);
        Collections.sort(sorted, new ImageUtils.PinyinComparator());
        SpConfig.getInstance().setShelfList(sorted);
        show(sorted);
        List<Object> choices = new ArrayList<>();
        choices.add(NONE);
        choices.addAll(sorted);
        RxBus.getInstance().post(new ModelHolders.ObjectsTextHolder(choices));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            onShelvesChanged(JsonUtils.fromJson(data.getStringExtra("shelves"), new TypeReference<List<String>>() {
            }));
        }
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
        return "货架管理";
    }
}
