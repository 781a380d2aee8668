/*
 * Fetches the SDK's conversations, drops system ones and keeps the rest in sync with a
 * ConversationView as events arrive. registerObservers subscribes this presenter to seven
 * observable singletons and then loads the list. update routes each notification by its source to
 * a view call or to a reload of one conversation's last message. Each visible conversation asks
 * for its newest message, which reaches the view through updateMessage or updateConversation.
 * unregisterObservers must be called with the same seven sources so they stop calling this
 * presenter.
 */
package com.ixvoro.android.discovery.ui.conversation;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.discovery.event.ChatEventCenter;
import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.event.ConversationChangedEvent;
import com.ixvoro.android.discovery.event.EventDispatcher;
import com.ixvoro.android.discovery.event.FriendshipEvent;
import com.ixvoro.android.discovery.event.GroupEvent;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.ProfileManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话界面逻辑
 */
public class ConversationPresenter implements Observer {

    /**
     * Receives every result; the presenter keeps no list of its own, so the view holds all
     * conversation state.
     */
    private ConversationView view;

    public ConversationPresenter(ConversationView view){
        this.view = view;
    }

    /**
     * 注册事件监听并加载会话列表
     */
    public void registerObservers(){
        // 消息更新的广播
        ChatEventCenter.getInstance().addObserver(this);
        // 会话变化
        ConversationChangedEvent.getInstance().addObserver(this);
        // 好友关系变化
        FriendshipEvent.getInstance().addObserver(this);
        // 状态消息变化
        ChatInputEvent.getInstance().addObserver(this);
        // 群组资料
        GroupEvent.getInstance().addObserver(this);
        // 用户信息更新事件
        ProfileManager.getInstance().addObserver(this);
        // 需要重新加载最后一条消息的会话
        EventDispatcher.getInstance().addObserver(this);

        // Loading right after subscribing gives the caller a list at once, without waiting for the
        // first event.
        loadConversations();
    }

    /**
     * 注销事件监听，与 registerObservers 成对
     */
    public void unregisterObservers(){
        // Each observable singleton keeps a reference to this presenter, and through it to the
        // view, until it is deleted here.
        ChatEventCenter.getInstance().deleteObserver(this);
        ConversationChangedEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        ChatInputEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
        ProfileManager.getInstance().deleteObserver(this);
        EventDispatcher.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The type of data depends on the source, so each cast only holds for that branch; a
        // differently typed payload would throw ClassCastException.
        if (observable instanceof ChatEventCenter) {
            TIMMessage message = (TIMMessage) data;
            view.updateMessage(message);

        } else if (observable instanceof ConversationChangedEvent) {
            view.refresh();

        } else if (observable instanceof ChatInputEvent) {
            String statusMessage = (String) data;
            Log.d("ConversationPresenter", statusMessage);
            // An empty or null status means the status was cleared, so the list is reloaded and
            // the view then hides the status text.
            if (TextUtils.isEmpty(statusMessage)) {
                loadConversations();
            }
            view.updateStatus(statusMessage);
        } else if (observable instanceof GroupEvent) {
            // 群信息更新
            GroupEvent.Notification groupEvent = (GroupEvent.Notification) data;
            // ADD and UPDATE carry a TIMGroupCacheInfo, while DEL carries the group id as a
            // String, which the view matches against conversation keys.
            switch (groupEvent.type){
                case UPDATE:
                case ADD:
                    view.updateGroup((TIMGroupCacheInfo) groupEvent.data);
                    break;
                case DEL:
                    view.removeConversation((String)groupEvent.data);
                default:
                    break;
            }
        }else if (observable instanceof FriendshipEvent){
            view.refresh();

        } else if (observable instanceof ProfileManager) {
            view.refresh();

        } else if (observable instanceof EventDispatcher) {
            // This source carries one conversation whose last message must be fetched again.
            TIMConversation conversation = (TIMConversation) data;
            loadLastMessage(conversation);
        }
    }

    /**
     * 加载会话列表
     */
    public void loadConversations(){
        // Each non-system conversation is kept, has its last message requested, and, for C2C chats
        // with a non-friend, adds its peer id to a batch profile request.
        List<TIMConversation> conversations = TIMManager.getInstance().getConversionList();
        // 此处不显示系统会话
        List<TIMConversation> conversationList = new ArrayList<>();
        List<String> identifiers = new ArrayList<>();
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == TIMConversationType.System) {
                continue;
            }
            conversationList.add(conversation);
            // Friends are left out, so profiles are only fetched for C2C peers that FriendCache
            // does not know as friends.
            if (conversation.getType() == TIMConversationType.C2C && !FriendCache.getInstance().isFriend(conversation.getPeer())) {
                identifiers.add(conversation.getPeer());
            }
            loadLastMessage(conversation);
        }
        // Called even when the list is empty, for example when every conversation is a group or a
        // friend chat.
        ProfileManager.getInstance().fetchProfiles(identifiers);
        view.showConversations(conversationList);
    }

    /**
     * 加载会话最后一条消息
     * @param conversation 会话
     */
    public void loadLastMessage(final TIMConversation conversation){
        // Asks for one message with no starting message given, so the result holds that
        // conversation's latest message or nothing.
        conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                onMessagesLoaded(timMessages);
            }

            @Override
            public void onError(int code, String desc) {
                // Failures are only logged, and the view keeps whatever last message it already
                // showed.
                Log.e("ConversationPresenter", "get message error" + desc);
            }

            public void onMessagesLoaded(List<TIMMessage> messages) {
                // A hit goes to updateMessage, which moves or adds the row; an empty result makes
                // the view clear that conversation's last message.
                if (messages.size() > 0) {
                    view.updateMessage(messages.get(0));
                } else {
                    view.updateConversation(conversation);
                }
            }
        });

    }
    /**
     * 删除会话
     *
     * @param type     会话类型
     * @param identify 会话标识
     */
    public boolean deleteConversation(TIMConversationType type, String identify){
        // Passes on the SDK's boolean; the caller removes the row only when it is true.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }

}
