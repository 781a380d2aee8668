package com.ixvoro.android.discovery.util;

import android.text.TextUtils;

import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * 发现页显示时登录即时通讯服务：用户 id 与 token 取自 DiscoveryManager，
 * 成功后清空状态消息（会话列表随之加载），失败时把原因作为状态消息。
 */
public class DiscoveryHelper {
    private static final DiscoveryHelper instance = new DiscoveryHelper();
    /**
     * Stops a second login while one is pending. Both callbacks clear it.
     */
    private boolean signingIn;

    public static DiscoveryHelper getInstance() {
        return instance;
    }

    public void onPageShown() {
        // An empty status means signed in already.
        if (signingIn || TextUtils.isEmpty(ChatInputEvent.getInstance().getStatusMessage())) {
            return;
        }
        String userId = DiscoveryManager.getInstance().getUserId();
        // With no user id there is no login, and the status message stays as it was.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        signingIn = true;
        TIMManager.getInstance().login(userId, DiscoveryManager.getInstance().getToken(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                signingIn = false;
                // An empty desc would clear the status, which reads as signed in, so a fixed text
                // is used instead.
                ChatInputEvent.getInstance().setStatusMessage(TextUtils.isEmpty(desc) ? "登录失败，请稍后重试" : desc);
            }

            @Override
            public void onSuccess() {
                signingIn = false;
                ChatInputEvent.getInstance().setStatusMessage("");
            }
        });
    }
}
