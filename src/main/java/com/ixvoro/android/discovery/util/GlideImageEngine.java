/*
 * Connects Glide to Matisse's ImageEngine interface, which the picker calls to draw thumbnails and
 * previews. Thumbnails are decoded as bitmaps, sized to a resize-by-resize square and
 * centre-cropped behind the given placeholder. Full images are sized to resizeX by resizeY, keep
 * their aspect ratio through fitCenter, and load at high priority.
 */
package com.ixvoro.android.discovery.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {
    @Override
    public void loadThumbnail(final Context context, int resize, Drawable placeholder, ImageView imageView, final Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(final Context context, int resize, Drawable placeholder, ImageView imageView, final Uri uri) {
        // asBitmap turns a GIF thumbnail into a still frame, the same as loadThumbnail.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(final Context context, int resizeX, int resizeY, ImageView imageView, final Uri uri) {
        // Without asBitmap or asGif, Glide picks the decoder from the content.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(final Context context, int resizeX, int resizeY, ImageView imageView, final Uri uri) {
        // asGif keeps the animation for the full-size preview.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }
}
