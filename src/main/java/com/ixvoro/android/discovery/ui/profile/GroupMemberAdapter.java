/*
 * Shows group member profiles in a RecyclerView, one row each with avatar, name and description,
 * under sticky headers keyed by the first character of each profile's sort key. The RecyclerView
 * callbacks hand off to the public create and bind methods. The sticky-header callbacks derive a
 * header id and a label from the same list. The constructor keeps the list by reference and every
 * callback reads it, so its order decides both row order and grouping. A row click passes control
 * to the profile's own onClick.
 */
package com.ixvoro.android.discovery.ui.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.widget.stickyheader.StickyHeaderAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private List<GroupMemberProfile> members;

    public GroupMemberAdapter(List<GroupMemberProfile> members) {
        this.members = members;
        // Stable ids let RecyclerView match rows across data changes; the ids themselves come from
        // getItemId below.
        setHasStableIds(true);
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public GroupMemberViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_summary, parent, false);
        return new GroupMemberViewHolder(itemView);
    }

    /**
     * The holder may be recycled from another position, so every view is reset here, not only
     * filled when data exists.
     */
    public void bindItemViewHolder(final GroupMemberViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final GroupMemberProfile profile = members.get(position);
        if (!TextUtils.isEmpty(profile.getAvatarUrl())) {
            ImageLoader.load(context, profile.getAvatarUrl(), ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner), holder.avatar);
        } else {
            // Cancels any Glide request still aimed at this recycled view, so an earlier member's
            // avatar cannot load over the placeholder set next.
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.chat_default_user_portrait_corner);
        }
        holder.name.setText(profile.getName());
        holder.description.setText(profile.getDescription());
        // A new listener is set on every bind so the click reaches the profile shown now, not the
        // one the holder was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile.onClick(v.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).hashCode();
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are character codes: sort key "Li" gives 'L' (76), "3D" gives '#' (35), and
        // an empty or null key gives 0. Case matters, so "li" (108) and "Li" (76) fall under
        // different headers.
        String name = members.get(position).getSortKey();
        if (!TextUtils.isEmpty(name)) {
            if (CommonUtil.startsWithLetter(name)) {
                return name.charAt(0);
            } else {
                return "#".charAt(0);
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_itemview_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        String name = members.get(position).getSortKey();
        // A null or empty sort key makes startsWithLetter return false, so the label reads "#"
        // although getHeaderId gave those rows id 0 rather than 35.
        if (CommonUtil.startsWithLetter(name)) {
            textView.setText("" + name.charAt(0));
        } else {
            textView.setText("#");
        }
        viewholder.itemView.setBackgroundColor(0xFFCCCCCC);
    }

    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name, description;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }
}
