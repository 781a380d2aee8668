/*
 * Contract for a chat-list entry: name, description, sort key, user type, avatar resource or URL,
 * and click action.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;

public interface ChatListItem {

    String getName();
    String getDescription();

    /**
     * 用于排序
     */
    String getSortKey();

    FriendProfile.UserType getType();

    /**
     * 用于点击时启动相应的页面
     */
    void onClick(Context context);

    int getAvatarRes();
    String getAvatarUrl();
}
