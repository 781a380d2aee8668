/*
 * Base wrapper around an IM TIMMessage for the chat screen. It resolves a sender's display name
 * through several profile caches and offers a share sheet. The sheet either sends a subclass-built
 * WeChat media message or copies the subclass's description to the clipboard. It also records
 * whether a time divider is due relative to the previous message. Subclasses fill the public type
 * and message fields in their constructors.
 */
package com.ixvoro.android.discovery.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.util.DateUtil2;
import com.ixvoro.android.discovery.util.TaskExecutor;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.ixvoro.android.discovery.util.WeChatApi;
import com.ixvoro.android.discovery.widget.customPopup.SharePopup;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMUserProfile;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public abstract class ChatMessage {
    public String type;
    /**
     * Methods below that read message do so without a null check, except removeMessage, so
     * subclasses set it in their constructors.
     */
    public TIMMessage message;
    private String peer;
    /**
     * Holds what DateUtil2.isOverTenMinutes returns for the previous message's timestamp and this
     * one's, or true when there is no previous message.
     */
    private boolean sameTime;
    private String desc;
    protected final String label = "Message";

    public TIMMessage getMessage() {
        return message;
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    public long getUniqueId() {
        return message.getMsgUniqueId();
    }

    /**
     * Maps a null sender to an empty string so lookups such as the friend cache get a non-null
     * key.
     */
    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public boolean isSendFailed() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * Tries sources in order until one gives a non-empty name: own nickname for self messages,
     * group name card, sender profile nickname, friend cache name, stranger profile cache, and
     * finally the raw sender id.
     */
    public String getDisplayName() {
        String name = "";
        if (message.isSelf()) {
            TIMUserProfile selfProfile = ConversationCache.getInstance().getSelfProfile();
            if (null != selfProfile) {
                name = selfProfile.getNickName();
            }
        }
        // A group member profile overrides the self nickname even when its name card is empty; the
        // empty checks below then refill the name.
        if (null != message.getSenderGroupMemberProfile()) {
            name = message.getSenderGroupMemberProfile().getNameCard();
        }
        if (TextUtils.isEmpty(name) && null != message.getSenderProfile()) {
            name = message.getSenderProfile().getNickName();
        }
        if (TextUtils.isEmpty(name)) {
            FriendProfile friend = FriendCache.getInstance().getFriend(getSender());
            if (friend != null) {
                name = friend.getName();
            }
        }
        if (TextUtils.isEmpty(name)) {
            TIMUserProfile profile = ProfileManager.getInstance().findProfile(message.getSender());
            if (profile != null) {
                name = profile.getNickName();
            }
        }
        return TextUtils.isEmpty(name) ? message.getSender() : name;
    }

    /**
     * The context must be an Activity because the popup is built from it. Each WeChat option sends
     * only when registering for that scene succeeds, and the media message is built inside the
     * task given to TaskExecutor.
     */
    public void showMenu(final Context context, final int position) {
        boolean hasWeiXinAppId = !TextUtils.isEmpty(DiscoveryManager.getInstance().getWeiXinAppId());
        new SharePopup((Activity) context).setListener(new SharePopup.SharePopupListener() {
            @Override
            public void onTimeline() {
                if (WeChatApi.initAndRegister(context, SendMessageToWX.Req.WXSceneTimeline)) {
                    TaskExecutor.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            WeChatApi.sendMessage(SendMessageToWX.Req.WXSceneTimeline, buildMediaMessage(context, position));
                        }
                    });
                }
            }

            @Override
            public void onSession() {
                if (WeChatApi.initAndRegister(context, SendMessageToWX.Req.WXSceneSession)) {
                    TaskExecutor.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            WeChatApi.sendMessage(SendMessageToWX.Req.WXSceneSession, buildMediaMessage(context, position));
                        }
                    });
                }
            }

            @Override
            public void onFavorite() {
                if (WeChatApi.initAndRegister(context, SendMessageToWX.Req.WXSceneFavorite)) {
                    TaskExecutor.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            WeChatApi.sendMessage(SendMessageToWX.Req.WXSceneFavorite, buildMediaMessage(context, position));
                        }
                    });
                }
            }

            @Override
            public void onExplorer() {

            }

            @Override
            public void onCopyLink() {
                copyText(context, position);
            }
        }).showSheet(false, hasWeiXinAppId);
    }

    public void copyText(Context context, int position) {

        // API level 10 and below get only a toast; newer levels put describe(position) on the
        // clipboard as plain text.
        if (Build.VERSION.SDK_INT <= 10) {
            ToastUtil.showToast(context, "您的手机系统版本过低，不支持剪贴板复制功能");
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("copytext", describe(position)));
            ToastUtil.showToast(context, "成功复制到剪贴板");
        }
    }

    public void removeMessage() {
        if (null == message) {
            return;
        }
        message.remove();
    }

    /**
     * The parameter is the neighbouring message and shadows the field, so this.message supplies
     * this message's own timestamp; a null neighbour sets sameTime to true.
     */
    public void compareTimeWith(TIMMessage message) {
        if (null == message) {
            sameTime = true;
            return;
        }

        sameTime = DateUtil2.isOverTenMinutes(message.timestamp(), this.message.timestamp());
    }

    public boolean isSameTime() {
        return sameTime;
    }

    /** A note shown under one's own message, such as why it failed to send. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Called by the share callbacks in showMenu to build what is sent to WeChat.
     */
    protected abstract WXMediaMessage buildMediaMessage(Context context, int position);

    /**
     * Plain text of the message, used for conversation previews.
     */
    public abstract String getContent();

    /**
     * Text that copyText puts on the clipboard.
     */
    protected abstract String describe(int position);
}
