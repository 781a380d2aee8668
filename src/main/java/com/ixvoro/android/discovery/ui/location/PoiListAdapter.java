/*
 * Backs a RecyclerView of POI rows with single-choice checkboxes, ending in one loading row, or
 * showing a single empty-state row when the list has no items. For n items the rows are n POI rows
 * and a loading row at index n; for zero items there is one empty row at index 0. showLoading,
 * showEmpty and hideEmpty set visibility flags and rebind one position, and onBindViewHolder
 * applies those flags. The list is held by reference, so the caller changes it and then notifies
 * the adapter.
 */
package com.ixvoro.android.discovery.ui.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.discovery.R;

import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter {
    private List<PoiItem> items;
    private Context context;
    /**
     * The checkbox last checked, kept so it can be unchecked when the selection moves to another
     * row.
     */
    private CheckBox selectedCheckBox;
    /**
     * Compared by identity in onBindViewHolder, so it must be the same object that is in items.
     */
    private PoiItem selectedItem;
    private OnItemClickListener itemClickListener;
    /**
     * The loading and empty holders are created once and reused for every later request of their
     * view type.
     */
    private LoadingViewHolder loadingHolder;
    private EmptyViewHolder emptyHolder;
    private boolean loadingVisible;
    private boolean showEmptyProgress;
    private boolean showEmptyText;

    public PoiListAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedItem(PoiItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public PoiItem getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * An unknown view type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case ViewType.ACTUAL:
                view = LayoutInflater.from(context).inflate(R.layout.chat_poilist_item_layout, parent, false);
                holder = new PoiViewHolder(view);
                break;
            case ViewType.EMPTY:
                if (emptyHolder == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.loaction_empty_view, parent, false);
                    emptyHolder = new EmptyViewHolder(view);
                }
                holder = emptyHolder;
                break;
            case ViewType.LOADING:
                if (loadingHolder == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.loading_view_item, parent, false);
                    loadingHolder = new LoadingViewHolder(view);
                }
                holder = loadingHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ViewType.ACTUAL:
                PoiItem item = items.get(position);
                PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
                poiViewHolder.title.setText(item.getTitle());
                poiViewHolder.snippet.setText(item.getSnippet());
                // Rebinding the selected item to a recycled holder moves the tracked checkbox to
                // that holder, so only one row shows as checked.
                if (selectedItem == item) {
                    if (selectedCheckBox != null) {
                        selectedCheckBox.setChecked(false);
                    }
                    selectedCheckBox = poiViewHolder.checkBox;
                    poiViewHolder.checkBox.setChecked(true);
                } else {
                    poiViewHolder.checkBox.setChecked(false);
                }
                break;
            case ViewType.EMPTY:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.progressBar.setVisibility(showEmptyProgress ? View.VISIBLE : View.GONE);
                emptyViewHolder.emptyText.setVisibility(showEmptyText ? View.VISIBLE : View.GONE);
                break;
            case ViewType.LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.itemView.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
                loadingViewHolder.progressBar.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }

    public void showLoading() {
        loadingVisible = true;
        showEmptyProgress = true;
        showEmptyText = false;
        // Position items.size() is the loading row when there are items, or the empty row at 0
        // when the list is empty; with 20 items, row 20 is rebound.
        notifyItemChanged(items.size());
    }

    public void showEmpty() {
        loadingVisible = false;
        showEmptyText = true;
        showEmptyProgress = false;
        notifyItemChanged(items.size());
    }

    /**
     * Rebinds only position 0, which is the empty row only while the list is empty, and leaves the
     * loading flag as it was.
     */
    public void hideEmpty() {
        showEmptyProgress = true;
        showEmptyText = false;
        notifyItemChanged(0);
    }

    private int getEmptyRowCount() {
        return items.size() == 0 ? 1 : 0;
    }

    private int getDataRowCount() {
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Zero items give 1 row (the empty row); n items give n + 1, for example 20 items give 21
        // rows.
        return getEmptyRowCount() == 1 ? getEmptyRowCount() :
                (items.size() + getDataRowCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyRowCount() == 1) {
            return ViewType.EMPTY;
        } else {
            // Every position past the data, which is only position items.size(), is the loading
            // row.
            return position < items.size() ? ViewType.ACTUAL : ViewType.LOADING;
        }
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView snippet;
        CheckBox checkBox;

        public PoiViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            snippet = (TextView) view.findViewById(R.id.snippet);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 is the RecyclerView value for a holder with no current adapter position,
                    // so such a click is ignored.
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    // Selection changes here without notifying the adapter; only the previous and
                    // the new checkbox are toggled directly.
                    selectedItem = items.get(getAdapterPosition());
                    if (selectedCheckBox != null) {
                        selectedCheckBox.setChecked(false);
                    }
                    selectedCheckBox = checkBox;
                    checkBox.setChecked(true);

                    if (itemClickListener != null) {
                        // Called after the selection has been updated, so getSelectedItem already
                        // returns the clicked item.
                        itemClickListener.onItemClick(getAdapterPosition(), view);
                    }
                }
            });
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView emptyText;

        public EmptyViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        }
    }

    interface ViewType {
        int ACTUAL = 0;
        int LOADING = 546;
        int EMPTY = 1365;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View v);
    }
}
