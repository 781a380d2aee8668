/* Stand-in for the messaging SDK (not served): the groups the signed-in user is in. */
package com.tencent;

import java.util.List;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant instance = new TIMGroupAssistant();

    public static TIMGroupAssistant getInstance() {
        return instance;
    }

    /** The groups with those ids, or all of them for null. */
    public List<TIMGroupCacheInfo> getGroups(List<String> groupIds) {
        return IMStandIn.groups(TIMManager.getInstance().getLoginUser(), groupIds);
    }
}
