/*
 * Shows a set of chat images in a pager with a zoom transition from the thumbnail the user tapped.
 * loadImages reads the shared preview list from ImageLoader and builds one PhotoView per item in
 * reverse list order: page i shows item size − i − 1. currentIndex is the page whose message id
 * matches the "data" extra. After the first layout, that page is scaled and moved onto the
 * thumbnail's screen rectangle and animated to full size; tapping the image, pressing back or
 * choosing Home reverses the move and finishes. A long press offers saving the image or reading a
 * QR code from the current page.
 */
package com.ixvoro.android.discovery.ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.ui.chat.WebActivity;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.DebugLogger;
import com.ixvoro.android.discovery.util.DialogUtil;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.QrCodeDecoder;
import com.ixvoro.android.discovery.util.TaskExecutor;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.ixvoro.android.discovery.widget.HackyViewPager;
import com.ixvoro.android.discovery.widget.customPopup.ActionSheet;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.Result;

import java.util.ArrayList;

/**
 * Description：显示大图
 */

public class DisplayImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, OnViewTapListener {

    /**
     * Action sheet labels; showPopupMenu depends on their order: 0 saves, 1 reads a QR code, and 2
     * cancels because the switch has no case for it.
     */
    private static String[] menuItems = new String[]{
            "保存图片",
            "识别二维码",
            "取消"
    };

    HackyViewPager viewPager;
    ViewGroup container;
    TextView indexText;
    String dataId;

    /**
     * One prebuilt view per preview item, indexed by pager position. The adapter hands these same
     * instances to the pager instead of creating new ones.
     */
    PhotoView[] photoViews;

    ArrayList<ImageMessage> mediaItems = null;

    /**
     * Stays −1 when no item's id matches the "data" extra; then the entry animation is skipped and
     * closing just finishes the activity.
     */
    int currentIndex = -1;

