/*
 * Shows the conversation list: it keeps a list of Conversation rows that a ConversationAdapter
 * draws in a RecyclerView, and acts as the ConversationView that a ConversationPresenter fills.
 * createView builds the view tree once and creates and registers the presenter, which then pushes
 * conversations, last messages, group changes and status text into it. Most changes edit the list
 * and then call refresh, which sorts it, redraws the adapter, ends pull-to-refresh and reports
 * whether anything is unread. createView must run before the other methods, because they use the
 * views, adapter and presenter it sets up; onShow re-reads the status, and onHide unsubscribes the
 * presenter.
 */
package com.ixvoro.android.discovery.ui.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.manager.StateListener;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.Conversation;
import com.ixvoro.android.discovery.model.ConversationItem;
import com.ixvoro.android.discovery.model.MenuMessage;
import com.ixvoro.android.discovery.model.MessageFactory;
import com.ixvoro.android.discovery.model.SystemMessage;
import com.ixvoro.android.discovery.ui.contact.ContactActivity;
import com.ixvoro.android.discovery.util.DebugLogger;
import com.ixvoro.android.discovery.util.DiscoveryHelper;
import com.ixvoro.android.discovery.widget.CustomLinearLayoutManager;
import com.ixvoro.android.discovery.widget.DividerDecoration;
import com.ixvoro.android.discovery.widget.customPopup.ActionSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表界面
 */

public class DiscoveryFragment implements ConversationView {
    Activity activity;

    private View rootView;
    private RecyclerView listView;
    private ConversationAdapter adapter;
    private ConversationPresenter conversationPresenter;
    /**
     * The adapter is built on this same list object, so every change here shows up in the adapter
     * once it is notified.
     */
    private List<Conversation> conversations = new LinkedList<Conversation>();

    TextView statusText;

    /**
     * Set in onShow; while it is non-empty, pull-to-refresh ends at once without sorting or
     * redrawing.
     */
    String userStatus;

    SmartRefreshLayout refreshLayout;

    public DiscoveryFragment(Activity activity){
        this.activity = activity;
    }

