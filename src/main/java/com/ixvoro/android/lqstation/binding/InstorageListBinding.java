/*
 * Binds a stored-parcel list screen whose LinearLayout root includes a toolbar and holds a days
 * label, a notice, a list count, batch buttons, a list and a remind button. Construction fills 9
 * slots through mapBindings and passes them to InstorageListBindingBase, keeping the toolbar
 * binding as a child. With no variables, one dirty bit tracks state, and invalidateAll,
 * hasPendingBindings and executeBindings each also act on the toolbar.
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

public class InstorageListBinding extends InstorageListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // 9 matches the slot count. The toolbar is included under the root in slot 0 and bound
        // into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // Plain views fill slots 2 to 8 after the root and toolbar binding.
        viewIdMap.put(R.id.tvInstorageDays, 2);
        viewIdMap.put(R.id.tvNotice, 3);
        viewIdMap.put(R.id.tvListCount, 4);
        viewIdMap.put(R.id.btnBatchModify, 5);
        viewIdMap.put(R.id.btnChooseAll, 6);
        viewIdMap.put(R.id.recyclerView, 7);
        viewIdMap.put(R.id.btnRemind, 8);
    }

    public InstorageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private InstorageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order differs from slot order; for example, the remind button in slot 8 is the
        // third argument and the recycler view in slot 7 is the fourth.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[8], (BestRecyclerView) bindings[7], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Registers the toolbar as a child so this binding controls when it rebinds.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the whole binding dirty.
            this.dirtyFlags = 1;
        }
        // The toolbar is invalidated too, so a full refresh of the screen covers its content.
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
        // A pending toolbar makes this binding report pending even when its own flags are 0.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and zeroing the flags under the lock keeps a concurrent invalidateAll from
            // being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Running the toolbar binding is the only rebinding work; no views of this layout are set
        // from data.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes are ignored.
        return false;
    }
}
