/*
 * Lists the WeChat mini programs the app can open and launches them through the WeChat SDK. The
 * list is built when the class loads and rebuilt on demand if cleared. findMiniProgram picks an
 * entry by label, and launchMiniProgram opens the release build of that program with a path that
 * tags the request with the URL-encoded app name.
 */
package com.ixvoro.android.lqstation.util;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.event.OptionItem;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WXMiniProgramUtil {
    static List<OptionItem> miniPrograms = createMiniPrograms();

    /**
     * Returns the first item whose label equals key, or null when none match; key must not be
     * null.
     */
    public static OptionItem findMiniProgram(String key) {
        for (OptionItem item : getMiniPrograms()) {
            if (key.equals(item.label)) {
                return item;
            }
        }
        return null;
    }


    private static List<OptionItem> getMiniPrograms() {
        if (miniPrograms == null) {
            miniPrograms = createMiniPrograms();
        }
        return miniPrograms;
    }

    public static String getEncodedAppName() {
        String encoded = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the result is the
            // percent-encoded UTF-8 bytes of the name and the empty fallback does not arise.
            encoded = URLEncoder.encode("邻里驿站", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public static void launchMiniProgram(OptionItem item) {
        IWXAPI api = WXAPIFactory.createWXAPI(BaseConfig.getContext2(), StatusMapper.wxAppId());
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast("未安装微信，请安装后重试");
        }

        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The program id is taken from the item's detail field.
        req.userName = item.detail;

        // The fromApp parameter is appended directly, so each note must end with "?" or "&", as
        // the listed ones do.
        req.path = item.note + "fromApp=" + getEncodedAppName();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);// 执行拉起
    }


    private static ArrayList<OptionItem> createMiniPrograms() {
        ArrayList<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem("key_laiqu_mall", "邻里驿站商城", "YOUR_MALL_MINI_PROGRAM_ID", "pages/goods/goods-detail/goods-detail?"));
        items.add(new OptionItem("key_print_code", "邻里驿站码", "YOUR_PRINT_CODE_MINI_PROGRAM_ID", "/pages/print/print?"));
        items.add(new OptionItem("key_alliance", "邻里驿站联盟", "YOUR_ALLIANCE_MINI_PROGRAM_ID", "pages/login/login?"));
        return items;
    }
}
