package com.ixvoro.android.lqstation.ui.photo;

import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.PhotoToolbarBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;

/**
 * Shows one photo (a local file or an address, the "path" extra) across the screen.
 */
public class FullWidthPhotoActivity extends AppCompatActivity implements BaseView<PhotoToolbarBinding> {
    private PhotoToolbarBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.full_width_photo;
    }

    @Override
    public void setBinding(PhotoToolbarBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // Glide accepts the string either as a local file path or as a web address.
        Glide.with(this).load(getIntent().getStringExtra("path")).into(binding.photoView);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "查看图片";
    }
}
