/* Stand-in for the messaging SDK (not served): an image element: the picked file, and once sent, its stored sizes. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private final List<TIMImage> images = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original, 1 a compressed copy (the stand-in keeps the file as it is). */
    public void setLevel(int level) {
        this.level = level;
    }

    /** 1 JPG, 2 PNG, 3 GIF, 255 other. */
    public int getImageFormat() {
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        if (name.endsWith(".png")) return 2;
        if (name.endsWith(".gif")) return 3;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return 1;
        return 255;
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    /** Called when the message is sent: the stored sizes all point at the sent file. */
    void upload(String uuid) {
        if (!images.isEmpty() || path == null || path.isEmpty()) return;
        for (TIMImageType type : TIMImageType.values()) {
            images.add(new TIMImage(type, path, uuid));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
