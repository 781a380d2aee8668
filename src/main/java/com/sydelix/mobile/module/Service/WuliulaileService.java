package com.sydelix.mobile.module.Service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.sydelix.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.sydelix.mobile.module.app.ModuleApplication;

/**
 * Watches, while the module runs, for an address the user copies and for a screenshot the user takes,
 * and keeps them with their times in ModuleApplication, where the order screens offer to use them.
 */
public class WuliulaileService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClipboardManager clipboard;
    private ContentObserver screenshots;

    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return;
            }
            ParseAddressRequest request = new ParseAddressRequest();
            request.setFullAddress(clip.getItemAt(0).getText().toString());
            final ModuleApplication app = ModuleApplication.getInstance(WuliulaileService.this);
            app.doNetwork(request, new ApiCallBack<ParseAddressResponse>() {
                @Override
                public void success(ParseAddressResponse response) {
                    if (response != null && response.isSuccess() && response.getAddress() != null) {
                        app.setReceiverAddress(response.getAddress());
                        app.setCopyTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void error(ApiException e) {
                }
            }, handler);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener);
        screenshots = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                keepScreenshot(uri);
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshots);
    }

    /** Keeps the newest picture when its path names it a screenshot. */
    private void keepScreenshot(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase().contains("screenshot")) {
                    ModuleApplication app = ModuleApplication.getInstance(this);
                    app.setScreenShotImagePath(path);
                    app.setScreenShotTime(System.currentTimeMillis());
                }
            }
        } catch (RuntimeException e) {
            // no picture to read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(clipListener);
        getContentResolver().unregisterContentObserver(screenshots);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
