/*
 * Hosts the three outbound pages (scanning, photo and manual) in a view pager, opening on the tab
 * saved in SpConfig and logging an analytics click whenever a page is selected. Fragments are
 * built fresh on a first start, or looked up again by pager tag after recreation, using the page
 * count that onSaveInstanceState stores. Key presses and activity results go to the fragment at
 * currentTab, which this class changes only in initView and setCurrentTab. onCreate plays a mask
 * animation over the window when fromShake is set.
 */
package com.ixvoro.android.lqstation.ui.outbound;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.ViewPagerBaseBinding2;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.FeedbackUtil;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.outbound.manual.OutBoundManualFragment;
import com.ixvoro.android.lqstation.ui.outbound.photo.OutBoundPhotoFragment;
import com.ixvoro.android.lqstation.ui.scan.outbound.OutBoundScanFragment;
import com.ixvoro.android.lqstation.widget.adapter.TabPagerAdapter;
import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OutBoundNewActivity extends AppCompatActivity implements BaseView<ViewPagerBaseBinding2> {

    /**
     * Index of the visible tab; initView seeds it from the last saved choice, and setupFragments
     * uses it to select the page.
     */
    private int currentTab = 0;
    /**
     * Set through setBinding; its viewPager carries the pages.
     */
    private ViewPagerBaseBinding2 binding;
    /**
     * Pages in tab order: scan, photo, manual. The same list is shared with tabAdapter.
     */
    private List<Fragment> fragments;
    private TabPagerAdapter tabAdapter;
    /**
     * Read from the launching intent's fromShake extra in initView; onCreate checks it to decide
     * on the mask animation.
     */
    private boolean fromShake = false;
    /**
     * Set through markShakeHandled and read back only through isShakeHandled; nothing here clears
     * it.
     */
    private boolean shakeHandled;
    /**
     * Mask overlay added to the decor view for the shake animation and removed when the animation
     * ends.
     */
    private View shakeMaskView;
    /**
     * Holds the page-selection subscription and is handed out through getDisposables.
     */
    private CompositeDisposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fromShake) {
            showShakeAnimation();
        }
        // Needs binding to be set, since it builds the adapter on binding.viewPager and selects
        // page currentTab.
        setupFragments(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_new;
    }

    @Override
    public void setBinding(ViewPagerBaseBinding2 binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposable = new CompositeDisposable();
        // Restores the last tab choice; setupFragments selects this page without animation.
        currentTab = SpConfig.getInstance().getLastSelectOutboundTab();
        fromShake = getIntent().getBooleanExtra("fromShake", false);
        // Each page selection logs one analytics click, labelled by index in the same order that
        // setupFragments adds the pages. Any other index logs nothing.
        Disposable disposable1 = RxViewPager.pageSelections(binding.viewPager).subscribe((Integer integer) -> {
            int index = integer.intValue();
            switch (index) {
                case 0:
                    Analytics.logButtonClick("出库", "扫单出库");
                    break;
                case 1:
                    Analytics.logButtonClick("出库", "拍照出库");
                    break;
                case 2:
                    Analytics.logButtonClick("出库", "手动出库");
                    break;
                default:
                    break;
            }
        });
        disposable.add(disposable1);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposable;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the fragment at currentTab, and only while that fragment is
        // not hidden; the other pages never see it.
        android.support.v4.app.Fragment currentFragment = tabAdapter.getItem(currentTab);
        if (currentFragment == null || currentFragment.isHidden()) {
            return;
        }
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tab 0 hands keys to the scan fragment and tab 1 to the photo fragment, and the
        // fragment's return value decides whether the event is consumed. The manual tab and hidden
        // fragments get default handling. The casts rely on the page order in setupFragments.
        if (currentTab == 0) {
            android.support.v4.app.Fragment currentFragment = tabAdapter.getItem(0);
            if (currentFragment == null || currentFragment.isHidden()) {
                return super.onKeyDown(keyCode, event);
            }
            return ((OutBoundScanFragment) currentFragment).onKeyEvent(keyCode);
        }
        if (currentTab == 1) {
            android.support.v4.app.Fragment currentFragment = tabAdapter.getItem(1);
            if (currentFragment == null || currentFragment.isHidden()) {
                return super.onKeyDown(keyCode, event);
            }
            return ((OutBoundPhotoFragment) currentFragment).onKeyDown(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved page count tells setupFragments how many tagged fragments to look up after
        // recreation.
        outState.putInt("tabsCount", tabAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        ActivityStack stack = ActivityStack.getInstance();
        // When this is the only activity in ActivityStack, back opens the main route and then
        // finishes, instead of the default handling.
        if (stack.getActivities().size() == 1) {
            BestRoute.build("/main/MainActivity").navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves the pager without animation and keeps currentTab in step, so key and result routing
     * follow the new page.
     */
    public void setCurrentTab(int tab) {
        binding.viewPager.setCurrentItem(tab, false);
        currentTab = tab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public String getToolbarTitle() {
        return "出库";
    }

    public void markShakeHandled() {
        shakeHandled = true;
    }

    public boolean isShakeHandled() {
        return shakeHandled;
    }

    private void setupFragments(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // Builds new fragments unless the activity is being recreated and the fragment manager
        // already holds fragments.
        if (savedInstanceState == null || getSupportFragmentManager().getFragments().isEmpty()) {
            fragments.add(new OutBoundScanFragment());
            fragments.add(new OutBoundPhotoFragment());
            fragments.add(new OutBoundManualFragment());
        } else {
            // Reuse the fragments kept by the fragment manager, each found by the tag the pager
            // adapter gave its page, as the manager holds them in the order the pager added them.
            int tabsCount = savedInstanceState.getInt("tabsCount");
            for (int index = 0; index < tabsCount; index++) {
                Fragment fragmentItem = getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + index);
                fragments.add(fragmentItem);
            }
        }
        ArrayList<String> titles = new ArrayList<>();
        titles.add("扫单出库");
        titles.add("拍照出库");
        titles.add("手动出库");
        // With three pages, a limit of three keeps every page's fragment alive while switching
        // tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(tabAdapter);
        binding.viewPager.setCurrentItem(currentTab, false);
    }

    private void showShakeAnimation() {
        // Inflated without attaching, so the parent check below passes and the mask is then added
        // over the whole decor view.
        shakeMaskView = LayoutInflater.from(this).inflate(R.layout.view_shake_animate_mask, (ViewGroup) getWindow().getDecorView(), false);
        if (shakeMaskView.getParent() == null) {
            // -1 is MATCH_PARENT in both dimensions, so the mask covers the full window.
            FrameLayout.LayoutParams recyclerParam = new FrameLayout.LayoutParams(-1, -1);
            ((ViewGroup) getWindow().getDecorView()).addView(shakeMaskView, recyclerParam);
            final View maskUp = shakeMaskView.findViewById(R.id.llMaskUp);
            final View maskDown = shakeMaskView.findViewById(R.id.llMaskDown);
            // Slide the two mask halves apart by half the screen height
            ValueAnimator vAnimator = ValueAnimator.ofFloat(0, CollectionUtils.getScreenHeight(this) / 2.0F);
            vAnimator.addUpdateListener(valueAnimator ->
                    updateMaskPosition(maskUp, maskDown, valueAnimator)
            );
            // Runs for 1000 ms. On a 1920 px tall screen, each half ends 960 px from where it
            // started.
            vAnimator.setDuration(1000);
            vAnimator.start();
            vAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the slide, plays the closing sound and takes the mask off the decor
                    // view.
                    FeedbackUtil.playSound(OutBoundNewActivity.this, R.raw.rock_end);
                    ((ViewGroup) getWindow().getDecorView()).removeView(shakeMaskView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Moves the upper half up and the lower half down by the same animated value, so the halves
     * part evenly from the middle.
     */
    private static void updateMaskPosition(View maskUp, View maskDown, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        maskUp.setTranslationY(-value);
        maskDown.setTranslationY(value);
    }


}
