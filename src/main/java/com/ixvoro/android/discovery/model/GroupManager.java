/*
 * Keeps the app's group list in memory as a singleton, split into buckets for the Public, Private
 * and ChatRoom group types, and republishes it to its own observers. It listens to GroupEvent for
 * whole-list refreshes, single adds or updates, and deletions. It also listens to
 * ConversationChangedEvent, which triggers a full reload from the SDK's group cache. Each change
 * that alters a bucket ends with setChanged and notifyObservers, so observers reread the lists
 * through the lookup methods. release tears the instance down, and the next getInstance call
 * builds a new one.
 */
package com.ixvoro.android.discovery.model;

import com.ixvoro.android.discovery.event.ConversationChangedEvent;
import com.ixvoro.android.discovery.event.GroupEvent;
import com.tencent.TIMGroupAssistant;
import com.tencent.TIMGroupCacheInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 群列表管理器
 */
public class GroupManager extends Observable implements Observer {

    private static GroupManager instance = null;
    /**
     * Keyed by the SDK's group type string; only the three keys put in the constructor are ever
     * added, and groups of any other type are never stored.
     */
    private Map<String, List<GroupItem>> groupsByType = new HashMap<>();

    private GroupManager() {
        groupsByType.put("Public", new ArrayList<GroupItem>());
        groupsByType.put("Private", new ArrayList<GroupItem>());
        groupsByType.put("ChatRoom", new ArrayList<GroupItem>());
        GroupEvent.getInstance().addObserver(this);
        ConversationChangedEvent.getInstance().addObserver(this);
        // A brand new instance can have no observers yet, so this first refresh fills the buckets
        // without notifying anyone.
        refresh();
    }

    /**
     * 获取管理器实例
     *
     * @return 返回管理器实例
     */
    synchronized public static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * 刷新群组列表
     */
    private void refresh() {
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            // Buckets are emptied before reloading so the result mirrors the SDK cache; if the SDK
            // returns null they stay empty and observers are not notified.
            entry.getValue().clear();
        }
        List<TIMGroupCacheInfo> groups = TIMGroupAssistant.getInstance().getGroups(null);
        if (groups == null) {
            return;
        }
        for (TIMGroupCacheInfo group : groups) {
            // A group whose type is not one of the three bucket keys gets a null list here and is
            // skipped.
            List<GroupItem> list = groupsByType.get(group.getGroupInfo().getGroupType());
            if (list == null) {
                continue;
            }
            list.add(new GroupItem(group));
        }
        setChanged();
        notifyObservers();
    }

    // 接受GroupEvent、ConversationChangedEvent事件
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GroupEvent) {
            // Notifications carrying any other kind of payload are ignored.
            if (!(data instanceof GroupEvent.Notification)) {
                return;
            }
            GroupEvent.Notification groupEvent = (GroupEvent.Notification) data;
            switch (groupEvent.type) {
                case REFRESH:
                    refresh();
                    break;
                case ADD:
                case UPDATE:
                    // The payload is cast by event type: ADD and UPDATE carry a TIMGroupCacheInfo
                    // and DEL carries the group id string, so a different payload type throws
                    // ClassCastException.
                    upsertGroup((TIMGroupCacheInfo) groupEvent.data);
                    break;
                case DEL:
                    removeGroup((String) groupEvent.data);
                    break;
            }
        } else if (observable instanceof ConversationChangedEvent) {
            refresh();
        }
    }

    /**
     * 增加或者更新群组
     *
     * @param groupCacheInfo 群组信息
     */
    private void upsertGroup(TIMGroupCacheInfo groupCacheInfo) {
        // Groups of a type without a bucket are ignored, the same as in refresh.
        if (groupsByType == null || groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType()) == null) {
            return;
        }
        // Only the bucket for the group's current type is searched for the id. A match is updated
        // in place, keeping the same GroupItem object; otherwise a new item is appended.
        for (GroupItem group : groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType())) {
            if (group.getGroupId().equals(groupCacheInfo.getGroupInfo().getGroupId())) {
                group.updateInfo(groupCacheInfo);
                setChanged();
                notifyObservers();
                return;
            }
        }
        groupsByType.get(groupCacheInfo.getGroupInfo().getGroupType()).add(new GroupItem(groupCacheInfo));
        setChanged();
        notifyObservers();
    }

    /**
     * 删除群组
     *
     * @param groupId 删除的群组id
     */
    private void removeGroup(String groupId) {
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            // Removal goes through the iterator so the list can change while it is being walked.
            // Only the first match is removed and announced; an unknown id changes nothing and
            // notifies no one.
            Iterator<GroupItem> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                GroupItem group = iterator.next();
                if (group.getGroupId().equals(groupId)) {
                    iterator.remove();
                    setChanged();
                    notifyObservers();
                    return;
                }
            }
        }
    }

    public boolean containsGroup(String groupId) {
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            for (GroupItem groupItem : entry.getValue()) {
                if (groupItem.getGroupId().equals(groupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取所有群组
     *
     * @return 返回群列表
     */
    public List<GroupItem> getAllGroups() {
        // Built fresh on each call, so callers may modify it without touching the buckets; bucket
        // order follows HashMap iteration and is unspecified.
        List<GroupItem> allGroup = new ArrayList<>();
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                allGroup.addAll(entry.getValue());
            }
        }
        return allGroup;
    }

    /**
     * Falls back to the id itself when no cached group matches, so callers get the id rather than
     * null.
     */
    public String getGroupName(String groupId) {
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            for (GroupItem groupItem : entry.getValue()) {
                if (groupItem.getGroupId().equals(groupId)) {
                    return groupItem.getName();
                }
            }
        }
        return groupId;
    }

    public GroupItem getGroup(String groupId) {
        for (Map.Entry<String, List<GroupItem>> entry : groupsByType.entrySet()) {
            for (GroupItem groupItem : entry.getValue()) {
                if (groupItem.getGroupId().equals(groupId)) {
                    return groupItem;
                }
            }
        }
        // Null when the id is in no bucket.
        return null;
    }

    /**
     * 释放资源函数，清空所有数据
     */
    public void release() {
        // Clearing the map and resetting instance lets the next getInstance call construct a fresh
        // manager that registers and reloads again.
        if (instance == null) return;
        groupsByType.clear();
        ConversationChangedEvent.getInstance().deleteObserver(this);
        instance = null;
    }
}
