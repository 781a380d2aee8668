/*
 * Process-wide bitmap cache keyed by string, evicting least recently used entries once their byte
 * sizes together exceed an eighth of the app's memory class.
 */
package com.ixvoro.android.lqstation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.ixvoro.android.lqstation.base.BaseConfig;

public class ImageCache {
    private static ImageCache instance;
    private LruCache<String, Bitmap> cache;

    /**
     * The outer check skips locking once the instance exists; the inner one stops two threads that
     * passed it together from each creating one.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    private ImageCache() {
        int cacheSize = calculateCacheSize();
        // The size is counted in bytes, because sizeOf returns each bitmap's byte count.
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    private int calculateCacheSize() {
        ActivityManager am = (ActivityManager) BaseConfig.getContext2().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so a 192 MB class gives 192 × 1024 × 1024 / 8 =
        // 25,165,824 bytes, or 24 MB.
        return am.getMemoryClass() * 1024 * 1024 / 8;
    }

    public Bitmap get(String key) {
        return this.cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        this.cache.put(key, bitmap);
    }
}
