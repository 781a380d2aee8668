package com.ixvoro.android.discovery.event;

import java.util.Observable;

/**
 * 发现模块内的事件总线，例如微信分享的回调结果
 */
public class EventBus extends Observable {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
