/*
 * Applies shared setup and teardown to activities that implement BaseView, working as
 * application-wide lifecycle callbacks. On create it sets the orientation, splits the view's tag
 * into an analytics page name and a toolbar title, and inflates the data-binding layout. It then
 * tints the status bar, wires the toolbar's navigation click to back and stores that subscription,
 * and finally calls onRetry and initView. Resume and destroy log analytics under the page name.
 * Destroy also detaches the presenter, releases the view and disposes its subscriptions.
 * Activities that do not implement BaseView are not touched.
 */
package com.ixvoro.android.lqstation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.lqstation.base.log.Analytics;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.statistics.horizontal.BarChartHorizontalActivity;
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * 管理当前Activity中订阅内容
     */
    private Map<BaseView, Disposable> pendingSubscriptions = new HashMap<>();
    /**
     * One field shared by all activities, set on create; resume and destroy derive the name from
     * the activity's own tag.
     */
    private String currentPageName;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every later step, including the casts to AppCompatActivity, assumes the activity
        // implements BaseView.
        if (activity instanceof BaseView) {
            if (activity instanceof BarChartHorizontalActivity) {
                //横向柱状图页面使用横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            BaseView parent = (BaseView) activity;
            String pageTitle = null;
            // A tag such as "home::Home" gives page name "home" and title "Home". "home::" splits
            // to one element because trailing empty strings are dropped, so the title is "". A tag
            // without "::" is used as both name and title, and a null tag makes both null.
            String parentTag = parent.getTag();
            //给每个页面加入左上角文字
            //处理页面打点页面名字
            if (parentTag != null && parentTag.contains("::")) {
                String[] array = parent.getTag().split("::");
                currentPageName = array[0];
                if (array.length > 1) {
                    pageTitle = array[1];
                } else {
                    pageTitle = "";
                }
            } else {
                pageTitle = parent.getTag();
                currentPageName = pageTitle;
            }

            Analytics.logActivityCreate(currentPageName);


            //创建View，用户需要在 getLayoutId 中创建 layout 文件，用户 viewModel 调用
            parent.setBinding(DataBindingUtil.setContentView(activity, parent.getLayoutId()));

            // This runs after setContentView, so the pre-21 branch can read the inflated layout as
            // the content view's first child.
            Window window = activity.getWindow();
            // On API 21 and later the status bar color is set directly. Older releases make the
            // bar translucent and insert a view at index 0, with the bar's height and the same
            // color, to stand in for it.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CollectionUtils.getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                // The layout root fits system windows, so its content is not drawn under the
                // translucent status bar.
                contentView.getChildAt(0).setFitsSystemWindows(true);
                contentView.addView(statusBarView, 0, layoutParams);
            }

            //管理 toolbar
            if (activity.findViewById(R.id.toolbar) != null) {
                // The toolbar lookup works only because the layout was set above. The title comes
                // from the tag parsing, and the navigation click triggers onBackPressed.
                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ((AppCompatActivity) activity).getSupportActionBar().setTitle(pageTitle);
                ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                Disposable disposable = RxToolbar.navigationClicks(toolbar)
                        .subscribe(o -> activity.onBackPressed());

                // The subscription is keyed by the view so onActivityDestroyed can find and
                // dispose it. A recreated activity is a new key.
                pendingSubscriptions.put(parent, disposable);
            }
            // onRetry and initView run last, after the binding, status bar and toolbar are in
            // place.
            parent.onRetry();
            parent.initView();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseView) {
            Analytics.logActivityResume(pageNameOf((BaseView) activity));
        }
    }

    /**
     * Repeats the split used on create but returns only the page name, so resume and destroy log
     * under this activity's own name rather than the shared field. For example, "home::Home" gives
     * "home", and a null tag gives null.
     */
    private static String pageNameOf(BaseView view) {
        String tag = view.getTag();
        if (tag != null && tag.contains("::")) {
            return tag.split("::")[0];
        }
        return tag;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseView) {

            Analytics.logActivityDestroy(pageNameOf((BaseView) activity));

            //管理 MVP 中 BasePresenter
            BaseView parent = (BaseView) activity;
            // The presenter is detached before release, and both steps run before any subscription
            // is disposed.
            if (parent.getPresenter() != null) {
                parent.getPresenter().detachView();
            }
            parent.release();
            //管理 MVVM 中 compositeDisposable
            if (parent.getDisposables() != null) {
                // When the view has a composite, the toolbar subscription is added to it so a
                // single dispose call ends both. Otherwise the toolbar subscription is disposed on
                // its own.
                if (pendingSubscriptions.get(activity) != null) {
                    parent.getDisposables().add(pendingSubscriptions.get(activity));
                }
                parent.getDisposables().dispose();
            } else {
                if (pendingSubscriptions.get(activity) != null) {
                    pendingSubscriptions.get(activity).dispose();
                }
            }
            // The entry is removed in every case, so the map keeps no reference to the destroyed
            // activity.
            pendingSubscriptions.remove(activity);
        }
    }
}
