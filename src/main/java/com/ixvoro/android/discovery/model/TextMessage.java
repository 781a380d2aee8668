/*
 * Chat message holding one text element, either wrapped from a received TIMMessage or built from a
 * string for sending. bindView shows the text in a TextView, opens tapped links in WebActivity,
 * and offers copy, delete and more actions on long press. The same text serves as preview,
 * clipboard text and WeChat share content.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.ui.chat.WebActivity;
import com.ixvoro.android.discovery.util.LinkUtil;
import com.ixvoro.android.discovery.widget.ClickableLinkMovementMethod;
import com.ixvoro.android.discovery.widget.customPopup.ActionPopup;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.util.Arrays;

public class TextMessage extends ChatMessage {
    public String text;

    public TextMessage(TIMMessage message) {
        type = "text";
        this.message = message;
        // The first element must be a TIMTextElem or this cast fails.
        TIMTextElem textElem = (TIMTextElem) message.getElement(0);
        this.text = textElem.getText();
    }

    public TextMessage(String text) {
        this.type = "text";
        // Builds a new outgoing message with a single text element holding the given string.
        this.message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        this.message.addElement(textElem);
        this.text = text;
    }

    /**
     * The view must be a TextView. The display name is read once here and passed to WebActivity on
     * each link click, along with the app name as title and a share line built from it.
     */
    public void bindView(View view, boolean sendMessage, ChatListener listener) {
        Context context = view.getContext();
        String businessName = context.getResources().getString(R.string.app_name);
        TextView vText = ((TextView) view);
        vText.setText(text);
        vText.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        String displayName = getDisplayName();

        LinkUtil.handleLinks(vText, new LinkUtil.LinkListener() {
            @Override
            public void onLinkClick(String url) {
                WebActivity.start(context, businessName, "来自" + businessName + "的一条分享", null, url, displayName);
            }
        });

        vText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ActionPopup.ActionPopupBuilder(context)
                        .setAnchorView(v)
                        .setGravity(Gravity.TOP)
                        .setActions((Arrays.asList("复制", "删除", "更多")))
                        .setListener(new ActionPopup.ActionPopupListener() {
                            @Override
                            public void onItemClick(int position, View view) {

                                // Positions follow the order of the action list: copy, delete,
                                // more; delete and more are handed to the listener.
                                switch (position) {
                                    case 0:
                                        // The position is not used by describe, which returns the
                                        // whole text.
                                        copyText(context, 0);
                                        break;
                                    case 1:
                                        listener.onDeleteMessage(TextMessage.this);
                                        break;
                                    case 2:
                                        listener.onMoreOptions(TextMessage.this);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }).build().show();

                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public String getContent() {
        return text;
    }

    @Override
    protected String describe(int position) {
        return text;
    }

    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        // Shares the text as a WeChat text object, using it also as the description.
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = text;
        return mediaMessage;
    }
}
