/*
 * Binds merged contact items to RecyclerView rows, supplies sticky section headers keyed by item
 * type, and looks up the row for a side-bar letter. The adapter keeps its own copy of the items,
 * which setItems replaces and refreshes. Each row shows an avatar, a name and a description, and
 * passes taps to the item's own onClick.
 */
package com.ixvoro.android.discovery.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatListItem;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.widget.stickyheader.StickyHeaderAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录adapter
 */

public class ContactAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    private List<ChatListItem> items = new ArrayList<>();

    /**
     * Copies the given list, so later changes to the caller's list do not show until setItems is
     * called again.
     */
    public void setItems(List<ChatListItem> item_list) {
        items.clear();
        items.addAll(item_list);
        notifyDataSetChanged();
    }

    public ContactAdapter() {
        super();
        // Stable ids come from each item's hashCode, so items with equal hash codes share an id.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContactViewHolder((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int itemId = R.layout.item_profile_summary;
        View itemView = inflater.inflate(itemId, parent, false);
        return new ContactViewHolder(itemView);
    }

    public void bindContactViewHolder(ContactViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final ChatListItem item = items.get(position);

        // With a URL, the image loads with the item's avatar resource as its placeholder; without
        // one, clearing Glide first cancels any pending load on this recycled view, so an earlier
        // row's image cannot land here after the local resource is set.
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            ImageLoader.load(context, item.getAvatarUrl(), ImageLoader.defaultOptions().placeholder(item.getAvatarRes()), holder.avatarView);
        } else {
            Glide.with(context).clear(holder.avatarView);
            holder.avatarView.setImageResource(item.getAvatarRes());
        }

        holder.nameView.setText(item.getName());
        holder.descriptionView.setText(item.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item decides for itself what a tap does.
                item.onClick(v.getContext());
            }
        });
    }

    /** The first entry whose sort key starts with the letter ("#": with no letter), or -1. */
    public int getPositionForLetter(String letter) {
        // A linear scan that returns the first match, so the result depends on the current order
        // of the items.
        for (int i = 0; i < items.size(); i++) {
            String key = items.get(i).getSortKey();
            boolean letterKey = CommonUtil.startsWithLetter(key);
            // Example: letter "B" matches the key "bob", since case is ignored, while "#" matches
            // the first key that does not start with a letter.
            if ("#".equals(letter) ? !letterKey : letterKey && key.substring(0, 1).equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        ChatListItem item = items.get(position);
        String type = "";
        if (item.getType() != null) {
            type = item.getType().toString();
        }
        if (!TextUtils.isEmpty(type)) {
            // The header id is the first character of the type's name, so types whose names share
            // a first character share one section, and an item without a type gets 0.
            return type.charAt(0);
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_itemview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvHeader = (TextView) holder.itemView;
        ChatListItem item = items.get(position);
        String type = "";
        if (item.getType() != null) {
            type = item.getType().toString();
        }
        tvHeader.setText(type);
        holder.itemView.setBackgroundColor(Color.parseColor("#cccbcf"));
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView descriptionView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
        }
    }

}
