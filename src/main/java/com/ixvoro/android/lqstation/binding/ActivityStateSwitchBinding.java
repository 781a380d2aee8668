package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the activity_help_function layout: the function switches: special dispatch, problem reports, linked calls, the account binding and the agency dispatch and arrival.
 */
public class ActivityStateSwitchBinding extends AbstractStateSwitchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 17: slot 0 is the root, 1 the toolbar, and 2 to 16 the fifteen views with ids, one
        // per base-class field. It must equal the 17 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSpecialDispatchSwitch, 2);
        sViewsWithIds.put(R.id.tvSpecialDispatchStatus, 3);
        sViewsWithIds.put(R.id.ivProblemSwitch, 4);
        sViewsWithIds.put(R.id.tvProblemStatus, 5);
        sViewsWithIds.put(R.id.ivDianlianSwitch, 6);
        sViewsWithIds.put(R.id.tvDianlianStatus, 7);
        sViewsWithIds.put(R.id.accountBindLayout, 8);
        sViewsWithIds.put(R.id.tvBindStatus, 9);
        sViewsWithIds.put(R.id.agencyLayout, 10);
        sViewsWithIds.put(R.id.agencyDispatchLayout, 11);
        sViewsWithIds.put(R.id.ivAgencyDispatchSwitch, 12);
        sViewsWithIds.put(R.id.tvDispatchArea, 13);
        sViewsWithIds.put(R.id.agencyArrivalLayout, 14);
        sViewsWithIds.put(R.id.ivAgencyArrivalSwitch, 15);
        sViewsWithIds.put(R.id.tvPrevSite, 16);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public ActivityStateSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityStateSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 16 go to the base constructor in its parameter order, and the id map above
        // assigns slots in that same order. Adding a view means updating the map, both counts and
        // this list together.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[14]
                , (ImageView) bindings[15]
                , (TextView) bindings[16]
        );
        this.mboundView1 = (ToolbarBinding) bindings[1];
        // The toolbar's rebind requests go through this binding once it is marked as contained.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar keeps its own pending state, so it is invalidated too, or its next pass
        // would be skipped.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the pass means a change made during binding marks it dirty again;
            // the toolbar's pass is the only work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }
}
