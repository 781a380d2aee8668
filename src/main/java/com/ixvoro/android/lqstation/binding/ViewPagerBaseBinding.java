/*
 * Holds a single NoSlideViewPager as a public final field, set once by the subclass constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ixvoro.android.lqstation.widget.NoSlideViewPager;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {
    public final NoSlideViewPager viewPager;

    protected ViewPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, NoSlideViewPager viewPager) {
        // localFieldCount sizes ViewDataBinding's observer slots; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
