package com.ixvoro.android.discovery.event;

import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.Observable;

/**
 * 会话列表变化事件：登录后会话同步完成时通知观察者
 */
public class ConversationChangedEvent extends Observable implements TIMRefreshListener {
    private static volatile ConversationChangedEvent instance;

    private ConversationChangedEvent() {
        TIMManager.getInstance().addRefreshListener(this);
    }

    public static ConversationChangedEvent getInstance() {
        if (instance == null) {
            synchronized (ConversationChangedEvent.class) {
                if (instance == null) {
                    instance = new ConversationChangedEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
