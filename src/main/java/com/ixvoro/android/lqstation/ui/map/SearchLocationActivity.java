package com.ixvoro.android.lqstation.ui.map;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.BaseCheckItemBinding;
import com.ixvoro.android.lqstation.binding.SearchLocationBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Finds places by name, in the site's city when it has one, a page at a time; the place tapped
 * goes back as "result".
 */
public class SearchLocationActivity extends AppCompatActivity implements BaseView<SearchLocationBinding>, PoiSearch.OnPoiSearchListener {
    private static final int PAGE_SIZE = 20;
    private SearchLocationBinding binding;
    private PoiSearch.Query query;
    private int pageNum;
    // The layout's list is a BestRecyclerView, which takes a BindingAdapter only.
    private final BindingAdapter<BaseCheckItemBinding> adapter = new BindingAdapter<BaseCheckItemBinding>(R.layout.chat_poilist_item_layout) {
        @Override
        public void bindItem(BaseCheckItemBinding item, int position) {
            PoiItem poi = (PoiItem) getItem(position);
            item.titleText.setText(poi.getTitle());
            item.snippetText.setText(poi.getSnippet());
            item.checkBox.setVisibility(View.GONE);
        }

        @Override
        public void onItemBound(BaseCheckItemBinding item, int position) {
            onPoiClick((PoiItem) getItem(position));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.search_location;
    }

    @Override
    public void setBinding(SearchLocationBinding binding) {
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
        binding.searchLocationList.setLayoutManager(new LinearLayoutManager(this));
        binding.searchLocationList.setAdapter(adapter);
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(true);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                search(pageNum + 1);
            }
        });
        binding.btnSearch.setOnClickListener(v -> search(0));
        binding.ivClear.setOnClickListener(v -> binding.etSearchGoods.setText(""));
        binding.tvResult.setVisibility(View.GONE);
    }

    private void search(int page) {
        String keyword = binding.etSearchGoods.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast("请输入要搜索的地点");
            binding.smartRefreshLayout.finishLoadMore();
            return;
        }
        CollectionUtils.hideKeyboard(binding.etSearchGoods);
        SiteInfo site = SessionManager.getInstance().getSiteInfo();
        pageNum = page;
        query = new PoiSearch.Query(keyword, "", site == null ? "" : site.city);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(page);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        binding.smartRefreshLayout.finishLoadMore();
        if (rCode != 1000 || result == null || result.getQuery() != query) {
            if (rCode != 1000) {
                ToastUtil.showShortToast("错误码:" + rCode);
            }
            return;
        }
        List<PoiItem> pois = result.getPois();
        if (pageNum > 0) {
            adapter.addItems(pois);
        } else {
            adapter.setItems(pois);
        }
        binding.smartRefreshLayout.i(pois == null || pois.size() < PAGE_SIZE);
        binding.tvResult.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvResult.setText("没有找到相关地点");
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    private void onPoiClick(PoiItem item) {
        setResult(RESULT_OK, new Intent().putExtra("result", item));
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }


    @Override
    public String getToolbarTitle() {
        return "搜索地点";
    }
}