    /**
     * Thumbnail rectangle on screen, from the "left", "top", "width" and "height" extras; centerX
     * and centerY are its centre.
     */
    int imageLeft;
    int imageTop;
    int imageHeight;
    int imageWidth;
    int centerX;
    int centerY;
    private float viewHeight;
    private float viewWidth;
    /**
     * Transform that maps the full-size PhotoView onto the thumbnail. It is set on entry and
     * animated back to on exit, so both animations use the same values.
     */
    private float scaleX;
    private float scaleY;
    private float translationX;
    private float translationY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.info("发现图片展示");
        setContentView(R.layout.activity_preview);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        initViews();
        loadImages();
        // View sizes and screen positions are only known after layout, so the transform is
        // computed in this listener. It removes itself on the first call, so the transform is
        // applied only once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (currentIndex < 0)
                    return;
                imageLeft = getIntent().getIntExtra("left", 0);
                imageTop = getIntent().getIntExtra("top", 0);
                imageHeight = getIntent().getIntExtra("height", 0);
                imageWidth = getIntent().getIntExtra("width", 0);
                centerX = imageLeft + imageWidth / 2;
                centerY = imageTop + imageHeight / 2;
                int[] tempLocation = new int[2];
                PhotoView photoView = photoViews[currentIndex];
                photoView.getLocationOnScreen(tempLocation);
                viewHeight = photoView.getHeight();
                viewWidth = photoView.getWidth();
                // imageWidth is an int but viewWidth is a float, so the division is a float.
                // Example: a 200×300 thumbnail at left 100, top 200 has centre (200, 350). A
                // 1080×1920 view at (0, 0) has centre (540, 960). That gives scale 200/1080 ≈
                // 0.185 by 300/1920 ≈ 0.156 and translation (−340, −610).
                scaleX = imageWidth / viewWidth;
                scaleY = imageHeight / viewHeight;
                float originalX = tempLocation[0] + viewWidth / 2f;
                float originalY = tempLocation[1] + viewHeight / 2f;
                translationX = centerX - originalX;
                translationY = centerY - originalY;
                photoView.setTranslationX(translationX);
                photoView.setTranslationY(translationY);
                photoView.setScaleX(scaleX);
                photoView.setScaleY(scaleY);
                animateEnter();
                // The thumbnail's horizontal scale becomes the minimum zoom, so pinching out can
                // shrink a photo no smaller than its starting size.
                for (int i = 0; i < photoViews.length; i++) {
                    photoViews[i].setMinimumScale(scaleX);
                }
            }
        });
    }

    void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        container = (ViewGroup) findViewById(R.id.viewGroup);
    }

    /** To load images to viewPager. */
    void loadImages() {

        // The list comes from ImageLoader, so whoever opens this screen has to fill it first.
        mediaItems = ImageLoader.getPreviewImages();

        dataId = getIntent().getStringExtra("data");

        photoViews = new PhotoView[mediaItems.size()];
        int size = mediaItems.size();

        // A page counter such as "2/5" appears only when there is more than one image;
        // onPageSelected writes its text.
        if (size > 1) {
            indexText = new TextView(this);
            indexText.setTextColor(Color.GRAY);
            indexText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
            indexText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            container.addView(indexText, layoutParams);
        }

        if (mediaItems != null && dataId != null) {
            for (int i = 0; i < size; i++) {
                // Items are taken from the end of the list: with 3 items, page 0 shows item 2 and
                // page 2 shows item 0. The save actions use the same size − index − 1 mapping.
                ImageMessage messageItem = mediaItems.get(size - i - 1);
                if (messageItem == null)
                    continue;
                PhotoView photoView = new PhotoView(this);
                photoView.setBackgroundColor(0xff000000);
                photoView.setOnViewTapListener(this);

                photoViews[i] = photoView;

                //优先从本地加载大图->服务器加载大图->服务器加载中等图->服务器加载略缩图->加载默认图
                String loadPath = messageItem.localPath;
                String loadUrl = TextUtils.isEmpty(messageItem.largeUrl) ? messageItem.originalUrl : messageItem.largeUrl;
                if (TextUtils.isEmpty(loadUrl))
                    loadUrl = messageItem.thumbUrl;
                // Load order: the local file if it exists, then largeUrl, then originalUrl, then
                // thumbUrl, then a bundled placeholder.
                if (!TextUtils.isEmpty(loadPath) && FileUtil.fileExists(loadPath)) {
                    ImageLoader.load(this, loadPath, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_album_grid_image), photoView);
                } else if (!TextUtils.isEmpty(loadUrl)) {
                    ImageLoader.load(this, loadUrl, ImageLoader.defaultOptions().placeholder(R.drawable.chat_default_album_grid_image), photoView);
                } else {
                    // The pending Glide request is cleared before the placeholder is set, so a
                    // late load cannot replace it.
                    Glide.with(this).clear(photoView);
                    photoView.setImageResource(R.drawable.chat_default_album_grid_image);
                }
                messageItem.getMsgId();
                // The page whose message id matches the "data" extra becomes the starting page and
                // the target of the enter and exit animations.
                if (TextUtils.equals(dataId, messageItem.getMsgId())) {
                    currentIndex = i;
                }
                photoView.setOnLongClickListener(longClickListener);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        if (currentIndex >= 0) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showPopupMenu();
            return true;
        }
    };

    /**
     * Pages are the prebuilt PhotoViews. instantiateItem adds the stored instance and destroyItem
     * only removes it, so a page keeps its loaded image when it scrolls back in.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        public int getCount() {
            return photoViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(photoViews[position]);
            return photoViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity is enough to match them.
            return view == object;
        }
    };

    @Override
    public void onViewTap(View view, float x, float y) {
        animateExit();
    }

    /**
     * Animates the view at currentIndex back to the thumbnail transform over 300 ms. It finishes
     * after the same 300 ms, with no window transition, so the shrink is the whole exit effect.
     */
    private void animateExit() {
        if (currentIndex < 0) {
            finish();
            return;
        }
        PhotoView photoView = this.photoViews[currentIndex];
        photoView.animate().translationX(translationX).translationY(translationY).scaleY(scaleY).scaleX(scaleX).setDuration(300).start();
        photoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 300);
    }

    private void animateEnter() {
        // Moves from the thumbnail transform to the view's natural position and size; called only
        // after onGlobalLayout has set that transform.
        this.photoViews[currentIndex].animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(300).start();
    }

    void showPopupMenu() {
        ActionSheet actionSheet = new ActionSheet(this, menuItems);
        actionSheet.show(new ActionSheet.ItemClickListener() {
            @Override
            public void onClick(final int which) {
                // The page is read when the option is chosen, so the action applies to the page
                // currently shown.
                final int index = viewPager.getCurrentItem();
                switch (which) {
                    case 0:
                        mediaItems.get(mediaItems.size() - index - 1).saveImage(DisplayImageActivity.this);
                        break;
                    case 1:
                        DialogUtil.showLoading(DisplayImageActivity.this, "正在识别...");
                        // Decoding runs through TaskExecutor while a loading dialog is shown.
                        // Every outcome dismisses the dialog on the UI thread.
                        TaskExecutor.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // The page is rendered as displayed into an RGB_565 bitmap of the
                                // view's size, so the decoder sees the current zoom and pan.
                                Bitmap bitmap = Bitmap.createBitmap(photoViews[index].getWidth(), photoViews[index].getHeight(),
                                        Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                photoViews[index].draw(canvas);
                                try {
                                    Result decoded = QrCodeDecoder.decodeBitmap(bitmap);
                                    bitmap.recycle();
                                    boolean urlOk = false;
                                    final String result = decoded.getText();
                                    String[] protocols = {"http://", "https://"};
                                    for (int i = 0; i < protocols.length; i++) {
                                        if (result.regionMatches(true, 0, protocols[i], 0, protocols[i].length())) {
                                            urlOk = true;
                                            break;
                                        }
                                    }
                                    if (urlOk && CommonUtil.isHostAllowed(result)) {
                                        final String appName = getResources().getString(R.string.app_name);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtil.dismissLoading();
                                                // An accepted link opens in WebActivity, titled with
                                                // the app name.
                                                WebActivity.start(DisplayImageActivity.this, appName, "来自" + appName + "的一条分享", null, result, "");
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtil.dismissLoading();
                                                ToastUtil.showToast(DisplayImageActivity.this, "无法识别此二维码");
                                            }
                                        });
                                    }
                                } catch (final Exception e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtil.dismissLoading();
                                            ToastUtil.showToast(DisplayImageActivity.this, "无法识别此二维码");
                                        }
                                    });
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                }
            }
        });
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
            int index = viewPager.getCurrentItem();
            // Uses the same reversed mapping as the action sheet, so the page shown and the saved
            // item match.
            mediaItems.get(mediaItems.size() - index - 1).saveImage(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default finish and plays the exit animation, which then finishes the
        // activity.
        animateExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based; page 0 of 5 shows "1/5".
        String text = (position + 1) + "/" + mediaItems.size();
        indexText.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
