package com.ixvoro.android.discovery.ui.chat;

import android.view.View;

import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 聊天界面：聊天逻辑、输入框、消息视图回调给界面的事件
 */
public interface ChatListener {

    /** 提示一条信息（错误、状态或分享结果） */
    void showMessage(String message);

    /** 状态消息变化（如需要重新登录），空表示正常 */
    void onStatusMessageChanged(String statusMessage);

    /** 一条消息发送失败 */
    void onSendFailed(int code, String desc, TIMMessage message);

    /** 一条消息发送成功 */
    void onSendSucceeded(TIMMessage message);

    /** 本会话出现一条新消息（发出或收到），null 表示刷新 */
    void onNewMessage(TIMMessage message);

    /** 会话变化，需要重新加载 */
    void onConversationChanged();

    /** 历史消息加载完成，最新的在前；null 表示加载失败 */
    void onLoadMessages(List<TIMMessage> messages);

    /** 本地菜单加载完成（可能在后台线程） */
    void onMenusLoaded(List<MenuModel> menus);

    /** 点击了一个菜单 */
    void onMenuClick(MenuModel menu, View view);

    /** 发送按钮：发送输入的文字 */
    void sendText();

    /** 拍照按钮 */
    void takePhoto();

    /** 相册按钮 */
    void openAlbum();

    /** 位置按钮 */
    void onShowEmojiPanel();

    /** 确认删除多选的消息 */
    void deleteSelected();

    /** 多选框变化 */
    void onSelectionChanged();

    /** 删除一条消息 */
    void onDeleteMessage(ChatMessage message);

    /** 更多：进入多选 */
    void onMoreOptions(ChatMessage message);

    /** 点击发送失败的消息：重发 */
    void onMessageClick(ChatMessage message);

    /** 单聊对方的资料，未知时为 null */
    FriendProfile getFriendProfile();
}
