package com.ixvoro.android.discovery.event;

import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.Observable;

/**
 * 群组事件
 */
public class GroupEvent extends Observable implements TIMRefreshListener {
    private static final GroupEvent instance = new GroupEvent();

    public enum NotifyType {
        REFRESH, ADD, DEL, UPDATE
    }

    public static class Notification {
        public final NotifyType type;
        public final Object data;

        Notification(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static GroupEvent getInstance() {
        return instance;
    }

    /** 登录后群组同步完成时通知刷新 */
    public void registerGroupListener() {
        TIMManager.getInstance().addRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers(new Notification(NotifyType.REFRESH, null));
    }
}
