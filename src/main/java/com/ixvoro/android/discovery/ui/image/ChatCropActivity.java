/*
 * Lets the user crop an image and returns the result to the caller. handleIntent reads the input
 * and output URIs and optional aspect-ratio and maximum-size extras, and configures the crop view
 * built in setupViews. The crop view stays hidden until its image loads, then fades in. The crop
 * menu item runs cropAndSave, which writes a JPEG to the output URI and finishes with RESULT_OK.
 * Any failure goes through setErrorAndFinish, which finishes with result code 96 and the throwable
 * in the Error extra.
 */
package com.ixvoro.android.discovery.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.widget.crop.util.IoUtils;
import com.ixvoro.android.discovery.widget.crop.view.GestureCropImageView;
import com.ixvoro.android.discovery.widget.crop.view.OverlayView;
import com.ixvoro.android.discovery.widget.crop.view.TransformImageView;
import com.ixvoro.android.discovery.widget.crop.view.UCropView;

import java.io.OutputStream;

/**
 * Description：Cropping images for android
 */
public class ChatCropActivity extends BaseActivity {

    UCropView cropView;
    GestureCropImageView cropImageView;
    OverlayView overlayView;
    /**
     * Set in handleIntent and used twice more: cropAndSave writes the JPEG to it and
     * setResultAndFinish returns it under the same extra key the caller used.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_crop);

        setupViews();
        handleIntent();
    }

    void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        cropView = (UCropView) findViewById(R.id.weixin_act_ucrop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        // Pinch zoom is on and rotation is off, so the rotate callback below stays empty.
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);

        // The colour string is ARGB: alpha AA over black dims everything outside the frame. The
        // dimmed layer is rectangular, with the frame shown and the grid hidden.
        String dimmedColor = "#AA000000";
        overlayView.setDimmedColor(Color.parseColor(dimmedColor));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
    }

    void handleIntent() {
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra("com.ixvoro.android.discovery.InputUri");
        outputUri = intent.getParcelableExtra("com.ixvoro.android.discovery.OutputUri");
        // Both URIs are required: without an input there is nothing to crop, and without an output
        // the result has nowhere to go.
        if (inputUri == null || outputUri == null) {
            setErrorAndFinish(new NullPointerException("Both input and output Uri must be specified"));
        } else {
            try {
                cropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setErrorAndFinish(e);
            }
        }

        // The ratio is only applied when the caller flags it. For example, X 16 and Y 9 give 16 /
        // 9 ≈ 1.78; if either value is zero or negative, 0.0F is passed instead.
        if (intent.getBooleanExtra("com.ixvoro.android.discovery.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.ixvoro.android.discovery.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.ixvoro.android.discovery.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }

        }

        if (intent.getBooleanExtra("com.ixvoro.android.discovery.MaxSizeSet", false)) {
            int maxX = intent.getIntExtra("com.ixvoro.android.discovery.MaxSizeX", 0);
            int maxY = intent.getIntExtra("com.ixvoro.android.discovery.MaxSizeY", 0);

            // The size limits only take effect when both are positive; otherwise they are ignored
            // and a warning is logged.
            if (maxX > 0 && maxY > 0) {
                cropImageView.setMaxResultImageSizeX(maxX);
                cropImageView.setMaxResultImageSizeY(maxY);
            } else {
                Log.w("ChatCropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

        // Load success and load failure both arrive through this listener: success starts the
        // fade-in, failure finishes with an error.
        cropImageView.setTransformImageListener(transformListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_crop) {
            cropAndSave();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Crops what is visible in the frame, encodes it as JPEG at quality 85 through the content
     * resolver, then recycles the bitmap. The finally block closes the stream on both the success
     * path and the exception path.
     */
    private void cropAndSave() {
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = cropImageView.cropImage();
            if (croppedBitmap == null) {
                // A null bitmap is treated as a failure, so the caller never gets RESULT_OK
                // without a written file.
                setErrorAndFinish(new NullPointerException("CropImageView.cropImage() returned null."));
                return;
            }
            outputStream = getContentResolver().openOutputStream(outputUri);
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            croppedBitmap.recycle();

            // The target aspect ratio is returned together with the URI, so the caller learns
            // which ratio the crop used.
            setResultAndFinish(outputUri, cropImageView.getTargetAspectRatio());
        } catch (Exception e) {
            setErrorAndFinish(e);
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    private void setResultAndFinish(Uri outputUri, float targetAspectRatio) {
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("com.ixvoro.android.discovery.OutputUri", outputUri)
                .putExtra("com.ixvoro.android.discovery.CropAspectRatio", targetAspectRatio));
        finish();
    }

    private void setErrorAndFinish(Throwable error) {
        Log.e("ChatCropActivity", "setResultException: " + error.getMessage(), error);
        // The throwable goes into the result intent under the Error extra, so the caller can
        // inspect the cause.
        setResult(96, new Intent().putExtra("com.ixvoro.android.discovery.Error", error));
        finish();
    }

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // After the image loads, the crop view fades in. As the fade starts, the view is made
            // visible and the image is scaled and moved so that it fills the crop bounds.
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    cropView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            cropView.startAnimation(fadeInAnimation);
        }

        @Override
        public void onRotate(float deltaAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadFailure(Exception e) {
            // A load failure ends the screen through the same error path as a bad intent.
            setErrorAndFinish(e);
        }
    };
}
