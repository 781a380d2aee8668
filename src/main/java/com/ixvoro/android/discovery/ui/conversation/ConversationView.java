package com.ixvoro.android.discovery.ui.conversation;

import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * Callbacks the presenter uses to push conversation data and status text to the screen.
 */
public interface ConversationView {

    void showConversations(List<TIMConversation> conversations);

    void updateMessage(TIMMessage message);

    void updateConversation(TIMConversation conversation);

    void refresh();

    //状态文字
    void updateStatus(String statusMessage);

    /**
     * key is a group id taken from a group deletion event.
     */
    void removeConversation(String key);
    void updateGroup(TIMGroupCacheInfo groupCacheInfo);
}
