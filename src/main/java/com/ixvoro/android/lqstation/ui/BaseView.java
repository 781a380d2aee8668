package com.ixvoro.android.lqstation.ui;

import android.databinding.ViewDataBinding;

import com.ixvoro.android.lqstation.ui.base.Presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen that ActivityLifecycleHandler sets up when it is created: it names its layout and page,
 * takes its binding, creates its presenter (onRetry), wires its views (initView), and hands back
 * its presenter and subscriptions to be released when it is destroyed, when it also frees its own
 * resources (release).
 * <p>
 * The screens name these steps in several ways; each name below hands on to the next name of the
 * same step, so a screen overrides whichever name it uses.
 */
public interface BaseView<B extends ViewDataBinding> {

    int getLayoutId();

    /**
     * "page name::toolbar title", or one text for both.
     */
    default String getTag() {
        return getPageName();
    }

    default String getPageName() {
        return getPageTitle();
    }

    default String getPageTitle() {
        return getToolbarTitle();
    }

    default String getToolbarTitle() {
        return getTitleText();
    }

    default String getTitleText() {
        return null;
    }

    default void setBinding(B binding) {
        bindView(binding);
    }

    default void bindView(B binding) {
        setActivityBinding(binding);
    }

    default void setActivityBinding(B binding) {
    }

    /**
     * Creates the presenter; runs after the binding is set and before initView.
     */
    default void onRetry() {
        createPresenter();
    }

    default void createPresenter() {
        initPresenter();
    }

    default void initPresenter() {
    }

    default void release() {
        releaseResources();
    }

    default void releaseResources() {
    }

    default void initView() {
        initViews();
    }

    default void initViews() {
        bindEvents();
    }

    default void bindEvents() {
        bindListeners();
    }

    default void bindListeners() {
        setupViewPager();
    }

    default void setupViewPager() {
        initData();
    }

    default void initData() {
    }

    default Presenter getPresenter() {
        return null;
    }

    default CompositeDisposable getDisposables() {
        return getCompositeDisposable();
    }

    default CompositeDisposable getCompositeDisposable() {
        return getDisposable();
    }

    default CompositeDisposable getDisposable() {
        return null;
    }
}
