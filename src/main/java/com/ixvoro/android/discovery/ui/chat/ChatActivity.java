package com.ixvoro.android.discovery.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.event.EventDispatcher;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.model.ChatMessage;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.GroupManager;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.model.LocationMessage;
import com.ixvoro.android.discovery.model.MenuMessage;
import com.ixvoro.android.discovery.model.MessageFactory;
import com.ixvoro.android.discovery.model.ProfileManager;
import com.ixvoro.android.discovery.model.SystemMessage;
import com.ixvoro.android.discovery.model.TextMessage;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.ui.location.LocationActivity;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.GlideImageEngine;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.ixvoro.android.discovery.widget.ChatInput;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：一个会话的消息、输入框与菜单
 */
public class ChatActivity extends BaseActivity implements ChatListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_LOCATION = 3;

    private String identify;
    private TIMConversationType type;
    private ChatPresenter presenter;
    private ChatInput input;
    private RecyclerView listView;
    private ChatAdapter adapter;
    private final List<ChatMessage> messages = new ArrayList<>();
    private File cameraFile;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public static void start(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(type == TIMConversationType.Group ? GroupManager.getInstance().getGroupName(identify) : peerName());

        listView = findViewById(R.id.chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(messages, this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reaching the top loads the page of messages before the oldest one shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && !messages.isEmpty()) {
                    presenter.loadHistory(messages.get(0).getMessage());
                }
            }
        });

        input = findViewById(R.id.chat_input);
        input.setChatView(this);
        final View root = getWindow().getDecorView();
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                input.onKeyboardVisibilityChanged(visible);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        presenter = new ChatPresenter(this, identify, type);
        presenter.attach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.markRead();
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        presenter.detach();
        input.setChatView(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (adapter.isMultiSelect()) {
            leaveMultiSelect();
        } else {
            super.onBackPressed();
        }
    }

    private String peerName() {
        FriendProfile friend = getFriendProfile();
        if (friend != null) {
            return friend.getName();
        }
        TIMUserProfile profile = ProfileManager.getInstance().findProfile(identify);
        if (profile == null) {
            ProfileManager.getInstance().fetchProfile(identify);
        }
        return profile == null || TextUtils.isEmpty(profile.getNickName()) ? identify : profile.getNickName();
    }

    /** The shown chat message that holds this message, or null. */
    private ChatMessage find(TIMMessage message) {
        for (ChatMessage chatMessage : messages) {
            if (chatMessage.getMessage() == message) {
                return chatMessage;
            }
        }
        return null;
    }

    private void refreshList() {
        List<ImageMessage> images = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (message instanceof ImageMessage) {
                images.add((ImageMessage) message);
            }
        }
        ImageLoader.setPreviewImages(images);
        adapter.notifyDataSetChanged();
    }

    private void leaveMultiSelect() {
        adapter.setMultiSelect(false);
        input.setBottomMode(ChatInput.BottomMode.NORMAL);
    }

    private void send(ChatMessage message) {
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ChatActivity.this, message);
            }
        });
    }

    @Override
    public void onStatusMessageChanged(String statusMessage) {
        showMessage(statusMessage);
    }

    @Override
    public void onSendFailed(int code, String desc, TIMMessage message) {
        ChatMessage failed = find(message);
        if (failed != null) {
            failed.setDesc(TextUtils.isEmpty(desc) ? "发送失败" : desc);
        }
        refreshList();
    }

    @Override
    public void onSendSucceeded(TIMMessage message) {
        refreshList();
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        if (message == null) {
            refreshList();
            return;
        }
        ChatMessage existing = find(message);
        if (existing != null) {
            refreshList();
            return;
        }
        ChatMessage chatMessage = MessageFactory.create(message);
        if (chatMessage == null || chatMessage instanceof MenuMessage || chatMessage instanceof SystemMessage) {
            return;
        }
        chatMessage.compareTimeWith(messages.isEmpty() ? null : messages.get(messages.size() - 1).getMessage());
        messages.add(chatMessage);
        refreshList();
        listView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onConversationChanged() {
        messages.clear();
        refreshList();
    }

    @Override
    public void onLoadMessages(List<TIMMessage> loaded) {
        if (loaded == null) {
            return;
        }
        // The page comes newest first and is older than everything shown.
        List<ChatMessage> page = new ArrayList<>();
        for (int i = loaded.size() - 1; i >= 0; i--) {
            ChatMessage chatMessage = MessageFactory.create(loaded.get(i));
            if (chatMessage == null || chatMessage instanceof MenuMessage || chatMessage instanceof SystemMessage
                    || find(loaded.get(i)) != null) {
                continue;
            }
            chatMessage.compareTimeWith(page.isEmpty() ? null : page.get(page.size() - 1).getMessage());
            page.add(chatMessage);
        }
        if (!messages.isEmpty() && !page.isEmpty()) {
            messages.get(0).compareTimeWith(page.get(page.size() - 1).getMessage());
        }
        boolean first = messages.isEmpty();
        messages.addAll(0, page);
        refreshList();
        if (first) {
            listView.scrollToPosition(messages.size() - 1);
        }
        presenter.markRead();
    }

    @Override
    public void onMenusLoaded(final List<MenuModel> menus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                input.setMenuItems(menus);
            }
        });
    }

    @Override
    public void onMenuClick(MenuModel menu, View view) {
        if (menu.menuChildModels == null || menu.menuChildModels.isEmpty()) {
            openMenu(menu);
            return;
        }
        final List<MenuModel> children = menu.menuChildModels;
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ChatMenuAdapter(this, children));
        popup.setAnchorView(view);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                popup.dismiss();
                openMenu(children.get(position));
            }
        });
        popup.show();
    }

    /** A menu holding a web address opens it; any other sends its key to the account. */
    private void openMenu(MenuModel menu) {
        String data = menu.data == null ? "" : menu.data.trim();
        if (data.startsWith("http://") || data.startsWith("https://")) {
            WebActivity.start(this, menu.name, null, null, data, getTitle().toString());
        } else {
            send(new MenuMessage(TextUtils.isEmpty(data) ? menu.id : data));
        }
    }

    @Override
    public void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        send(new TextMessage(text));
        input.setText("");
    }

    @Override
    public void takePhoto() {
        cameraFile = FileUtil.createTempFile(FileUtil.FileType.IMG);
        if (cameraFile == null) {
            showMessage("无法创建图片文件");
            return;
        }
        Uri output = FileProvider.getUriForFile(this, DiscoveryManager.getInstance().getProviderName(), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(9)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_ALBUM);
    }

    @Override
    public void onShowEmojiPanel() {
        startActivityForResult(new Intent(this, LocationActivity.class), REQUEST_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            send(new ImageMessage(cameraFile.getAbsolutePath()));
        } else if (requestCode == REQUEST_ALBUM) {
            for (String path : Matisse.obtainPathResult(data)) {
                send(new ImageMessage(path));
            }
        } else if (requestCode == REQUEST_LOCATION && data != null) {
            PoiItem poi = new PoiItem(data.getStringExtra(LocationActivity.EXTRA_ID),
                    new LatLonPoint(data.getDoubleExtra(LocationActivity.EXTRA_LATITUDE, 0),
                            data.getDoubleExtra(LocationActivity.EXTRA_LONGITUDE, 0)),
                    data.getStringExtra(LocationActivity.EXTRA_TITLE), data.getStringExtra(LocationActivity.EXTRA_SNIPPET));
            send(new LocationMessage(poi, data.getStringExtra(LocationActivity.EXTRA_SNAPSHOT)));
        }
    }

    @Override
    public void deleteSelected() {
        List<ChatMessage> selected = adapter.getSelected(listView);
        for (ChatMessage message : selected) {
            message.removeMessage();
            messages.remove(message);
        }
        leaveMultiSelect();
        refreshList();
        EventDispatcher.getInstance().dispatch(presenter.getConversation());
    }

    @Override
    public void onSelectionChanged() {
        input.updateDeleteButton(adapter.getSelected(listView).size());
    }

    @Override
    public void onDeleteMessage(ChatMessage message) {
        message.removeMessage();
        messages.remove(message);
        refreshList();
        EventDispatcher.getInstance().dispatch(presenter.getConversation());
    }

    @Override
    public void onMoreOptions(ChatMessage message) {
        adapter.setMultiSelect(true);
        input.setBottomMode(ChatInput.BottomMode.ACTION);
        input.updateDeleteButton(0);
    }

    @Override
    public void onMessageClick(ChatMessage message) {
        message.removeMessage();
        messages.remove(message);
        message.setDesc(null);
        send(message);
    }

    @Override
    public FriendProfile getFriendProfile() {
        if (type != TIMConversationType.C2C) {
            return null;
        }
        FriendProfile friend = FriendCache.getInstance().getFriend(identify);
        if (friend == null) {
            TIMUserProfile profile = ProfileManager.getInstance().findProfile(identify);
            if (profile != null) {
                friend = new FriendProfile(profile);
            }
        }
        return friend;
    }
}
