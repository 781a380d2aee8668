/* Stand-in for the messaging SDK (not served): one user's conversation with a peer or a group, holding its messages. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        synchronized (IMStandIn.class) {
            long count = 0;
            for (TIMMessage message : messages) {
                if (!message.isRead()) count++;
            }
            return count;
        }
    }

    public void setReadMessage() {
        synchronized (IMStandIn.class) {
            for (TIMMessage message : messages) {
                message.read = true;
            }
        }
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (IMStandIn.class) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            if (end < 0) end = messages.size();
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        IMStandIn.post(() -> callback.onSuccess(result));
    }

    /**
     * Sends as the signed-in user: the message is kept here and reaches the peer's conversation.
     * Sent while signed out (or as another user), it is kept here as failed.
     */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        final boolean signedIn = !owner.isEmpty() && owner.equals(TIMManager.getInstance().getLoginUser());
        IMStandIn.send(this, message);
        IMStandIn.post(() -> {
            if (!signedIn) {
                message.status = TIMMessageStatus.SendFail;
                callback.onError(6014, "not signed in");
                return;
            }
            message.status = TIMMessageStatus.SendSucc;
            IMStandIn.deliver(TIMConversation.this, message);
            callback.onSuccess(message);
        });
    }
}
