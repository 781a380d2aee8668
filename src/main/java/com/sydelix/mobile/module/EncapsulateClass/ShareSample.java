package com.sydelix.mobile.module.EncapsulateClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.mobile.module.bean.AppInfo;
import com.sydelix.mobile.module.common.Constants;
import com.sydelix.mobile.module.common.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Shares an order's page: to a WeChat chat, or to one of the apps that take shared text.
 */
public class ShareSample {

    /**
     * Sends the order's page to a WeChat chat, with the WeChat app id that the module was started with.
     */
    public void shareSmallProgram(String url, ShippingRequest order, Activity activity) {
        String appId = Util.getStringPreferences(Constants.WeCat_APP_ID, activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = text(order);
        msg.description = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * Asks which app to share with, then hands that app the order and its page.
     */
    public void shareConfirm(final List<AppInfo> apps, final String url, final ShippingRequest order, final Activity activity) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).getAppName();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppInfo app = apps.get(which);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName(app.getPkgName(), app.getLaunchClassName()));
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text(order) + " " + url);
                activity.startActivity(intent);
            }
        }).show();
    }

    private static String text(ShippingRequest order) {
        return order == null || order.getMailNo() == null ? "订单信息" : "运单 " + order.getMailNo();
    }
}
