/*
 * Base for chat rows that carry a time label and a selection checkbox. bind shows the time label
 * according to the message's isSameTime flag and formats its timestamp. It then either puts the
 * row into multi-select mode, showing the checkbox and reporting every check change to the
 * listener, or hides the checkbox and detaches that callback.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.util.DateUtil2;
import com.ixvoro.android.discovery.widget.CustomConstraintLayout;

import java.util.Date;

public abstract class SelectableMessageViewHolder extends RecyclerView.ViewHolder {
    protected TextView timeView;
    public CheckBox checkBox;

    public SelectableMessageViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById( R.id.systemMessage);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
    }

    /**
     * 消息时间显示或隐藏，和多选框显示或隐藏__业务操作。
     * @param message 聊天信息
     * @param isMultiSelect 标记消息是否处于多选模式
     * @param listener 聊天监听器
     */
    public void bind(final ChatMessage message, boolean isMultiSelect, final ChatListener listener) {
        // The label is visible when isSameTime returns true, and its text is set even when it is
        // hidden.
        timeView.setVisibility(message.isSameTime() ? View.VISIBLE : View.GONE);
        // timestamp() is in seconds; multiplying by 1000L does the arithmetic in long, so
        // 3,000,000 s becomes 3,000,000,000 ms without overflowing int.
        timeView.setText(DateUtil2.formatChatTime(new Date(message.getMessage().timestamp() * 1000L)));
        if(isMultiSelect) {
            // Only a CustomConstraintLayout row gets the intercept flag; other row types just show
            // the checkbox.
            if (itemView instanceof CustomConstraintLayout) {
                ((CustomConstraintLayout)itemView).setShouldIntercept(true);
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Fires on every change, checked or unchecked; listener must be non-null in
                    // multi-select mode.
                    listener.onSelectionChanged();
                }
            });
        } else {
            if (itemView instanceof CustomConstraintLayout) {
                ((CustomConstraintLayout)itemView).setShouldIntercept(false);
            }
            checkBox.setVisibility(View.GONE);
            // The listener is removed because holders are recycled; without this, a reused row
            // would still report selection changes on check changes.
            checkBox.setOnCheckedChangeListener(null);
        }
    }
}
