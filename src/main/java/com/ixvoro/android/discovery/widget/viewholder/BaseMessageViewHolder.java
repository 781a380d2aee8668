/*
 * Binds the common parts of a chat message row: the side of the screen it sits on, the sender's
 * name and avatar, and, for the user's own messages, the description and sending state. bind swaps
 * the row between two ConstraintSets cloned from the left and right layouts, fills the
 * side-specific views, and last runs the superclass bind for the time label and checkbox.
 * Subclasses call this bind and then fill their own content view. Because holders are recycled,
 * each side resets the avatar, its click listener and the bubble background on every bind.
 */
package com.ixvoro.android.discovery.widget.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.ConversationCache;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.GroupMemberProfile;
import com.ixvoro.android.discovery.model.ProfileManager;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.ui.profile.GroupMemberProfileActivity;
import com.ixvoro.android.discovery.ui.profile.ProfileActivity;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

public abstract class BaseMessageViewHolder extends SelectableMessageViewHolder {
    protected ImageView avatarView;
    protected TextView nameView;

    protected ProgressBar sendingView;
    protected ImageView sendErrorView;
    protected TextView descView;
    protected View contentView;
    /**
     * Both constraint sets are cloned once per holder, so switching sides needs no new inflation;
     * itemView must be a ConstraintLayout for them to apply.
     */
    private ConstraintSet leftConstraintSet;
    private ConstraintSet rightConstraintSet;
    /**
     * Records which set is applied. It starts false, matching the left-hand layouts the subclasses
     * inflate, so a first left-side bind applies nothing.
     */
    private boolean isRightSide;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);

        leftConstraintSet = new ConstraintSet();
        rightConstraintSet = new ConstraintSet();

        avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        sendingView = (ProgressBar) itemView.findViewById(R.id.sending);
        sendErrorView = (ImageView) itemView.findViewById(R.id.sendError);
        descView = (TextView) itemView.findViewById(R.id.desc);
        contentView = itemView.findViewById(R.id.msgContent);

        rightConstraintSet.clone(itemView.getContext(), R.layout.chat_item_right_content);
        leftConstraintSet.clone(itemView.getContext(), R.layout.chat_item_left_content);
    }

    /**
     * 基础消息视图持有者__业务操作
     */
    @Override
    public void bind(ChatMessage message, boolean isMultiSelect, ChatListener listener) {
        // A set is applied only when the side changes: a self message on a left-laid row gets the
        // right set, and the reverse gets the left set.
        if(message.isSelf() && !isRightSide) {
            rightConstraintSet.applyTo((ConstraintLayout)itemView);
        }
        if(!message.isSelf() && isRightSide) {
            leftConstraintSet.applyTo((ConstraintLayout)itemView);
        }
        isRightSide = message.isSelf();
        if(isRightSide) {
            bindRightSide(message, listener);
        }
        else {
            bindLeftSide(message, listener);
        }
        super.bind(message, isMultiSelect, listener);
    }

    /**
     * 左边__业务操作
     * @param message 聊天消息
     * @param listener 聊天消息监听者
     */
    private void bindLeftSide(final ChatMessage message, final ChatListener listener) {
        String faceUrl = "";

        final Context context = itemView.getContext();
        final TIMMessage timMessage = message.getMessage();

        if (timMessage.getConversation().getType() == TIMConversationType.Group) {
            nameView.setVisibility(View.VISIBLE);

            // The display name falls back from the group name card, to the sender's nickname, to
            // the sender id.
            String name = "";
            FriendProfile friendProfile = null;

            final TIMUserProfile sender = timMessage.getSenderProfile();
            final TIMGroupMemberInfo senderGroupMemberProfile = timMessage.getSenderGroupMemberProfile();
            if (senderGroupMemberProfile != null) {
                name = senderGroupMemberProfile.getNameCard();
            }

            if (null != sender && TextUtils.isEmpty(name)) {
                name = sender.getNickName();
            }
            if (TextUtils.isEmpty(name)) {
                name = message.getSender();
            }
            nameView.setText(name);

            // The avatar URL is looked up in order: the message's sender profile, the friend
            // cache, then ProfileManager; each later lookup runs only while the URL is still
            // empty.
            if (sender != null) {
                friendProfile = new FriendProfile(sender);
                faceUrl = friendProfile.getAvatarUrl();
            }
            if (TextUtils.isEmpty(faceUrl)) {
                // 聊天界面使用好友信息显示发送者头像
                friendProfile = FriendCache.getInstance().getFriend(message.getSender());
                if (friendProfile != null) {
                    faceUrl = friendProfile.getAvatarUrl();
                }
            }

            //如果仍然没有拿到头像，直接从imUserProfile里面取
            if (TextUtils.isEmpty(faceUrl)) {
                TIMUserProfile imUserProfile = ProfileManager.getInstance().findProfile(message.getSender());
                if (imUserProfile != null) {
                    friendProfile = new FriendProfile(imUserProfile);
                    faceUrl = imUserProfile.getFaceUrl();
                }
            }

            // friendProfile is reassigned by each fallback that runs, so the id comes from the
            // last lookup tried, and it is empty if that lookup found nothing.
            final String faceUserId = friendProfile == null ? "" : friendProfile.getIdentifier();
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group member record, when present, opens the member profile with the
                    // member serialized to JSON under the data extra. Otherwise a known user id
                    // opens the plain profile. With neither, the tap does nothing.
                    if (senderGroupMemberProfile != null) {
                        Intent intent = new Intent(context, GroupMemberProfileActivity.class);
                        intent.putExtra("data", JsonUtils.toJson(new GroupMemberProfile(senderGroupMemberProfile)));
                        context.startActivity(intent);
                    }
                    else if (!TextUtils.isEmpty(faceUserId)) {
                        ProfileActivity.start(context, faceUserId);
                    }
                }
            });
        } else {
            nameView.setVisibility(View.GONE);
            // Outside groups the name is hidden and the profile comes from the chat listener; a
            // null profile leaves the default avatar and makes an avatar tap do nothing.
            final FriendProfile friendProfile = listener.getFriendProfile();
            if (friendProfile != null) {
                faceUrl = friendProfile.getAvatarUrl();
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (friendProfile != null) {
                        ProfileActivity.start(context, friendProfile.getIdentifier());
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.load(context, faceUrl, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner), avatarView);
        } else {
            // Clearing Glide cancels any load still pending for this recycled view, so an earlier
            // sender's image cannot replace the default portrait.
            Glide.with(context).clear(avatarView);
            avatarView.setImageResource(R.drawable.chat_default_user_portrait_corner);
        }

        contentView.setBackgroundResource(R.drawable.chat_other_message_bkgnd);
    }

    /**
     * 右边__业务操作
     */
    private void bindRightSide(final ChatMessage message, final ChatListener listener) {
        final TIMMessage timMessage = message.getMessage();
        final Context context = itemView.getContext();

        String desc = message.getDesc();

        // A null or empty description hides the description view.
        if (desc != null && !desc.equals("")) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }

        String faceUrl = "";
        // The own avatar comes from the cached self profile; with none, the default portrait is
        // shown.
        final TIMUserProfile selfProfile = ConversationCache.getInstance().getSelfProfile();
        if (selfProfile != null) {
            faceUrl = selfProfile.getFaceUrl();
        }

        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.load(context, faceUrl, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_user_portrait_corner), avatarView);
        } else {
            Glide.with(context).clear(avatarView);
            avatarView.setImageResource(R.drawable.chat_default_user_portrait_corner);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In group chats the tap prefers the sender's group member record, and falls
                // through to the self profile only when that record is absent.
                if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                    TIMGroupMemberInfo senderGroupMemberProfile = timMessage.getSenderGroupMemberProfile();
                    if (senderGroupMemberProfile != null) {
                        Intent intent = new Intent(context, GroupMemberProfileActivity.class);
                        intent.putExtra("data", JsonUtils.toJson(new GroupMemberProfile(senderGroupMemberProfile)));
                        context.startActivity(intent);
                        return;
                    }
                }
                if (selfProfile != null) {
                    ProfileActivity.start(context, selfProfile.getIdentifier());
                }
            }
        });

        // Only these three statuses change the indicators; any other status leaves them as a
        // previous binding set them.
        switch (timMessage.status()) {
            case Sending:
                sendErrorView.setVisibility(View.GONE);
                sendingView.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                sendErrorView.setVisibility(View.GONE);
                sendingView.setVisibility(View.GONE);
                break;
            case SendFail:
                sendErrorView.setVisibility(View.VISIBLE);
                sendingView.setVisibility(View.GONE);
                // Tapping the error icon passes the message to the listener's onMessageClick; a
                // null listener makes the tap do nothing.
                sendErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMessageClick(message);
                        }
                    }
                });
                break;
        }
        contentView.setBackgroundResource(R.drawable.chat_my_message_bkgnd);
    }
}
