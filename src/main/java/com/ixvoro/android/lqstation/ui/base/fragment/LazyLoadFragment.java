package com.ixvoro.android.lqstation.ui.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab page that binds its layout when its view is created, loads its content the first time it
 * is shown (lazyInit) and refreshes it each later time it is shown (refreshData).
 * <p>
 * The pages name these three steps in several ways; each name below hands on to the next, so a page
 * overrides whichever name it uses. A page that overrides a step of the view's creation calls super
 * at its end, which runs the first load when the page is already shown.
 */
public abstract class LazyLoadFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    protected Bundle savedInstanceState;
    /**
     * Whether the first load has run.
     */
    protected boolean lazyLoaded;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        lazyLoaded = false;
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        onBindingCreated(binding, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            if (lazyLoaded) {
                refreshData();
            } else {
                loadLazily();
            }
        }
    }

    private void loadLazily() {
        lazyLoaded = true;
        lazyInit(binding, savedInstanceState);
    }

    // The view's creation

    public void onBindingCreated(B binding, Bundle savedInstanceState) {
        initView(binding, savedInstanceState);
    }

    public void initView(B binding, Bundle savedInstanceState) {
        onInit(binding, savedInstanceState);
    }

    public void onInit(B binding, Bundle savedInstanceState) {
        onBindView(binding, savedInstanceState);
    }

    public void onBindView(B binding, Bundle savedInstanceState) {
        if (getUserVisibleHint() && !lazyLoaded) {
            loadLazily();
        }
    }

    // The first load

    public void lazyInit(B binding, Bundle savedInstanceState) {
        onLazyInit(binding, savedInstanceState);
    }

    public void onLazyInit(B binding, Bundle savedInstanceState) {
        lazyInitView(binding, savedInstanceState);
    }

    public void lazyInitView(B binding, Bundle savedInstanceState) {
        onLazyLoad(binding, savedInstanceState);
    }

    public void onLazyLoad(B binding, Bundle savedInstanceState) {
        onViewReady(binding, savedInstanceState);
    }

    public void onViewReady(B binding, Bundle savedInstanceState) {
        setupScanner(binding, savedInstanceState);
    }

    public void setupScanner(B binding, Bundle savedInstanceState) {
        initData(binding, savedInstanceState);
    }

    public void initData(B binding, Bundle savedInstanceState) {
    }

    // Each later showing

    public void refreshData() {
        loadData();
    }

    public void loadData() {
        onLazyLoad();
    }

    public void onLazyLoad() {
        initData();
    }

    public void initData() {
    }
}
