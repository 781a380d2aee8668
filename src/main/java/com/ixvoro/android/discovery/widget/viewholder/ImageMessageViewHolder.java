/*
 * Binds an image chat message. The base bind sets the side, avatar and time; then the ImageMessage
 * loads its picture into imageView while driving progressBar, and attaches its click actions to
 * the message bubble.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.ui.chat.ChatListener;

public class ImageMessageViewHolder extends BaseMessageViewHolder {
    public ImageView imageView;
    public ProgressBar progressBar;

    private ImageMessageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.ivImage);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pBImage);
    }

    public static ImageMessageViewHolder create(ViewGroup parent, LayoutInflater inflater) {
        // Always inflates the left-hand layout; a self message is moved right by the constraint
        // set applied in the base bind.
        View view = inflater.inflate(R.layout.chat_item_left_image_message, parent, false);
        return new ImageMessageViewHolder(view);
    }

    @Override
    public void bind(final ChatMessage message, boolean selectable, ChatListener listener) {
        super.bind(message, selectable, listener);

        // Other message types get only the base binding, leaving the image views as they were.
        if (message instanceof ImageMessage) {
            ImageMessage imageMessage = ((ImageMessage) message);
            imageMessage.loadInto(progressBar, imageView);

            imageMessage.bindClickActions(contentView, selectable, listener);
        }
    }
}
