package com.ixvoro.android.discovery.event;

import com.tencent.TIMConversation;

import java.util.Observable;

/**
 * 通知需要重新加载最后一条消息的会话（如会话中的消息被删除后）
 */
public class EventDispatcher extends Observable {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(TIMConversation conversation) {
        setChanged();
        notifyObservers(conversation);
    }
}
