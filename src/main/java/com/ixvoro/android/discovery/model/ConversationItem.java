/*
 * Conversation-list entry backed by an IM TIMConversation plus the latest ChatMessage, which is
 * set from outside. Title, avatar and sticky priority are looked up on each call. They come from
 * the friend cache, the stranger ProfileManager cache or GroupManager, falling back to the peer
 * id. The preview marks failed sends with an icon and prefixes group messages from others with the
 * sender name. Clicking marks the conversation read and opens the chat screen.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.ui.chat.ChatActivity;
import com.ixvoro.android.discovery.util.DensityUtil2;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;

public class ConversationItem extends Conversation {
    private TIMConversation conversation;
    private ChatMessage lastMessage;

    /**
     * Copies type and peer into the inherited conversationType and key, which the lookups below
     * use.
     */
    public ConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
        this.conversationType = conversation.getType();
        this.key = conversation.getPeer();
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public int getAvatarRes() {
        // Default drawables only; types other than C2C and Group return 0.
        switch (conversationType) {
            case C2C:
                return R.drawable.chat_default_user_portrait_corner;
            case Group:
                return R.drawable.chat_default_group_avatar;
            default:
                return 0;
        }
    }

    @Override
    public String getAvatarUrl() {
        // C2C prefers the friend avatar, then the stranger profile face URL; Group asks
        // GroupManager; any miss or other type returns null.
        switch (conversationType) {
            case C2C:
                FriendProfile friend = FriendCache.getInstance().getFriend(key);
                if (friend != null) {
                    return friend.getAvatarUrl();
                } else {
                    TIMUserProfile profile = ProfileManager.getInstance().findProfile(getKey());
                    if (profile != null) return profile.getFaceUrl();
                }
                break;
            case Group:
                GroupItem group = GroupManager.getInstance().getGroup(key);
                if (group != null) return group.getAvatarUrl();
                break;
        }
        return null;
    }


    @Override
    public void onClick(Context context) {
        // Marked read before the chat opens so the unread count is cleared.
        markRead();
        ChatActivity.start(context, key, conversationType);
    }

    @Override
    public CharSequence getPreview() {
        if (null == lastMessage) {
            return "";
        }
        // A failed send shows the text "failed" replaced by a 12dp square tip icon via an
        // ImageSpan, followed by the content; resources come from DiscoveryManager's context.
        if (lastMessage.isSendFailed()) {
            String tag = "failed";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tag);
            Context context = DiscoveryManager.getInstance().getContext();
            Drawable failedIcon = context.getResources().getDrawable(R.drawable.chat_msg_tip);
            int iconWidth = DensityUtil2.dpToPx(12f, context);
            failedIcon.setBounds(0, 0, iconWidth, iconWidth);
            spannableString.setSpan(new ImageSpan(failedIcon, ImageSpan.ALIGN_BASELINE), 0, tag.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString.append(lastMessage.getContent());
        }
        // 带昵称显示Title
        if (conversationType == TIMConversationType.Group && !lastMessage.isSelf()) {
            // A display name equal to the system account string gets a system-notice prefix
            // instead of a sender name.
            if (TextUtils.equals(lastMessage.getDisplayName(), "@TIM#SYSTEM")) {
                return "系统通知:" + lastMessage.getContent();
            }
            return lastMessage.getDisplayName() + ":" + lastMessage.getContent();
        }
        return lastMessage.getContent();
    }

    @Override
    public String getTitle() {
        // The result is also stored in the inherited extra. Groups use the group name or the key.
        // C2C uses the friend name as is, otherwise the stranger nickname, and falls back to the
        // key when the profile is missing or its nickname empty.
        if (conversationType == TIMConversationType.Group) {
            extra = GroupManager.getInstance().getGroupName(key);
            if (TextUtils.isEmpty(extra)) {
                extra = key;
            }
        } else {
            FriendProfile friend = FriendCache.getInstance().getFriend(key);
            if (friend != null) {
                extra = friend.getName();
            } else {
                TIMUserProfile profile = ProfileManager.getInstance().findProfile(key);
                extra = profile == null ? key : profile.getNickName();
                extra = TextUtils.isEmpty(extra) ? key : extra;
            }

        }
        return extra;
    }

    @Override
    public int getPriority() {
        // Only C2C entries can have a stick index, taken from the friend or from a FriendProfile
        // wrapping the stranger profile; groups and unknown peers get 0.
        if (conversationType == TIMConversationType.C2C) {
            FriendProfile item = FriendCache.getInstance().getFriend(key);

            //不是好友时从陌生人资料中查找
            if (item == null) {
                TIMUserProfile profile = ProfileManager.getInstance().findProfile(key);
                if (profile != null) item = new FriendProfile(profile);
            }
            if (item != null) {
                return item.getStickIndex();
            }
        }
        return 0;
    }

    @Override
    public long getUnreadCount() {
        return null == conversation ? 0 : conversation.getUnreadMessageNum();
    }

    public void markRead() {
        if (conversation != null) {
            conversation.setReadMessage();
        }
    }

    @Override
    public long getLastMessageTime() {
        // Reports 0 when no last message has been set.
        if (lastMessage == null) return 0;
        return lastMessage.getMessage().timestamp();
    }
}
