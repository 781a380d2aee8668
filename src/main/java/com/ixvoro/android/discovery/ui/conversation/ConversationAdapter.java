package com.ixvoro.android.discovery.ui.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.Conversation;
import com.ixvoro.android.discovery.util.DateUtil2;
import com.ixvoro.android.discovery.util.DensityUtil2;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list owned by the caller. Rows show changes to that list only after one of the
 * notify methods is called.
 */
public class ConversationAdapter extends RecyclerView.Adapter {

    private List<Conversation> conversations = new ArrayList<>();
    private Context context;
    private int layoutId;
    public interface OnItemLongClickListener {

        void onItemLongClick(int position, View view);
    }


    public ConversationAdapter(Context context, int layoutId, List<Conversation> conversations) {
        this.layoutId = layoutId;
        this.context = context;
        // The list reference is stored, not copied, so edits the owner makes later reach this
        // adapter.
        this.conversations = conversations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createItemView is the only place that creates holders for this
        // adapter.
        bindItem((ViewHolder) holder, position);
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    private OnItemLongClickListener itemLongClickListener;


    public ViewHolder createItemView(ViewGroup parent, int viewType){
        View itemView= LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(final ViewHolder holder, int position){
        final Conversation data = conversations.get(position);
        holder.nameText.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            // A remote avatar is loaded with a placeholder and sized to 45dp converted to pixels
            // for the current screen density.
            ImageLoader.load(context, data.getAvatarUrl(), ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner).override(DensityUtil2.dpToPx(45f, context)), holder.icon);
        } else {
            // Clear any pending Glide request on this recycled view first, so a load started for
            // an earlier row cannot replace the local image set below.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageResource(data.getAvatarRes());
        }
        holder.messageText.setText(data.getPreview());
        holder.timeText.setText(DateUtil2.formatMessageTime(data.getLastMessageTime()));

        long count = data.getUnreadCount();
        // Zero or negative counts hide the badge. INVISIBLE keeps its space, so the row layout
        // does not shift.
        if (count <= 0) {
            holder.unreadCountText.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.VISIBLE);
            String countString = String.valueOf(count);
            // Counts above 99 are capped. For example, 150 shows "99+" and 99 shows "99".
            if (count > 99) {
                holder.unreadCountText.setText("99+");
            } else {
                holder.unreadCountText.setText(countString);
            }
        }
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 消息标题
         */
        TextView nameText;
        /**
         * 消息图标
         */
        ImageView icon;
        /**
         * 消息内容
         */
        TextView messageText;
        /**
         * 消息时间
         */
        TextView timeText;
        /**
         * 未读的数量
         */
        TextView unreadCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.listview_message_item_tvCreateUser);
            icon = (ImageView) itemView.findViewById(R.id.listview_message_item_ivIcon);
            messageText = (TextView) itemView.findViewById(R.id.listview_message_item_tvMess);
            timeText = (TextView) itemView.findViewById(R.id.listview_message_item_tvTime);
            unreadCountText = (TextView) itemView.findViewById(R.id.listview_message_item_unReadCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or a data
                    // change is still pending layout, so the click is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Conversation conversation = conversations.get(getAdapterPosition());
                    conversation.onClick(context);
                }

            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        // Returning true consumes the long press even when no listener is set, so
                        // no click fires after it.
                        return true;
                    }
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(getAdapterPosition(), v);
                    }
                    return true;
                }
            });
        }
    }
}
