/* Stand-in for the messaging SDK (not served): one member of a group. */
package com.tencent;

public class TIMGroupMemberInfo {
    private final String user;
    private final TIMGroupMemberRoleType role;

    TIMGroupMemberInfo(String user, TIMGroupMemberRoleType role) {
        this.user = user;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    /**
     * Always "" here; the SDK gives the member's name card in the group.
     */
    public String getNameCard() {
        return "";
    }

    public long getSilenceSeconds() {
        return 0;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
