/*
 * Binds a pickup list screen whose LinearLayout root includes a toolbar and holds a list count, a
 * choose-all button, a refresh layout wrapping a list, and a bottom bar with a pickup button.
 * Construction fills 8 slots through mapBindings and passes six views to PickupListBindingBase,
 * keeping the toolbar binding as a child. With no variables, one dirty bit tracks state, and each
 * cycle method also drives the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PickupListBinding3 extends PickupListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // 8 matches the slot count. The toolbar is included under the root in slot 0 and bound
        // into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // Plain views fill slots 2 to 7 after the root and toolbar binding.
        viewIdMap.put(R.id.tvListCount, 2);
        viewIdMap.put(R.id.btnChooseAll, 3);
        viewIdMap.put(R.id.smartRefreshLayout, 4);
        viewIdMap.put(R.id.recyclerView, 5);
        viewIdMap.put(R.id.bottom_view, 6);
        viewIdMap.put(R.id.btnPickUp, 7);
    }

    public PickupListBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private PickupListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's order maps slots 6, 3, 7, 5, 4, 2. The three TextViews are in
        // slots 3, 7 and 2, so swapping one compiles but mislabels a button or the count.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[7], (BestRecyclerView) bindings[5], (SmartRefreshLayout) bindings[4], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Attaches the toolbar as a child so its rebinds run through this binding.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so 1 requests a full rebind.
            this.dirtyFlags = 1;
        }
        // The toolbar is invalidated too, so the whole screen refreshes together.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work makes this binding report pending.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are taken and cleared under the lock so a concurrent invalidate is not
            // dropped.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar rebind is the only work, since no views here are set from variables.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so change reports are ignored.
        return false;
    }
}
