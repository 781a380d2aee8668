/*
 * Exposes the one NoSlideViewPager of a layout as a public final field, which a subclass sets once
 * through the constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixvoro.android.lqstation.widget.NoSlideViewPager;

public abstract class ViewPagerBaseBinding2 extends ViewDataBinding {
    public final NoSlideViewPager viewPager;

    /**
     * No lookup happens here; the view arrives already cast.
     */
    protected ViewPagerBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount, NoSlideViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
