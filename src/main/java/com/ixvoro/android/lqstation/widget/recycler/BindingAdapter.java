/*
 * Abstract data-binding adapter that shows either a single empty page, a single error page, or the
 * items followed by an optional footer row. getItemCount and getItemViewType pick the state from
 * items, errorMode and footerEnabled. createBindingViewHolder inflates the matching layout and
 * records non-item holders in viewTypes, which bindViewHolder reads back to choose the binding
 * path. Subclasses fill item rows in bindItem. setItems, addItems and setError change the state,
 * clear the loading flag and refresh the whole list, while startLoading, canLoadMore and isLoading
 * serve the paging check in BestRecyclerView.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ErrorViewBinding;
import com.ixvoro.android.lqstation.binding.ProgressFooterBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 基于DataBinding的RecyclerView适配器，泛型为每一项子布局的ViewDataBinding
 * <p>
 * 1. 子类只需要实现 bindItem 抽象方法即可
 * <p>
 * 2. 这个类支持空页面、错误页面和底部footer的效果
 */
public abstract class BindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter {

    /**
     * Public and mutable. Row positions map one-to-one to indexes here because the footer, when
     * present, always comes after the last item.
     */
    public List<Object> items = new ArrayList<>();
    private int itemLayoutId;           // 这个是子项的layoutId
    /**
     * The value -1 selects the built-in layout and binding; any other value requires the binder
     * passed with it to be non-null.
     */
    private int emptyLayoutId = -1;     // 这个是空的layoutid
    private int errorLayoutId = -1;     // 这个是Error的layoutid
    private int footerLayoutId = -1;    // 这个是footer的layoutid

    private OnFooterBindListener footerBinder;
    private OnEmptyBindListener emptyBinder;
    private OnErrorBindListener errorBinder;

    private boolean itemClickEnabled = true;    // 点击监听
    private boolean longClickEnabled = true;    // 长按监听
    private boolean errorMode = false;          // 是否显示错误页面
    private boolean hasMore = false;            // 是否有更多
    private boolean footerEnabled = false;      // 是否显示底部提示信息
    private boolean loading = false;            // 是否在加载下一页


    /**
     * Records the view type of empty, error and footer holders at creation. Item holders are not
     * stored, so getViewType falls back to 0 for them.
     */
    private HashMap<BindingViewHolder, Integer> viewTypes = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<T> viewHolder = (BindingViewHolder<T>) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    /**
     * 构造器
     * @param itemLayoutId item的布局id
     */
    public BindingAdapter(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * 设置item的点击事件是否可用
     * @param enable 将要设置的值
     */
    public void setItemClickEnabled(boolean enable) {
        this.itemClickEnabled = enable;
    }

    /**
     * 这个是显示item的类型
     * @param position 位置
     * @return -1表示空页面类型 -2表示异常类型 1表示footer类型 其余为正常类型
     */
    @Override
    public int getItemViewType(int position) {
        // 集合是空的，并且没有报错
        if (items.isEmpty() && !errorMode) {
            return -1;
        }
        // 集合是有报错的
        else if (errorMode) {
            // Error wins over loaded items: with 10 items and errorMode on, the single row is the
            // error page.
            return -2;
        }
        // footer
        else if (footerEnabled && position == getItemCount() - 1) {
            return 1;
        }
        // 集合是有数据的，而且没报错
        else {
            // RecyclerView.Adapter returns 0 by default, which createBindingViewHolder maps to the
            // item layout.
            return super.getItemViewType(position);
        }
    }


    /**
     * For example, 5 items with the footer on give 6 rows, with the footer at position 5. An empty
     * or error state gives 1, so the page still has one row to draw.
     */
    @Override
    public int getItemCount() {
        // 没有数据或者报错的情况下 显示一项空页面的数量
        return (!items.isEmpty() && !errorMode) ? (footerEnabled ?
                items.size() + 1 : items.size()) : 1;
    }

    /**
     * 对item的布局进行填充
     * @param parent 父view
     * @param viewType 类型
     * @return BindingViewHolder
     */
    public BindingViewHolder<T> createBindingViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is left out of viewTypes, and an unrecognised type leaves the holder null.
        BindingViewHolder viewHolder = null;
        // item的布局
        if (viewType == 0) {
            viewHolder = BindingViewHolder.create(parent, itemLayoutId);
        }
        // 空页面布局
        if (viewType == -1) {
            viewHolder = BindingViewHolder.create(parent,
                    emptyLayoutId == -1 ? R.layout.empty_view : emptyLayoutId);
            viewTypes.put(viewHolder, viewType);
        }
        // 异常页面布局
        if (viewType == -2) {
            viewHolder = BindingViewHolder.create(parent,
                    errorLayoutId == -1 ? R.layout.error_view : errorLayoutId);
            viewTypes.put(viewHolder, viewType);
        }
        // footer
        if (viewType == 1) {
            viewHolder = BindingViewHolder.create(parent,
                    footerLayoutId == -1 ? R.layout.footer_view : footerLayoutId);
            viewTypes.put(viewHolder, viewType);
        }

        return viewHolder;
    }

