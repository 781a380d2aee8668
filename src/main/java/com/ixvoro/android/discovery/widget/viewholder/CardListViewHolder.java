/*
 * Binds a chat row that lists several articles. After the superclass sets the time label and
 * checkbox, an ArticleMessage gets one ArticleView per article, added to a vertical panel.
 * Messages of other types leave the panel as it was.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.Article;
import com.ixvoro.android.discovery.model.ArticleMessage;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.widget.ArticleView;

import java.util.List;

public class CardListViewHolder extends SelectableMessageViewHolder {
    public LinearLayout listPanel;

    /**
     * Private; holders come from create, which inflates the card list layout without attaching it.
     */
    private CardListViewHolder(View itemView) {
        super(itemView);
        listPanel = (LinearLayout) itemView.findViewById(R.id.mixListPanel);
    }

    public static CardListViewHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.chat_item_card_list_message, parent, false);
        return new CardListViewHolder(view);
    }

    @Override
    public void bind(final ChatMessage message, boolean isMultiSelect, final ChatListener listener) {
        super.bind(message, isMultiSelect, listener);

        if (message instanceof ArticleMessage) {
            bindArticles(((ArticleMessage) message), isMultiSelect, listener);
        }
    }

    private void bindArticles(final ArticleMessage message, boolean isMultiSelect, final ChatListener listener) {
        final Context context = itemView.getContext();

        // The panel is emptied first, so views from a recycled row's previous message are not
        // kept.
        listPanel.removeAllViews();

        List<Article> articles = message.articles;
        int preChildCount = listPanel.getChildCount();
        int curArticleSize = articles.size();

        for (int i = 0; i < preChildCount; i++) {
            ArticleView child = (ArticleView) listPanel.getChildAt(i);
            if (i < curArticleSize) {
                child.setVisibility(View.VISIBLE);
                child.setData(message, i, listener);
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // diff is how many articles still lack a view; with three articles and an empty panel it
        // is 3, and views are built for indices 0, 1 and 2.
        int diff = curArticleSize - preChildCount;
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                // Each view gets the message and its article index both at construction and
                // through setData.
                ArticleView articleView = new ArticleView(context, i + preChildCount, message);
                articleView.setData(message, i + preChildCount, listener);
                listPanel.addView(articleView);
            }
        }
    }
}
