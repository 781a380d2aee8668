/* Stand-in for the messaging SDK (not served): a message: its elements, sender, time and state, kept in one user's conversation. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elements;
    String sender = "";
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    String msgId = "";
    long uniqueId;
    boolean read;
    TIMConversation conversation;

    public TIMMessage() {
        elements = new ArrayList<>();
    }

    /** The copy that lands in a recipient's conversation: same elements, sender, time and id. */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        elements = sent.elements;
        sender = sent.sender;
        timestamp = sent.timestamp;
        status = TIMMessageStatus.SendSucc;
        msgId = sent.msgId;
        uniqueId = sent.uniqueId;
        this.conversation = conversation;
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return conversation != null && sender.equals(conversation.owner);
    }

    public boolean isRead() {
        return read || isSelf();
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender.isEmpty() ? null : IMStandIn.profile(sender);
    }

    /** The sender's place in the group, for a group message; null otherwise. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) return null;
        return IMStandIn.member(conversation.getPeer(), sender);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long timestamp() {
        return timestamp;
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.messages.remove(this);
    }
}
