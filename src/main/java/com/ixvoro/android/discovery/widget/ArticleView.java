/*
 * Renders one article of a multi-article message as a clickable row, and the first position
 * inflates a distinct top layout. A tap opens the article's link in WebActivity. A long press
 * shows a popup whose share, delete and more entries go to the message's menu or to the
 * ChatListener. setData rebinds the row to another message or position for reuse, and it must run
 * before delete and more can reach a listener, since callback starts null.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.Article;
import com.ixvoro.android.discovery.model.ArticleMessage;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.ui.chat.WebActivity;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.widget.customPopup.ActionPopup;
import com.bumptech.glide.Glide;

import java.util.Arrays;

public class ArticleView extends ConstraintLayout {
    ChatListener callback;

    ArticleMessage message;

    ImageView imageView;

    TextView titleView;

    int position;

    public ArticleView(Context context, int position, ArticleMessage message) {
        super(context);
        this.position = position;
        this.message = message;
        initView();
    }

    private void initView() {
        // The layout is chosen only here, from the constructor's position; a later setData with
        // another position updates the text and image but keeps this layout.
        int layout = position == 0 ? R.layout.chat_public_mix_message_list_item_top : R.layout.chat_public_mix_message_list_item_common;
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        imageView = findViewById(R.id.image);
        titleView = findViewById(R.id.tvTitle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the article at tap time, so it reflects the message and position last
                // given to setData.
                Article article = message.articles.get(position);
                if (!TextUtils.isEmpty(article.textLink)) {
                    WebActivity.start(getContext(), article.title, article.desc, article.imgLink, article.textLink, message.getDisplayName());
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ActionPopup popup = new ActionPopup.ActionPopupBuilder(getContext())
                        .setAnchorView(v)
                        .setGravity(Gravity.TOP)
                        .setActions(Arrays.asList("分享","删除", "更多"))
                        .setListener(new ActionPopup.ActionPopupListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Indexes match the order of the action list above: 0 share, 1
                                // delete, 2 more.
                                switch (position){
                                    case 0:
                                        // The popup's own position parameter shadows the field
                                        // here, so the outer row index is taken explicitly.
                                        message.showMenu(getContext(), ArticleView.this.position);
                                        break;
                                    case 1:
                                        if (callback != null) {
                                            callback.onDeleteMessage(message);
                                        }
                                        break;
                                    case 2:
                                        if (callback != null) {
                                            callback.onMoreOptions(message);
                                        }
                                        break;
                                }
                            }
                        })
                        .build();
                popup.show();
                return true;
            }
        });
    }

    public void setData(ArticleMessage message, int position, ChatListener callback) {
        this.message = message;
        this.position = position;
        this.callback = callback;
        Article article = message.articles.get(position);
        titleView.setText(article.title);
        // Without an image link the view is cleared through Glide first. This cancels any load
        // still pending from the row's previous data, so it cannot overwrite the placeholder.
        if (!TextUtils.isEmpty(article.imgLink)) {
            ImageLoader.load(getContext(), article.imgLink, ImageLoader.defaultOptions().placeholder(R.drawable.chat_link_default_image), imageView);
        } else {
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.chat_link_default_image);
        }
    }
}
