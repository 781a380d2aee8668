/*
 * Binds a location chat message. After the base bind sets the side, avatar and time, the
 * LocationMessage fills the snippet, title and map image views and attaches its click actions to
 * the bubble, with the multi-select flag passed along.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.LocationMessage;
import com.ixvoro.android.discovery.ui.chat.ChatListener;

public class LocationViewHolder extends BaseMessageViewHolder {
    public ImageView locationView;
    public TextView snippetView;
    public TextView titleView;

    private LocationViewHolder(View itemView) {
        super(itemView);
        snippetView = (TextView) itemView.findViewById(R.id.snippet);
        titleView = (TextView) itemView.findViewById(R.id.title);
        locationView = (ImageView) itemView.findViewById(R.id.ivLocation);
    }

    public static LocationViewHolder create(ViewGroup parent, LayoutInflater inflater) {
        // Inflates the left-hand layout; self messages are moved right by the constraint set
        // applied in the base bind.
        View view = inflater.inflate(R.layout.chat_item_left_location_message, parent, false);
        return new LocationViewHolder(view);
    }

    /**
     * 位置业务操作
     */
    @Override
    public void bind(final ChatMessage message, boolean isMultiSelect, ChatListener listener) {
        super.bind(message, isMultiSelect, listener);

        // Non-location messages get only the base binding, and these three views keep whatever
        // they showed before.
        if (message instanceof LocationMessage) {
            LocationMessage msg = ((LocationMessage) message);
            msg.bindViews(snippetView, titleView, locationView);
            msg.bindClickActions(contentView, isMultiSelect, listener);
        }
    }
}
