/*
 * Stand-in for the messaging service behind the SDK (not served): keeps every user's profiles,
 * friends, groups and conversations in memory. A message sent to a peer lands in the peer's
 * conversation (in each member's for a group) and is handed to the message listeners when the
 * recipient is the signed-in user. Callbacks run on the main thread, as the SDK's do. The public
 * methods are the service's own side: they fill profiles, friends and groups, and let another user
 * send, as the real service would.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class IMStandIn {
    private static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private static final Map<String, LinkedHashMap<String, List<String>>> friends = new HashMap<>();
    private static final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();
    private static final Map<String, List<String>> members = new HashMap<>();
    private static final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    private static final AtomicLong sequence = new AtomicLong();

    private IMStandIn() {
    }

    /** Sets a user's profile; custom values are stored as UTF-8 bytes. */
    public static synchronized void setProfile(String id, String nickName, String faceUrl, String signature,
                                               Map<String, String> custom) {
        TIMUserProfile profile = profile(id);
        profile.nickName = nickName == null ? "" : nickName;
        profile.faceUrl = faceUrl == null ? "" : faceUrl;
        profile.selfSignature = signature == null ? "" : signature;
        if (custom != null) {
            for (Map.Entry<String, String> e : custom.entrySet()) {
                profile.customInfo.put(e.getKey(), e.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    /** Makes two users friends of each other, each in the named friend group. */
    public static synchronized void addFriends(String a, String b, String groupName) {
        // Calling this twice lists each friend twice in this stub; the service keeps one entry per
        // friend.
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).computeIfAbsent(groupName, k -> new ArrayList<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).computeIfAbsent(groupName, k -> new ArrayList<>()).add(a);
    }

    /** Creates a group ("Public", "Private" or "ChatRoom") with its members; the first is the owner. */
    public static synchronized void createGroup(String groupId, String name, String type, String... memberIds) {
        groups.put(groupId, new TIMGroupDetailInfo(groupId, name, type));
        List<String> list = new ArrayList<>();
        Collections.addAll(list, memberIds);
        members.put(groupId, list);
    }

    /** Another user sends a message to peer (a user or a group), as from their own device. */
    public static void sendAs(String sender, TIMConversationType type, String peer, final TIMMessage message) {
        final TIMConversation conversation = conversation(sender, type, peer);
        send(conversation, message);
        post(() -> {
            message.status = TIMMessageStatus.SendSucc;
            deliver(conversation, message);
        });
    }

    /** Forgets everything, as a fresh service. */
    public static synchronized void reset() {
        profiles.clear();
        friends.clear();
        groups.clear();
        members.clear();
        conversations.clear();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized TIMUserProfile profile(String id) {
        return profiles.computeIfAbsent(id, TIMUserProfile::new);
    }

    static synchronized List<TIMFriendGroup> friendGroups(String owner, List<String> names) {
        List<TIMFriendGroup> result = new ArrayList<>();
        Map<String, List<String>> byGroup = friends.get(owner);
        if (byGroup == null) return result;
        for (Map.Entry<String, List<String>> e : byGroup.entrySet()) {
            if (names != null && !names.contains(e.getKey())) continue;
            List<TIMUserProfile> list = new ArrayList<>();
            for (String id : e.getValue()) list.add(profile(id));
            result.add(new TIMFriendGroup(e.getKey(), list));
        }
        return result;
    }

    static synchronized List<TIMGroupCacheInfo> groups(String user, List<String> ids) {
        List<TIMGroupCacheInfo> result = new ArrayList<>();
        for (TIMGroupDetailInfo info : groups.values()) {
            if (ids != null && !ids.contains(info.getGroupId())) continue;
            TIMGroupMemberInfo member = member(info.getGroupId(), user);
            if (member != null) result.add(new TIMGroupCacheInfo(info, new TIMGroupBasicSelfInfo(member.getRole())));
        }
        return result;
    }

    static synchronized TIMGroupMemberInfo member(String groupId, String user) {
        List<String> list = members.get(groupId);
        if (list == null || !list.contains(user)) return null;
        // Roles here are only Owner, for the first member, or Normal; the service also has admins.
        return new TIMGroupMemberInfo(user, list.indexOf(user) == 0 ? TIMGroupMemberRoleType.Owner : TIMGroupMemberRoleType.Normal);
    }

    static synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>())
                .computeIfAbsent(type + ":" + peer, k -> new TIMConversation(owner, type, peer));
    }

    static synchronized List<TIMConversation> conversations(String owner) {
        Map<String, TIMConversation> map = conversations.get(owner);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    static synchronized boolean deleteConversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversations.get(owner);
        return map != null && map.remove(type + ":" + peer) != null;
    }

    /** Keeps a message being sent in the sender's conversation. */
    static synchronized void send(TIMConversation conversation, TIMMessage message) {
        message.conversation = conversation;
        message.sender = conversation.owner;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.uniqueId = sequence.incrementAndGet();
        message.msgId = conversation.owner + "-" + message.uniqueId;
        message.status = TIMMessageStatus.Sending;
        for (TIMElem elem : message.elements) {
            if (elem instanceof TIMImageElem) ((TIMImageElem) elem).upload(UUID.randomUUID().toString());
        }
        conversation.messages.add(message);
    }

    /** Hands a sent message to each recipient's conversation, and to the listeners for the signed-in user. */
    static void deliver(TIMConversation from, TIMMessage message) {
        List<TIMMessage> arrived = new ArrayList<>();
        synchronized (IMStandIn.class) {
            List<String> recipients = new ArrayList<>();
            if (from.getType() == TIMConversationType.Group) {
                List<String> list = members.get(from.getPeer());
                if (list != null) recipients.addAll(list);
            } else {
                recipients.add(from.getPeer());
            }
            for (String recipient : recipients) {
                if (recipient.equals(from.owner)) continue;
                String peer = from.getType() == TIMConversationType.Group ? from.getPeer() : from.owner;
                TIMConversation target = conversation(recipient, from.getType(), peer);
                TIMMessage copy = new TIMMessage(message, target);
                target.messages.add(copy);
                if (recipient.equals(TIMManager.getInstance().getLoginUser())) arrived.add(copy);
            }
        }
        if (arrived.isEmpty()) return;
        List<TIMMessageListener> listeners;
        synchronized (TIMManager.getInstance().messageListeners) {
            listeners = new ArrayList<>(TIMManager.getInstance().messageListeners);
        }
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(arrived);
        }
    }
}
