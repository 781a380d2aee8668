package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.ixvoro.android.lqstation.R;

/**
 * Binds the waybill_filter layout: flexExpress, flexTime, tvTemplate, btnConfirm.
 */
public class ActivityRemindSettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 6: slot 0 is the root LinearLayout, 1 the included toolbar, and 2 to 5 the four
        // views with ids. It must equal the 6 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flexExpress, 2);
        sViewsWithIds.put(R.id.flexTime, 3);
        sViewsWithIds.put(R.id.tvTemplate, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
    }

    public final FlexboxLayout flexExpress;
    public final FlexboxLayout flexTime;
    public final TextView tvTemplate;
    public final Button btnConfirm;
    private final ToolbarBinding mboundView01;

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ActivityRemindSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityRemindSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to handle and always returns false.
        super(bindingComponent, root, 0);
        this.flexExpress = (FlexboxLayout) bindings[2];
        this.flexTime = (FlexboxLayout) bindings[3];
        this.tvTemplate = (TextView) bindings[4];
        this.btnConfirm = (Button) bindings[5];
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // The toolbar's rebind requests go through this binding once it is marked as contained.
        setContainedBinding(this.mboundView01);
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
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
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
            // Clearing before the pass means a change made during binding marks the binding dirty
            // again instead of being lost.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
