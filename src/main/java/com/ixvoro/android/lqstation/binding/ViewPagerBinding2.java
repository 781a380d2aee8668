package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A screen of pages.
 */
public abstract class ViewPagerBinding2 extends ViewDataBinding {
    public final ViewPager viewPager;

    /**
     * Subclasses pass the ViewPager found in the inflated layout; it stays fixed for the binding's
     * life.
     */
    protected ViewPagerBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
