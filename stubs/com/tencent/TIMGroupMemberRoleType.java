/* Stand-in for the messaging SDK (not served): a member's role in a group. */
package com.tencent;

public enum TIMGroupMemberRoleType { NotMember, Normal, Admin, Owner }
