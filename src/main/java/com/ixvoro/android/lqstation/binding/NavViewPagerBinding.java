package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ixvoro.android.lqstation.widget.BoundarySlidingViewPager;

/**
 * The main screen: its pages and the bottom navigation.
 */
public abstract class NavViewPagerBinding extends ViewDataBinding {
    public final BoundarySlidingViewPager viewPager;
    public final BottomNavigationBar bottomNavigationBar;

    /**
     * Stores the two views the subclass maps; both fields are final, so the pager and the bar stay
     * the same views for the binding's life.
     */
    protected NavViewPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , BoundarySlidingViewPager viewPager
            , BottomNavigationBar bottomNavigationBar) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.bottomNavigationBar = bottomNavigationBar;
    }
}
