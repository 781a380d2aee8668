/*
 * Shows one avatar full screen in a zoomable PhotoView and lets the user save it. onCreate reads
 * the image URL from the "faceUrl" extra into imageUrl and loads it, or shows a default portrait
 * when the URL is empty. The save menu item reads the same field, has Glide fetch the image as a
 * file, copies that file into the public Downloads directory and reports the result in a toast.
 */
package com.ixvoro.android.discovery.ui.image;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

/**
 * Description：显示头像
 */

public class AvatarActivity extends BaseActivity {

    /**
     * Written only in onCreate and read by the save action; getStringExtra can leave it null, and
     * TextUtils.isEmpty treats null and "" alike as no avatar.
     */
    String imageUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        PhotoView photoView = (PhotoView) findViewById(R.id.image);
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("faceUrl");
        }
        // With no URL the view gets a bundled default portrait, so the screen is never blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(this, imageUrl, ImageLoader.defaultOptions(), photoView);
        } else {
            photoView.setImageResource(R.drawable.chat_default_user_portrait_corner);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_display_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_save) {
            // Glide's asFile() yields a local file for the URL, so saving copies bytes rather than
            // re-encoding the bitmap.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .asFile()
                        .load(imageUrl)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                // The name comes from the current time in milliseconds plus
                                // ".jpg", so each save normally gets a new file and no earlier
                                // copy is overwritten.
                                String filePath = FileUtil.resolveFilePath(System.currentTimeMillis() + ".jpg", Environment.DIRECTORY_DOWNLOADS);
                                // A return of 0 from copyFile is the success case; only then is
                                // the gallery told about the new file and its path shown.
                                if (FileUtil.copyFile(resource.getAbsolutePath(), filePath) == 0) {
                                    ImageLoader.notifyGallery(AvatarActivity.this, filePath);
                                    Toast.makeText(AvatarActivity.this, "成功保存到" + filePath, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AvatarActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // Without a URL there is nothing to download, so the user gets a notice instead.
                ToastUtil.showToast(this, "尚未设置头像");
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
