/* Stand-in for the messaging SDK (not served): a group tips element (the stand-in sends none). */
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType = TIMGroupTipsType.ModifyGroupInfo;
    private final Map<String, TIMUserProfile> changedUserInfo = new LinkedHashMap<>();
    private TIMUserProfile opUserInfo = new TIMUserProfile("");
    private final List<String> userList = new ArrayList<>();

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    public List<String> getUserList() {
        return userList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
