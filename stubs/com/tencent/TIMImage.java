/* Stand-in for the messaging SDK (not served): one stored size of a sent image; the stand-in keeps the sender's file and serves it by a file URL. */
package com.tencent;

import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;

public class TIMImage {
    private final TIMImageType type;
    private final String path;
    private final String uuid;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String path, String uuid) {
        this.type = type;
        this.path = path;
        this.uuid = uuid;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return android.net.Uri.fromFile(new File(path)).toString();
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /** Reads the stored image; the answer comes on the main thread. */
    public void getImage(final TIMValueCallBack<byte[]> callback) {
        try {
            final byte[] bytes = Files.readAllBytes(new File(path).toPath());
            IMStandIn.post(() -> callback.onSuccess(bytes));
        } catch (Exception e) {
            IMStandIn.post(() -> callback.onError(6004, "image not found: " + e.getMessage()));
        }
    }
}
