/*
 * Binds a layout holding a count text and a RecyclerView under an included toolbar to its base's
 * fields and to a nested ToolbarBinding. The scan fills four slots: 0 the LinearLayout root, 1 the
 * toolbar, 2 the count, 3 the list. Each invalidation, pending check and rebind is passed on to
 * the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RecyclerCountBinding extends AbstractRecyclerCountBinding {

    private final LinearLayout mboundView0;

    private final ToolbarBinding mboundView01;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots; the root in slot 0 carries the include tagged toolbar, whose binding from
        // R.layout.toolbar lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCount, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public RecyclerCountBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerCountBinding(final DataBindingComponent bindingComponent, final View root
                                 , final Object[] bindings) {
        // The base takes the list first, so slot 3 precedes slot 2.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.mboundView01 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView01);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Keeps the toolbar in step, so the next pass refreshes both.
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
        // The screen is not settled until the toolbar is.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change notice can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending work now, within this pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
