package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvoro.android.lqstation.R;

/**
 * Binds the problem_history_detail layout: tvBillCode, tvProblemType, tvProblemCause, tvCreateTime.
 */
public class ProblemDetailBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 the root, 1 the included toolbar, and 2 to 5 the four text views.
        // mapBindings is given the same 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvProblemType, 3);
        sViewsWithIds.put(R.id.tvProblemCause, 4);
        sViewsWithIds.put(R.id.tvCreateTime, 5);
    }

    /**
     * This class has no abstract parent of its own. It declares its public views itself and
     * extends ViewDataBinding directly.
     */
    public final TextView tvBillCode;
    public final TextView tvProblemType;
    public final TextView tvProblemCause;
    public final TextView tvCreateTime;
    private final ToolbarBinding mboundView01;

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ProblemDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * The indices must match sViewsWithIds, from tvBillCode in slot 2 to tvCreateTime in slot 5.
     */
    private ProblemDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvBillCode = (TextView) bindings[2];
        this.tvProblemType = (TextView) bindings[3];
        this.tvProblemCause = (TextView) bindings[4];
        this.tvCreateTime = (TextView) bindings[5];
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Contained, so the toolbar's rebinds are driven by this binding.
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
        // Invalidating the toolbar as well keeps it from holding old state after a full rebind.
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
        // The toolbar's pending work is reported as this binding's, so callers that wait on this
        // binding wait on both.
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
            mDirtyFlags = 0;
        }
        // The flag is cleared first, so an invalidateAll arriving during this pass sets it again
        // and gets a later pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
