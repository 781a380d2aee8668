/* Stand-in for the messaging SDK (not served): the SDK's entry: set-up, sign-in, listeners and the signed-in user's conversations. */
package com.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private Context context;
    private String loginUser = "";
    final List<TIMMessageListener> messageListeners = new ArrayList<>();
    final List<TIMRefreshListener> refreshListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The stand-in writes no log. */
    public void setLogLevel(TIMLogLevel level) {
    }

    public void disableAutoReport() {
    }

    public void disableCrashReport() {
    }

    /** The stand-in has no push service, so no offline push arrives. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    /** The stand-in never signs a user out from elsewhere nor lets a signature expire. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.remove(listener);
        }
    }

    public void addRefreshListener(TIMRefreshListener listener) {
        synchronized (refreshListeners) {
            refreshListeners.add(listener);
        }
    }

    /**
     * Signs in: the stand-in has no account server, so any non-empty identifier is accepted after
     * init. On success the friends, groups and conversations count as synced.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        // userSig is never read here; the SDK checks it with its server and fails the sign-in on a
        // bad one.
        if (context == null || identifier == null || identifier.isEmpty()) {
            IMStandIn.post(() -> callback.onError(6013, context == null ? "sdk not initialized" : "no identifier"));
            return;
        }
        IMStandIn.post(() -> {
            loginUser = identifier;
            callback.onSuccess();
            List<TIMRefreshListener> listeners;
            synchronized (refreshListeners) {
                listeners = new ArrayList<>(refreshListeners);
            }
            for (TIMRefreshListener listener : listeners) {
                listener.onRefresh();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        IMStandIn.post(() -> {
            loginUser = "";
            callback.onSuccess();
        });
    }

    /** The signed-in user, or "" when none. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return IMStandIn.conversation(loginUser, type, peer);
    }

    public long getConversationCount() {
        return IMStandIn.conversations(loginUser).size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return IMStandIn.conversations(loginUser).get((int) index);
    }

    public List<TIMConversation> getConversionList() {
        return IMStandIn.conversations(loginUser);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return IMStandIn.deleteConversation(loginUser, type, peer);
    }
}
