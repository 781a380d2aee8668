package com.ixvoro.android.discovery.ui.view;

import android.app.Activity;

import com.ixvoro.android.discovery.ui.conversation.DiscoveryFragment;

/**
 * 嵌入主界面“发现”页的会话列表：随宿主页面的 onResume 显示、onDestroy 隐藏
 */
public class DiscoveryView extends DiscoveryFragment {

    public DiscoveryView(Activity activity) {
        super(activity);
    }

    /**
     * This is not an Activity callback; the host page must call it and onDestroy itself.
     */
    public void onResume() {
        onShow();
    }

    public void onDestroy() {
        onHide();
    }
}
