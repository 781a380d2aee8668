/*
 * Turns a group system tip (someone joined, quit or was kicked, or a profile or admin change) into
 * a short Chinese line of text for the chat list. getContent reads the first element of the
 * wrapped SDK message as a tips element and picks the text by tip type. Users are named by
 * nickname or, when the nickname is empty, by identifier. It builds no share payload and no
 * indexed description.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;

import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * 群Tips消息
 */
public class GroupTipsMessage extends ChatMessage {

    public GroupTipsMessage(TIMMessage msg) {
        type = "group_tips";
        this.message = msg;
    }

    @Override
    public String getContent() {
        // Assumes the tips element is the first element; any other element type there throws
        // ClassCastException.
        TIMGroupTipsElem event = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder value = new StringBuilder();
        // Created up front for the two cases that list every changed user; for example, a Join tip
        // with users "Li" and "Wang" yields "Li Wang 加入群".
        Iterator iter = event.getChangedUserInfo().entrySet().iterator();
        switch (event.getTipsType()) {
            case ModifyMemberInfo:
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    value.append(getDisplayName((TIMUserProfile) entry.getValue())).append(" ");
                }
                value.append("资料变更");
                return value.toString();
            case Join:
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    value.append(getDisplayName((TIMUserProfile) entry.getValue())).append(" ");
                }
                value.append("加入群");
                return value.toString();
            case Quit:
                // Quit names the operator of the tip rather than the changed-user map.
                value.append(getDisplayName(event.getOpUserInfo())).append("退出群");
                return value.toString();
            case Kick:
                // Uses the first raw entry of the user list, not a display name.
                value.append(event.getUserList().get(0)).append("被踢出群");
                return value.toString();
            case ModifyGroupInfo:
                value.append("群资料变更");
                return value.toString();
            case SetAdmin:
            case CancelAdmin:
                value.append("管理员变更");
                return value.toString();
            // Tip types not listed above produce an empty string.
            default:
                return "";
        }
    }

    @Override
    protected String describe(int index) {
        return null;
    }

    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        return null;
    }

    private String getDisplayName(TIMUserProfile userProfile) {
        // An empty nickname falls back to the account identifier.
        if (userProfile.getNickName().equals("")) {
            return userProfile.getIdentifier();
        } else {
            return userProfile.getNickName();
        }
    }
}
