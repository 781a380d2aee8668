/* Stand-in for the messaging SDK (not served): an offline push (the stand-in has no push service, so none arrive). */
package com.tencent;

public class TIMOfflinePushNotification {
    private String title = "";
    private String content = "";
    private String senderNickName = "";
    private String conversationId = "";
    private TIMGroupReceiveMessageOpt groupReceiveMsgOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }
}