    /**
     * 将viewHolder和各种监听联系起来
     * 前提是viewHolder已经填充了子view
     * @param holder ViewHolder
     * @param position 集合中的位置
     */
    public void bindViewHolder(BindingViewHolder<T> holder, int position) {
        // 空页面
        if (getViewType(holder) == -1) {
            // A custom empty layout is bound by the emptyBinder given with it; the built-in
            // binding goes to onBindEmpty instead.
            if (emptyLayoutId != -1) {
                emptyBinder.onBind(holder.getBinding());
            } else {
                onBindEmpty(((EmptyViewBinding) holder.getBinding()));
            }
        }
        // 错误页面
        else if (getViewType(holder) == -2) {
            // A custom error layout is bound by errorBinder; the default error view instead gets a
            // click listener that ends in onRetry.
            if (errorLayoutId != -1) {
                errorBinder.onBind(holder.getBinding());
            } else {
                ((ErrorViewBinding) holder.getBinding()).errorView.setOnClickListener(this::onErrorClick);
            }
        }
        // footer
        else if (getViewType(holder) == 1) {
            if (footerLayoutId != -1) {
                footerBinder.onBind(holder.getBinding());
            } else {
                ProgressFooterBinding footer = (ProgressFooterBinding) holder.getBinding();
                // Hiding the progress bar first means a recycled footer shows the spinner only
                // when hasMore is true for this bind.
                footer.progressBar.setVisibility(View.GONE);
                if (hasMore) {
                    footer.progressBar.setVisibility(View.VISIBLE);
                    footer.tvFooter.setText("正在加载更多");
                } else {
                    footer.tvFooter.setText("---------------没有更多了---------------");
                }
            }
        }
        // 子项
        else {
            // 绑定数据
            bindItem(holder.getBinding(), position);
            // 绑定点击监听
            setupListeners(holder, position);
        }
    }

    /**
     * 错误页面的监听
     * @param view 错误页面的view
     */
    private void onErrorClick(View view) {
        onRetry();
    }

    /**
     * 为holder设置点击和长按监听
     * @param holder BindingViewHolder
     * @param position 序号
     */
    private void setupListeners(BindingViewHolder<T> holder, int position) {
        // The position is captured at bind time. The data setters call notifyDataSetChanged, which
        // rebinds rows so the captured position is refreshed after those calls.
        if (itemClickEnabled) {
            holder.getBinding().getRoot()
                    .setOnClickListener((view) -> onItemClick(holder, position, view));
        }
        if (longClickEnabled) {
            holder.getBinding().getRoot()
                    .setOnLongClickListener((view) -> onItemLongClick(holder, position, view));
        }
    }

    /**
     * item的点击处理
     * @param holder ViewHolder
     * @param position 序号
     * @param view View
     */
    private void onItemClick(BindingViewHolder<T> holder, int position, View view) {
        onItemBound(holder.getBinding(), position);
    }

