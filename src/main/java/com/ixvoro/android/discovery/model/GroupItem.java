/*
 * Wraps one cached group from the messaging SDK as an item in the chat list, exposing its name,
 * introduction, avatar and a pinyin sort key, and opening a group chat when clicked. The SDK's
 * detail info and the user's own membership info are held as snapshots and are always replaced
 * together by updateInfo, so an existing item can be refreshed in place. Items sort by the pinyin
 * of the group name, ignoring case.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.util.PinyinHelper;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupBasicSelfInfo;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;

/**
 * 聊天会话列表群组项
 */
public class GroupItem implements ChatListItem, Comparable {
    private TIMGroupDetailInfo groupInfo;
    // 用户在群中的身份信息
    private TIMGroupBasicSelfInfo selfInfo;

    /**
     * Both fields come from the same cache entry, and every getter below reads these snapshots, so
     * later changes show up only after updateInfo.
     */
    public GroupItem(TIMGroupCacheInfo groupCacheinfo) {
        groupInfo = groupCacheinfo.getGroupInfo();
        selfInfo = groupCacheinfo.getSelfInfo();
    }

    @Override
    public FriendProfile.UserType getType() {
        return FriendProfile.UserType.群;
    }

    @Override
    public String getSortKey() {
        // Recomputed on every call, so each compareTo converts both group names to pinyin again.
        return PinyinHelper.toPinyin(getName());
    }

    /**
     * 群id
     */
    public String getGroupId() {
        return groupInfo.getGroupId();
    }

    /**
     * 更新群信息
     *
     * @param groupCacheinfo 群组信息
     */
    public void updateInfo(TIMGroupCacheInfo groupCacheinfo) {
        groupInfo = groupCacheinfo.getGroupInfo();
        selfInfo = groupCacheinfo.getSelfInfo();
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.chat_default_group_avatar;
    }

    @Override
    public String getAvatarUrl() {
        return groupInfo.getFaceUrl();
    }

    @Override
    public String getName() {
        return groupInfo.getGroupName();
    }

    @Override
    public String getDescription() {
        return groupInfo.getGroupIntroduction();
    }

    /**
     * 点击群组项
     *
     * @param activityContext 启动组件的activity上下文
     */
    @Override
    public void onClick(Context activityContext) {
        ChatActivity.start(activityContext, groupInfo.getGroupId(), TIMConversationType.Group);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the group id, so it stays the same across updateInfo.
        return getGroupId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int compareTo(Object another) {
        // Only other group items can be compared; any other object throws ClassCastException.
        if (!(another instanceof GroupItem))
            throw new ClassCastException();
        GroupItem anotherGroup = (GroupItem) another;
        // Names are compared through their pinyin, ignoring case, so a name whose pinyin starts
        // with "a" sorts before one starting with "B".
        return getSortKey().compareToIgnoreCase(anotherGroup.getSortKey());
    }
}
