/*
 * Handles app share links. It recognizes strings with the bestapp prefix and the share_wx host,
 * reads title, description, icon and link from their query, and offers them in a popup. The
 * popup's timeline and chat choices send a WeChat web-page message, and the copy choice puts the
 * link on the clipboard. shareWebPage checks WeChat before doing any work, then builds the
 * message, including a 120 by 120 thumbnail, inside a TaskExecutor task and sends it from there.
 */
package com.ixvoro.android.lqstation.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.TaskExecutor;
import com.ixvoro.android.discovery.util.ToastHelper;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.view.ShareModel;
import com.ixvoro.android.lqstation.widget.SharePopup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutionException;

public class ShareUtil {
    public static boolean isShareLink(String item) {
        // Both the prefix and the parsed host must match; a null item returns false.
        return item != null && item.startsWith("bestapp") && TextUtils.equals(Uri.parse(item).getHost(), "share_wx");
    }

    /**
     * Returns an empty ShareModel for a null item, a non-bestapp item or another host, so callers
     * always get a model.
     */
    public static ShareModel parseShareLink(String item) {
        ShareModel shareModel = new ShareModel();
        if (item == null || !item.startsWith("bestapp")) {
            return shareModel;
        }
        Uri uri = Uri.parse(item);
        if (TextUtils.equals(uri.getHost(), "share_wx")) {
            String title = uri.getQueryParameter("title");
            if (!TextUtils.isEmpty(title)) {
                shareModel.setTitle(title);
            }
            String desc = uri.getQueryParameter("desc");
            if (!TextUtils.isEmpty(desc)) {
                shareModel.setDes(desc);
            }
            String icon = uri.getQueryParameter("icon");
            if (!TextUtils.isEmpty(icon)) {
                shareModel.setImgLink(icon);
            }
            // Without a link parameter, the share URL falls back to the whole item string.
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                shareModel.setWebUrl(link);
            } else {
                shareModel.setWebUrl(item);
            }
        }
        return shareModel;
    }

    public static void showShareDialog(final Activity activity, String item) {
        // The item is parsed once, and all three popup actions share that model.
        final ShareModel shareModel = parseShareLink(item);
        SharePopup sharePopup = new SharePopup(activity);
        sharePopup.setShareListener(new SharePopup.ShareListener() {
            @Override
            public void onTimelineShare() {
                shareWebPage(activity, SendMessageToWX.Req.WXSceneTimeline, shareModel);
            }

            @Override
            public void onSessionShare() {
                shareWebPage(activity, SendMessageToWX.Req.WXSceneSession, shareModel);
            }

            @Override
            public void onCopyLink() {
                copyLink(activity, shareModel);
            }
        });
        sharePopup.show();
    }

    public static void shareWebPage(final Activity activity, final int scene, final ShareModel shareModel) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, StatusMapper.wxAppId());
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToast(activity, "未检测到微信");
            return;
        }
        // Timeline posts are refused when the installed WeChat reports an API level below this
        // fixed minimum; chat shares skip the check.
        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion < 0x21020001) {
                ToastHelper.showToast(activity, "微信版本不支持发送朋友圈");
                return;
            }
        }

        api.registerApp(StatusMapper.wxAppId());
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = shareModel.getWebUrl();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = shareModel.getTitle();
                msg.description = shareModel.getDes();
                if (TextUtils.isEmpty(shareModel.getImgLink())) {
                    // 无图片链接时使用默认图标作缩略图
                    Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), DiscoveryManager.getInstance().getAppTheme());
                    // The full-size decode is recycled once the 120 by 120 copy exists, since only
                    // the copy is sent.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = CommonUtil.bitmapToBytes(thumbBmp, true);
                } else {
                    try {
                        // get() blocks until the load finishes, so this step belongs inside the
                        // task. On failure thumbData stays unset and the message goes out without
                        // a thumbnail.
                        Bitmap thumbBmp = Glide.with(activity)
                                .asBitmap()
                                .apply(new RequestOptions().fitCenter())
                                .load(shareModel.getImgLink())
                                .submit(120, 120).get();
                        msg.thumbData = CommonUtil.bitmapToBytes(thumbBmp, false);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Appending the current time keeps transaction ids distinct for shares made at
                // different milliseconds.
                req.transaction = "laiqu_web" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                boolean success = api.sendReq(req);
                // A false return from sendReq is reported through runOnUiThread, because toasts
                // must be shown from the UI thread.
                if (!success) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToast(DiscoveryManager.getInstance().getContext(), "微信版本不支持");
                        }
                    });
                }
            }
        });
    }

    public static void copyLink(final Activity activity, ShareModel shareModel) {
        int version = Build.VERSION.SDK_INT;
        // The android.content ClipboardManager and ClipData used below need API 11, so level 10
        // and lower get a message instead.
        if (version <= 10) {
            ToastHelper.showToast(activity, "您的手机系统版本过低，不支持剪贴板复制功能");
        } else {
            String copyText = shareModel.getWebUrl();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("copytext", copyText);
            cm.setPrimaryClip(data);
            ToastHelper.showToast(activity, "成功复制到剪贴板");
        }
    }

}