    /**
     * item的长按处理，不消费长按事件
     * @param holder ViewHolder
     * @param position 序号
     * @param view View
     */
    private boolean onItemLongClick(BindingViewHolder<T> holder, int position, View view) {
        onItemRecycled(holder.getBinding(), position);
        return false;
    }

    public List<Object> getItems() {
        return items;
    }

    public Object getItem(int position) {
        // Returns null instead of throwing for positions outside items, such as the footer index.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public <D> D getTypedItem(int position) {
        // The cast to D is unchecked, so a wrong type fails with ClassCastException where the
        // caller uses the result, not here.
        return (position >= 0 && position < items.size()) ? (D) items.get(position) : null;
    }

    public void setItems(List<?> data) {
        setItems(false, data);
    }

    public void setItems(boolean hasMore, List<?> items) {
        // Clearing loading lets the next idle scroll ask for another page. A null list leaves
        // items empty, so the empty page shows.
        loading = false;
        this.hasMore = hasMore;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItems(Object... objects) {
        // This overload replaces the existing items and resets hasMore to false.
        setItems(false, Arrays.asList(objects));
    }

    public void addItems(List<?> items) {
        addItems(false, items);
    }

    public void addItems(boolean hasMore, List<?> items) {
        loading = false;
        this.hasMore = hasMore;
        // A null or empty page still resets hasMore and loading and refreshes the list, so passing
        // false with no items ends paging.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (items != null && !items.isEmpty()) {
            // position must be a valid index into items, or ArrayList.remove throws
            // IndexOutOfBoundsException.
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    void startLoading() {
        // BestRecyclerView calls this just before onLoadMore, so the flag blocks duplicate
        // requests until a data setter or setError clears it.
        loading = true;
    }

    public void setError(boolean error) {
        loading = false;
        // While true, the whole list collapses to one error row even if items exist, and
        // canLoadMore returns false.
        errorMode = error;
        notifyDataSetChanged();
    }

    boolean canLoadMore() {
        // Paging needs at least one item, hasMore set by the last setItems or addItems, and no
        // error.
        return !items.isEmpty() && hasMore && !errorMode;
    }

    boolean isLoading() {
        return loading;
    }

    public BindingAdapter<T> setFooterEnabled(boolean footerEnabled) {
        // getItemCount and getItemViewType read this on their next call; no notify is issued here.
        this.footerEnabled = footerEnabled;
        return this;
    }

    public BindingAdapter<T> setEmptyView(int emptyLayoutId, OnEmptyBindListener emptyBinder) {
        this.emptyLayoutId = emptyLayoutId;
        this.emptyBinder = emptyBinder;
        return this;
    }

    public BindingAdapter<T> setErrorView(int errorLayoutId, OnErrorBindListener errorBinder) {
        this.errorLayoutId = errorLayoutId;
        this.errorBinder = errorBinder;
        return this;
    }

    public int getViewType(BindingViewHolder holder) {
        // Any holder not created as an empty, error or footer row maps to 0, the item type.
        return viewTypes.get(holder) != null ? viewTypes.get(holder) : 0;
    }

    // 点击错误页面可以进行重试
    public void onRetry() {
    }

    public void onItemBound(T binding, int position) {
    }

    public void onItemRecycled(T binding, int position) {
    }

    // 子类画空页面
    public void onBindEmpty(EmptyViewBinding emptyBinding) {
    }

    // 子类为每个条目画图
    public abstract void bindItem(T binding, int position);

    // 每个底部footer可以自定义的类
    public interface OnFooterBindListener {
        void onBind(ViewDataBinding binding);
    }

    // 每个空页面可以自定义的类
    public interface OnEmptyBindListener {
        void onBind(ViewDataBinding binding);
    }

    // 每个错误页面可以自定义的类
    public interface OnErrorBindListener {
        void onBind(ViewDataBinding binding);
    }
}
