package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the item_other_exp_setting layout: one express of the dredge settings: its logo, name and status, the switch and its details.
 */
public class ExpressDetailBinding3 extends ExpressDetailBaseBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.consTop, 1);
        sViewsWithIds.put(R.id.ivExpLogo, 2);
        sViewsWithIds.put(R.id.tvExpName, 3);
        sViewsWithIds.put(R.id.tvSettingStatus, 4);
        sViewsWithIds.put(R.id.tvStatusSwitch, 5);
        sViewsWithIds.put(R.id.llExpDetail, 6);
        sViewsWithIds.put(R.id.tvContent, 7);
        // Slots 1 to 8 follow the constructor order, and slot 0 is the root.
        sViewsWithIds.put(R.id.bottomTitleLayout, 8);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ExpressDetailBinding3(DataBindingComponent bindingComponent, View root) {
        // Uses 9 slots, the root plus the eight views with ids. The count must exceed the highest
        // index above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ExpressDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter of the same position, for example bindings[5] to
        // tvStatusSwitch and bindings[8] to bottomTitleLayout.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
        );
        // The root here is a LinearLayout. It is not consTop, which has slot 1.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, which is only needed while the views are mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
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
        // This binding observes no fields, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flags and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
}
