package com.ixvoro.android.lqstation.ui.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates its layout through data binding and hands the binding to initView.
 * The fragments name that step initView or initViews; either may be overridden.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView(binding, savedInstanceState);
        return binding.getRoot();
    }

    protected void initView(B binding, Bundle savedInstanceState) {
        initViews(binding, savedInstanceState);
    }

    protected void initViews(B binding, Bundle savedInstanceState) {
    }
}
