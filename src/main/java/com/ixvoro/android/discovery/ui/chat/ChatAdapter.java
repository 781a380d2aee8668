package com.ixvoro.android.discovery.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ArticleMessage;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.GroupTipsMessage;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.model.LocationMessage;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.widget.viewholder.BaseMessageViewHolder;
import com.ixvoro.android.discovery.widget.viewholder.CardListViewHolder;
import com.ixvoro.android.discovery.widget.viewholder.GroupTipViewHolder;
import com.ixvoro.android.discovery.widget.viewholder.ImageMessageViewHolder;
import com.ixvoro.android.discovery.widget.viewholder.LocationViewHolder;
import com.ixvoro.android.discovery.widget.viewholder.SelectableMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, oldest first, each in the row of its kind.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TEXT = 0;
    private static final int IMAGE = 1;
    private static final int LOCATION = 2;
    private static final int CARDS = 3;
    private static final int TIPS = 4;

    private final List<ChatMessage> messages;
    private final ChatListener listener;
    private boolean multiSelect;

    public ChatAdapter(List<ChatMessage> messages, ChatListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** The messages whose boxes are ticked among the shown rows. */
    public List<ChatMessage> getSelected(RecyclerView list) {
        List<ChatMessage> selected = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            int position = holder.getAdapterPosition();
            if (holder instanceof SelectableMessageViewHolder && position != RecyclerView.NO_POSITION
                    && ((SelectableMessageViewHolder) holder).checkBox.isChecked()) {
                selected.add(messages.get(position));
            }
        }
        return selected;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        if (message instanceof ImageMessage) return IMAGE;
        if (message instanceof LocationMessage) return LOCATION;
        if (message instanceof ArticleMessage) return CARDS;
        if (message instanceof GroupTipsMessage) return TIPS;
        return TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case IMAGE:
                return ImageMessageViewHolder.create(parent, inflater);
            case LOCATION:
                return LocationViewHolder.create(parent, inflater);
            case CARDS:
                return CardListViewHolder.create(parent, inflater);
            case TIPS:
                return GroupTipViewHolder.create(parent, inflater);
            default:
                return new TextMessageViewHolder(inflater.inflate(R.layout.chat_item_left_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (holder instanceof GroupTipViewHolder) {
            ((GroupTipViewHolder) holder).bind(message);
        } else {
            ((SelectableMessageViewHolder) holder).bind(message, multiSelect, listener);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** A text bubble: the base row whose content view is the text. */
    static class TextMessageViewHolder extends BaseMessageViewHolder {

        TextMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ChatMessage message, boolean isMultiSelect, ChatListener listener) {
            super.bind(message, isMultiSelect, listener);
            if (message instanceof TextMessage) {
                ((TextMessage) message).bindView(contentView, isMultiSelect, listener);
            }
        }
    }
}
