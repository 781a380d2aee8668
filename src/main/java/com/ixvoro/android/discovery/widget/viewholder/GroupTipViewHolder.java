/*
 * Shows a group tip message as plain text in a row that has no avatar, time label or selection
 * checkbox.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatMessage;

public class GroupTipViewHolder extends RecyclerView.ViewHolder {
    protected TextView tipView;

    private GroupTipViewHolder(View itemView) {
        super(itemView);
        // SelectableMessageViewHolder uses this same view id for its time label; here it holds the
        // tip text.
        tipView = (TextView) itemView.findViewById(R.id.systemMessage);
    }

    /**
     * 创建群Tip视图持有者
     */
    public static GroupTipViewHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.chat_item_group_tip_message, parent, false);
        return new GroupTipViewHolder(view);
    }

    /**
     * 群Tip业务操作
     */
    public void bind(ChatMessage message) {
        tipView.setText(message.getContent());
    }
}