    public void openContacts() {
        Intent starter = new Intent(activity, ContactActivity.class);
        activity.startActivity(starter);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Setup runs only on the first call, so the presenter is created and registered once;
        // later calls return the cached view.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.view_discovery, container, false);
            // 自定义状态消息
            statusText = (TextView) rootView.findViewById(R.id.view_discovery_user_status_tv);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.view_discovery_ptr);
            listView = (RecyclerView) rootView.findViewById(R.id.view_discovery_lvData);
            adapter = new ConversationAdapter(activity, R.layout.view_discovery_listitem, conversations);
            listView.setLayoutManager(new CustomLinearLayoutManager(activity));
            listView.addItemDecoration(new DividerDecoration(activity));
            listView.setAdapter(adapter);
            adapter.setItemLongClickListener(new ConversationAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position, View view) {
                    showItemActions(position, view);
                }
            });
            conversationPresenter = new ConversationPresenter(this);
            conversationPresenter.registerObservers();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    // refresh here is this fragment's sort-and-redraw, not a reload from the SDK.
                    if (TextUtils.isEmpty(userStatus)) {
                        refresh();
                    } else {
                        DiscoveryFragment.this.refreshLayout.finishRefresh();
                    }
                }
            });
        }
        return rootView;
    }

    public void onShow(){
        DebugLogger.debug("发现首页");
        // Reads the current status from the event singleton, so the label is right even if status
        // changes came while hidden.
        userStatus = ChatInputEvent.getInstance().getStatusMessage();
        updateStatus(userStatus);
        refresh();
        DiscoveryHelper.getInstance().onPageShown();
    }

    @Override
    public void showConversations(List<TIMConversation> conversationList) {
        // The list is rebuilt from scratch with only C2C and Group rows; the adapter is not
        // notified here, so the rows appear on a later refresh, for example one triggered by
        // updateMessage.
        conversations.clear();
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()) {
                case C2C:
                case Group:
                    conversations.add(new ConversationItem(conversation));
                    break;
                case System:
                default:
                    break;
            }
        }
    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the rows without changing the list.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        ChatMessage chatmessage = MessageFactory.create(message);
        // Messages that cannot be turned into a ChatMessage, or that are deleted, menu or system
        // messages, are removed from local storage and never shown.
        if (chatmessage == null || message.status() == TIMMessageStatus.HasDeleted || chatmessage instanceof MenuMessage || chatmessage instanceof SystemMessage) {
            message.remove();
            return;
        }
        if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        ConversationItem item = new ConversationItem(message.getConversation());

        // If a row equal to the new item exists, that row object is reused, so its state is kept
        // and only its last message changes.
        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()){
            Conversation conversation = iterator.next();
            if (item.equals(conversation)){
                item = (ConversationItem)conversation;
                iterator.remove();
                break;
            }
        }
        item.setLastMessage(chatmessage);
        // The row is appended, and refresh then sorts it into place by Conversation's ordering.
        conversations.add(item);
        refresh();
    }


    @Override
    public void updateConversation(TIMConversation conversation) {
        // Only rows already in the list are changed; a conversation with no matching row is
        // ignored.
        ConversationItem conversationItem = new ConversationItem(conversation);
        for (Conversation data : conversations) {
            if (conversationItem.equals(data)) {
                // 更新本地的最后一条消息
                ((ConversationItem)data).setLastMessage((ChatMessage) null);
                refresh();
                break;
            }
        }
    }

    @Override
    public void refresh() {
        // Sorting comes before the notify call, because the adapter reads positions straight from
        // this list.
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();

        StateListener listener = DiscoveryManager.getInstance().getStateListener();
        if (listener != null) {
            // The listener gets a single flag, for example true when the unread counts are 2, 0
            // and 3, which sum to 5.
            listener.onChange(getTotalUnread() != 0);
        }
    }

    void showItemActions(final int index, View view) {
        // The position is taken at long-press time, and the delete action later uses that same
        // index for its adapter calls.
        final Conversation conversation = conversations.get(index);
        if (conversation instanceof ConversationItem) {
            new ActionSheet(activity, new String[]{"删除会话"}).show(new ActionSheet.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (position == 0) {
                        if (conversation != null) {
                            // The row is removed only if the SDK reports that deleting the
                            // conversation and its local messages succeeded.
                            boolean success = conversationPresenter.deleteConversation(conversation.getConversationType(), conversation.getKey());
                            if (success) {
                                conversations.remove(conversation);
                                adapter.notifyItemRemoved(index);
                                // Rebinds the rows that moved up; with 5 rows and index 1 deleted,
                                // the size becomes 4, so 3 rows from index 1 are refreshed.
                                adapter.notifyItemRangeChanged(index, (conversations.size() - index));
                            }
                        }
                    }
                }
            }, view);
        }
    }

    /**
     * Sums into a long, so many int-sized counts cannot overflow the total.
     */
    private long getTotalUnread() {
        long result = 0;
        for (Conversation conversation : conversations) {
            result += conversation.getUnreadCount();
        }
        return result;
    }

    @Override
    public void updateStatus(String statusMessage) {
        // An empty or null status hides the label completely instead of showing blank text.
        if (TextUtils.isEmpty(statusMessage)) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setText(statusMessage);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeConversation(String key) {
        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getKey() != null && conversation.getKey().equals(key)) {
                // The index is taken before the removal, so it is the row's position as the
                // adapter still knows it.
                int index = conversations.indexOf(conversation);
                iterator.remove();
                adapter.notifyItemRemoved(index);
                adapter.notifyItemRangeChanged(index, conversations.size() - index);
                break;
            }
        }
    }

    @Override
    public void updateGroup(TIMGroupCacheInfo groupCacheInfo) {
        for (Conversation data : conversations) {
            // A group row's key is compared with the group id, and only the first match is
            // redrawn; if nothing matches, nothing happens.
            if (data.getKey() != null && data.getKey().equals(groupCacheInfo.getGroupInfo().getGroupId())) {
                adapter.notifyItemChanged(conversations.indexOf(data));
                break;
            }
        }
    }

    public void onHide(){
        DebugLogger.error("发现首页");
        // Only unsubscribes; the views, the list and the presenter stay in place.
        conversationPresenter.unregisterObservers();
    }
}
