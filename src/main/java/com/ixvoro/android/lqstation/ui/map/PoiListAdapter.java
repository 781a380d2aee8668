package com.ixvoro.android.lqstation.ui.map;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of the map and search screens, two lines each: the name and the address.
 */
class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.Holder> {
    interface OnPoiClickListener {
        void onPoiClick(PoiItem item);
    }

    final List<PoiItem> items = new ArrayList<>();
    private final OnPoiClickListener listener;

    PoiListAdapter(OnPoiClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<PoiItem> pois, boolean append) {
        if (!append) {
            items.clear();
        }
        if (pois != null) {
            items.addAll(pois);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PoiItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.snippet.setText(item.getSnippet());
        holder.itemView.setOnClickListener(v -> listener.onPoiClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView snippet;

        Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            snippet = view.findViewById(android.R.id.text2);
        }
    }
}
