/*
 * Chat message of type background used for system notices. It keeps the TIMMessage and returns
 * null for content, description and share message, so it offers nothing to display or share.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;

import com.tencent.TIMMessage;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 系统消息
 */
public class SystemMessage extends ChatMessage {

    public SystemMessage(TIMMessage msg) {
        type = "background";
        message = msg;
    }
    
    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    protected String describe(int position) {
        return null;
    }
}
