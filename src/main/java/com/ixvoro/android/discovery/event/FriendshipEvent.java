package com.ixvoro.android.discovery.event;

import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.Observable;

/**
 * 好友关系链事件
 */
public class FriendshipEvent extends Observable implements TIMRefreshListener {
    private static final FriendshipEvent instance = new FriendshipEvent();

    public enum NotifyType {
        REFRESH, ADD, DEL, ADD_REQ, PROFILE_UPDATE, GROUP_UPDATE
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /** 登录后关系链同步完成时通知刷新 */
    public void registerFriendshipListener() {
        TIMManager.getInstance().addRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.REFRESH, null));
    }
}
