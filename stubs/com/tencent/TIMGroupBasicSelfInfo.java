/* Stand-in for the messaging SDK (not served): the signed-in user's own place in a group. */
package com.tencent;

public class TIMGroupBasicSelfInfo {
    private final TIMGroupMemberRoleType role;

    TIMGroupBasicSelfInfo(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
