/* Stand-in for the messaging SDK (not served): the signed-in user's friend list. */
package com.tencent;

import java.util.List;

public class TIMFriendshipProxy {
    private static final TIMFriendshipProxy instance = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return instance;
    }

    /** The friend groups with those names, or all of them for null. */
    public List<TIMFriendGroup> getFriendsByGroups(List<String> groupNames) {
        return IMStandIn.friendGroups(TIMManager.getInstance().getLoginUser(), groupNames);
    }
}
