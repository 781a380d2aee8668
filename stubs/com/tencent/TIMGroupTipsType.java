/* Stand-in for the messaging SDK (not served): kinds of group tips. */
package com.tencent;

public enum TIMGroupTipsType { Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo }
