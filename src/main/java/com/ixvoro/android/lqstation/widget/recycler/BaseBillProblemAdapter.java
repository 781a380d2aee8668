/*
 * An abstract RecyclerView adapter that lists BillProblem records. Depending on its state flags,
 * it shows a single empty or error row in place of the data, and a footer row at the end while
 * hasFooter is true. getItemCount and getItemViewType both read the items list and the hasError
 * and hasFooter flags, so the two always agree on how many rows there are and what each one is.
 * createBindingViewHolder inflates one layout per view type and records that type in viewTypeMap,
 * and bindViewHolder reads it back to choose how to bind. Subclasses fill rows through bindItem
 * and bindFailItem and react to taps through onItemClick and onItemLongClick, while setData and
 * setError change the state and refresh the whole list.
 */
package com.ixvoro.android.lqstation.widget.recycler;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.binding.EmptyViewBinding;
import com.ixvoro.android.lqstation.binding.ErrorViewBinding;
import com.ixvoro.android.lqstation.binding.ExpressItemBinding2;
import com.ixvoro.android.lqstation.binding.ProgressFooterBinding;
import com.ixvoro.android.lqstation.binding.ReceiverItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseBillProblemAdapter extends RecyclerView.Adapter {

    /**
     * setData clears and refills this same list rather than assigning a new one, so a reference to
     * it held elsewhere stays in step with the adapter.
     */
    public List<BillProblem> items = new ArrayList<>();
    private ErrorViewListener errorListener;
    private EmptyViewListener emptyListener;
    private FooterViewListener footerListener;
    /**
     * -1 means the built-in empty, error or footer layout is inflated and bound here; any other
     * value inflates that layout and hands its binding to the matching listener.
     */
    private int emptyLayoutId = -1;
    private int errorLayoutId = -1;
    private int footerLayoutId = -1;
    /**
     * Checked by setupListeners for each bound data row before it attaches the click or long-click
     * stream to the row's root view.
     */
    private boolean clickEnabled = true;
    private boolean longClickEnabled = true;

    /**
     * While true, the error row replaces all rows even if items is non-empty.
     */
    private boolean hasError = false;
    /**
     * Picks the footer's loading text and visible progress bar over the end-of-list text.
     */
    private boolean hasMore = false;
    private boolean hasFooter = false;
    private boolean refreshing = false;

    /**
     * bindViewHolder only receives the holder, so the view type chosen at creation is looked up
     * here; a holder missing from the map counts as type 0.
     */
    private HashMap<BindingViewHolder, Integer> viewTypeMap = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    // -1: empty view, -2: error view, -3: footer, 1: failed item, 0: normal item
    @Override
    public int getItemViewType(int position) {
        // The empty row wins only when there is no error: empty items with hasError true gives -2.
        // getItemCount is 1 in both cases, so position is 0 here.
        if (items.isEmpty() && !hasError) {
            return -1;
        } else if (hasError) {
            return -2;
        } else if (hasFooter && position == getItemCount() - 1) {
            return -3;
        } else {
            // A status of -1 selects the failed-item layout.
            if (items.get(position).status == -1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The single placeholder row for the empty or error view.
        if (items.isEmpty() || hasError) {
            return 1;
        } else {
            if (hasFooter) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        }
    }

    /**
     * Each branch inflates the layout for one view type and records the type in viewTypeMap; a
     * type outside -3 to 1 leaves holder null.
     */
    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder = null;

        if (viewType == -1) {
            holder = BindingViewHolder.create(parent, emptyLayoutId == -1 ? R.layout.empty_view : emptyLayoutId);
            viewTypeMap.put(holder, -1);
        }

        if (viewType == -2) {
            holder = BindingViewHolder.create(parent, errorLayoutId == -1 ? R.layout.error_view : errorLayoutId);
            viewTypeMap.put(holder, -2);
        }

        if (viewType == -3) {
            holder = BindingViewHolder.create(parent, footerLayoutId == -1 ? R.layout.footer_view : footerLayoutId);
            viewTypeMap.put(holder, -3);
        }

        if (viewType == 0) {
            holder = BindingViewHolder.create(parent, R.layout.in_bound_list_item);
            viewTypeMap.put(holder, 0);
        }

        if (viewType == 1) {
            holder = BindingViewHolder.create(parent, R.layout.in_bound_fail_list_item);
            viewTypeMap.put(holder, 1);
        }

        return holder;
    }

    /**
     * Dispatches on the stored view type. Placeholder types return early, while data types call
     * the subclass binder and then attach click listeners.
     */
    public void bindViewHolder(final BindingViewHolder holder, final int position) {
        if (getViewType(holder) == -1) {
            if (emptyLayoutId != -1) {
                // With a custom layout, the listener gets the raw binding and binds it itself.
                emptyListener.onClick(holder.getBinding());
                return;
            } else {
                // The cast relies on the default empty_view layout producing an EmptyViewBinding.
                bindEmptyView((EmptyViewBinding) holder.getBinding());
                return;
            }
        }

        if (getViewType(holder) == -2) {
            if (errorLayoutId != -1) {
                errorListener.onClick(holder.getBinding());
                return;
            } else {
                // Taps on the default error view reach onRetry through onRetryClick.
                com.jakewharton.rxbinding2.view.RxView.clicks(((ErrorViewBinding) holder.getBinding()).errorView).subscribe(this::onRetryClick);
                return;
            }
        }

        if (getViewType(holder) == -3) {
            if (footerLayoutId != -1) {
                footerListener.onClick(holder.getBinding());
            } else {
                ProgressFooterBinding footerBinding = (ProgressFooterBinding) holder.getBinding();
                // The progress bar is hidden first and shown again only while hasMore is true.
                footerBinding.progressBar.setVisibility(View.GONE);
                if (hasMore) {
                    footerBinding.progressBar.setVisibility(View.VISIBLE);
                    footerBinding.tvFooter.setText("正在加载更多");
                } else {
                    footerBinding.tvFooter.setText("---------------没有更多了---------------");
                }
            }
            return;
        }

        if (getViewType(holder) == 0) {
            // The casts here and below rely on in_bound_list_item and in_bound_fail_list_item
            // producing these binding classes.
            bindItem((ReceiverItemBinding) holder.getBinding(), position);
        }

        if (getViewType(holder) == 1) {
            bindFailItem((ExpressItemBinding2) holder.getBinding(), position);
        }

        if (true) {
            setupListeners(holder, position);
        }
    }

    private void onRetryClick(Object event) throws Exception {
        onRetry();
    }

    /**
     * Each handler keeps the position captured at bind time and passes it to onItemClick or
     * onItemLongClick.
     */
    private void setupListeners(BindingViewHolder holder, int position) {
        if (clickEnabled) {
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.getBinding().getRoot()).subscribe(event -> onClickEvent(holder, position, event));
        }
        if (longClickEnabled) {
            com.jakewharton.rxbinding2.view.RxView.longClicks(holder.getBinding().getRoot()).subscribe(event -> onLongClickEvent(holder, position, event));
        }
    }

    private void onClickEvent(BindingViewHolder holder, int position, Object event) throws Exception {
        onItemClick(holder.getBinding(), position);
    }

    private void onLongClickEvent(BindingViewHolder holder, int position, Object event) throws Exception {
        onItemLongClick(holder.getBinding(), position);
    }

    public void bindEmptyView(EmptyViewBinding binding) {

    }

    public void onRetry() {
    }

    public abstract void bindItem(ReceiverItemBinding binding, int position);

    public abstract void bindFailItem(ExpressItemBinding2 binding, int position);

    public void onItemClick(ViewDataBinding binding, int position) {

    }

    public void onItemLongClick(ViewDataBinding binding, int position) {

    }

    /**
     * Returns null for negative positions and for positions past the data, such as the footer's
     * position.
     */
    public BillProblem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void setData(List<BillProblem> items) {
        setData(false, items);
    }

    /**
     * Replaces the rows and the hasMore flag. A null list leaves items empty, so the empty row
     * shows unless hasError is still set.
     */
    public void setData(boolean hasMore, List<BillProblem> items) {
        refreshing = false;
        this.hasMore = hasMore;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * setData does not clear hasError, so the error row stays until setError(false) is called.
     */
    public void setError(boolean displayError) {
        refreshing = false;
        this.hasError = displayError;
        notifyDataSetChanged();
    }

    public int getViewType(BindingViewHolder holder) {
        // Type 0 is the fallback for holders this adapter did not create.
        return viewTypeMap.get(holder) != null ? viewTypeMap.get(holder) : 0;
    }

    /**
     * The three listener interfaces receive the binding of a custom placeholder layout so they can
     * bind it themselves.
     */
    public interface EmptyViewListener {

        void onClick(ViewDataBinding view);
    }

    public interface ErrorViewListener {

        void onClick(ViewDataBinding view);
    }

    public interface FooterViewListener {

        void onClick(ViewDataBinding view);
    }
}
