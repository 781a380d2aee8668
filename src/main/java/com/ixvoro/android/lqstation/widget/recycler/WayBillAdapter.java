/*
 * Abstract adapter for WayBill lists with the same empty, error and footer logic as
 * BindingAdapter, but with two fixed item layouts. Bills with status -1 use the failure layout and
 * bindFailItem; all others use the normal layout and bindItem. Every holder's view type is
 * recorded in viewTypes at creation, and bindViewHolder reads it back to choose the cast and the
 * binder. Clicks on the error page and on item roots go through RxView subscriptions to onRetry,
 * onItemBound and onItemRecycled. It extends RecyclerView.Adapter directly, so
 * BestRecyclerView.setAdapter does not accept it.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ErrorViewBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding2;
import com.ixvoro.android.lqstation.binding.ProgressFooterBinding;
import com.ixvoro.android.lqstation.binding.ReceiverItemBinding;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class WayBillAdapter extends RecyclerView.Adapter {

    /**
     * Public and mutable; getItemViewType reads status from these entries for each item row.
     */
    public List<WayBill> items = new ArrayList<>();
    private int emptyLayoutId = -1;
    private int errorLayoutId = -1;
    private int footerLayoutId = -1;

    private OnWayBillFooterBindListener footerBinder;
    private OnWayBillEmptyBindListener emptyBinder;
    private OnWayBillErrorBindListener errorBinder;

    private boolean itemClickEnabled = true;
    private boolean longClickEnabled = true;
    private boolean errorMode = false;
    private boolean hasMore = false;
    private boolean footerEnabled = false;
    private boolean loading = false;

    /**
     * Item holders are stored here too, so failure rows of type 1 can be told apart from type 0
     * rows at bind time.
     */
    private HashMap<BindingViewHolder, Integer> viewTypes = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<ViewDataBinding> viewHolder = (BindingViewHolder<ViewDataBinding>) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWayBillViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty() && !errorMode) {
            return -1;
        } else if (errorMode) {
            return -2;
        } else if (footerEnabled && position == getItemCount() - 1) {
            // The footer uses -3 because 0 and 1 are taken by the two item layouts.
            return -3;
        } else {
            // position is below items.size() here because the footer case came first. With 3 items
            // and the footer on, position 3 returns -3, and only positions 0 to 2 reach this
            // status check.
            if (items.get(position).status == -1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or error list reports one row; otherwise the count is items.size(), plus one
        // when the footer is on.
        return (!items.isEmpty() && !errorMode) ? (footerEnabled ? items.size() + 1 :
                items.size()) : 1;
    }

    public BindingViewHolder createWayBillViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder viewHolder = null;
        if (viewType == -1) {
            viewHolder = BindingViewHolder.create(parent,
                    emptyLayoutId == -1 ? R.layout.empty_view : emptyLayoutId);
            viewTypes.put(viewHolder, viewType);
        }
        if (viewType == -2) {
            viewHolder = BindingViewHolder.create(parent,
                    errorLayoutId == -1 ? R.layout.error_view : errorLayoutId);
            viewTypes.put(viewHolder, viewType);
        }
        if (viewType == -3) {
            viewHolder = BindingViewHolder.create(parent,
                    footerLayoutId == -1 ? R.layout.footer_view : footerLayoutId);
            viewTypes.put(viewHolder, viewType);
        }
        // The item layouts are fixed resources, chosen only by the status-based type.
        if (viewType == 0) {
            viewHolder = BindingViewHolder.create(parent, R.layout.in_bound_list_item);
            viewTypes.put(viewHolder, viewType);
        }
        if (viewType == 1) {
            viewHolder = BindingViewHolder.create(parent, R.layout.in_bound_fail_list_item);
            viewTypes.put(viewHolder, viewType);
        }
        return viewHolder;
    }

    public void bindViewHolder(BindingViewHolder holder, int position) {

        if (getViewType(holder) == -1) {
            if (emptyLayoutId != -1) {
                emptyBinder.onBind(holder.getBinding());
            } else {
                onBindEmpty(((EmptyViewBinding) holder.getBinding()));
            }
        } else if (getViewType(holder) == -2) {
            if (errorLayoutId != -1) {
                errorBinder.onBind(holder.getBinding());
            } else {
                // Each click emitted by the error view is passed to onErrorClick, which calls
                // onRetry.
                RxView.clicks(((ErrorViewBinding) holder.getBinding()).errorView)
                        .subscribe(this::onErrorClick);
            }
        } else if (getViewType(holder) == -3) {
            if (footerLayoutId != -1) {
                footerBinder.onBind(holder.getBinding());
            } else {
                ProgressFooterBinding footer = (ProgressFooterBinding) holder.getBinding();
                // The spinner is hidden first so a reused footer shows it only while hasMore is
                // true.
                footer.progressBar.setVisibility(View.GONE);
                if (hasMore) {
                    footer.progressBar.setVisibility(View.VISIBLE);
                    footer.tvFooter.setText("正在加载更多");
                } else {
                    footer.tvFooter.setText("---------------没有更多了---------------");
                }
            }
        } else {
            // 绑定普通运单项
            if (getViewType(holder) == 0) {
                // The cast relies on the type 0 layout producing a ReceiverItemBinding and the
                // type 1 layout an ExpressItemBinding2.
                bindItem((ReceiverItemBinding) holder.getBinding(), position);
            }
            // 绑定状态为-1的失败运单项
            if (getViewType(holder) == 1) {
                bindFailItem((ExpressItemBinding2) holder.getBinding(), position);
            }
            setupListeners(holder, position);
        }
    }

    /**
     * The Object parameter and throws clause let this method act as the subscriber for RxView
     * clicks.
     */
    private void onErrorClick(Object o) throws Exception {
        onRetry();
    }

    private void setupListeners(BindingViewHolder holder, int position) {
        if (itemClickEnabled) {
            // The lambdas capture the position from this bind, and that is the position the hooks
            // receive on click or long click.
            RxView.clicks(holder.getBinding().getRoot()).subscribe(o -> onItemClick(holder, position, o));
        }
        if (longClickEnabled) {
            RxView.longClicks(holder.getBinding().getRoot()).subscribe(o -> onItemLongClick(holder, position, o));
        }
    }

    private void onItemClick(BindingViewHolder holder, int position, Object o) throws Exception {
        onItemBound(holder.getBinding(), position);
    }

    private void onItemLongClick(BindingViewHolder holder, int position, Object o) throws Exception {
        onItemRecycled(holder.getBinding(), position);

    }

    /**
     * Returns null for positions outside items, such as the footer row.
     */
    public WayBill getItem(int position) {
        return (position >= 0 && position < items.size()) ?
                items.get(position) : null;
    }

    public void setItems(List<WayBill> data) {
        setItems(false, data);
    }

    public void setItems(boolean hasMore, List<WayBill> items) {
        // Clears loading and replaces the list. A null list leaves it empty, so the empty page
        // shows.
        loading = false;
        this.hasMore = hasMore;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setError(boolean error) {
        loading = false;
        // While error is true, the list is replaced by one error row regardless of items.
        errorMode = error;
        notifyDataSetChanged();
    }

    public WayBillAdapter setFooterEnabled(boolean footerEnabled) {
        // Takes effect on the next count and view-type query; no notify is issued here.
        this.footerEnabled = footerEnabled;
        return this;
    }

    public WayBillAdapter setFooterView(int footerLayoutId, OnWayBillFooterBindListener footerBinder) {
        // A footerLayoutId other than -1 requires a non-null footerBinder, because bindViewHolder
        // calls it for footer rows.
        this.footerLayoutId = footerLayoutId;
        this.footerBinder = footerBinder;
        return this;
    }

    public int getViewType(BindingViewHolder holder) {
        // Falls back to 0, the normal item type, for a holder that is not in the map.
        return viewTypes.get(holder) != null ? viewTypes.get(holder) : 0;
    }

    public void onRetry() {
    }

    public void onItemBound(ViewDataBinding binding, int position) {
    }

    public void onItemRecycled(ViewDataBinding binding, int position) {
    }

    public void onBindEmpty(EmptyViewBinding emptyBinding) {
    }

    public abstract void bindItem(ReceiverItemBinding binding, int position);

    public abstract void bindFailItem(ExpressItemBinding2 binding, int position);

    public interface OnWayBillFooterBindListener {
        void onBind(ViewDataBinding binding);
    }

    public interface OnWayBillEmptyBindListener {
        void onBind(ViewDataBinding binding);
    }

    public interface OnWayBillErrorBindListener {
        void onBind(ViewDataBinding binding);
    }
}
