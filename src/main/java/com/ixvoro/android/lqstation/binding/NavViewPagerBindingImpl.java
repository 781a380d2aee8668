package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ixvoro.android.lqstation.widget.BoundarySlidingViewPager;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the main layout: the main screen: its pages and the bottom navigation.
 */
public class NavViewPagerBindingImpl extends NavViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Pager at slot 1, bar at slot 2; slot 0 is the root LinearLayout held in mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.bottomNavigationBar, 2);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public NavViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is one more than the highest slot, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NavViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast to BoundarySlidingViewPager throws ClassCastException if the layout puts any
        // other view type at that id.
        super(bindingComponent, root, 0
                , (BoundarySlidingViewPager) bindings[1]
                , (BottomNavigationBar) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's inflation tag; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so nothing marks the binding dirty after the first pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
