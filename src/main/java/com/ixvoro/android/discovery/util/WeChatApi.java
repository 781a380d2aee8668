package com.ixvoro.android.discovery.util;

import android.content.Context;

import com.ixvoro.android.discovery.event.EventBus;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信api服务类
 */
public class WeChatApi {
    /**
     * Shared by every caller and replaced on each initAndRegister; stays null until that runs, so
     * sendMessage checks it before use.
     */
    static IWXAPI wxApi;

    static boolean registerApp() {
        return wxApi.registerApp(DiscoveryManager.getInstance().getWeiXinAppId());
    }

    static boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 初始化和注册微信api服务
     *
     * @param context   the context
     * @param shareType the share type
     * @return the boolean
     */
    public static boolean initAndRegister(Context context, int shareType) {
        // The handle must exist before the install and version checks below, which query it; the
        // final false turns off signature checking.
        wxApi = WXAPIFactory.createWXAPI(context, DiscoveryManager.getInstance().getWeiXinAppId(), false);
        if (!isWxInstalled()) {
            ToastUtil.showToast(context, "未检测到微信");
            return false;
        }
        // Only the timeline share is held to this minimum supported API level; other types go
        // straight to registration.
        if (SendMessageToWX.Req.WXSceneTimeline == shareType && wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            ToastUtil.showToast(context, "微信版本不支持发送朋友圈");
            return false;
        }
        return registerApp();
    }

    /**
     * Send message.
     *
     * @param scene the scene
     * @param msg   the msg
     */
    public static void sendMessage(int scene, WXMediaMessage msg) {
        if (msg == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "discovery" prefix here is what handleResponse matches on, so both strings must
        // change together.
        req.transaction = "discovery_chat" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    /**
     * 处理微信回调
     *
     * @param baseResp the base resp
     * @return the boolean
     */
    public static boolean handleResponse(BaseResp baseResp) {
        // Responses without this prefix belong to some other sender and are left for the caller to
        // handle, so false is returned.
        if (baseResp.transaction != null && baseResp.transaction.startsWith("discovery")) {
            EventBus.getInstance().post(baseResp);
            return true;
        }
        return false;
    }
}
