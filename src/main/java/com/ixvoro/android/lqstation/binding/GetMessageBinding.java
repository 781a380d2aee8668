/*
 * Binds a screen with a LinearLayout root that includes a toolbar and holds a retrieval-way row, a
 * message input, a bottom bar and a search button. Views are resolved once into 7 slots and passed
 * to GetMessageBindingBase. The toolbar binding is kept here as a registered child. With no
 * variables, one dirty bit tracks state, and each cycle method also drives the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class GetMessageBinding extends GetMessageBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // Size 7 matches the mapBindings slot count. The toolbar is included under the root in
        // slot 0 and its binding lands in slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // Plain views fill slots 2 to 6, after the root and the toolbar binding.
        viewIdMap.put(R.id.llOutBoundWay, 2);
        viewIdMap.put(R.id.tvWayToGet, 3);
        viewIdMap.put(R.id.etGetMessage, 4);
        viewIdMap.put(R.id.bottom_view, 5);
        viewIdMap.put(R.id.btnSearch, 6);
    }

    public GetMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private GetMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order; for example, slot 5 comes first as the
        // bottom view and slot 6 second as the search button.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (TextView) bindings[6], (EditText) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Attaching the toolbar as a child lets this binding drive its rebinds.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used, so 1 marks a full rebind.
            this.dirtyFlags = 1;
        }
        // The toolbar is invalidated with the parent so its content is refreshed on the same pass.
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
        // The check falls through to the toolbar, so a pending toolbar makes this binding report
        // pending too.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Takes and zeroes the flags under the lock so an invalidate arriving during this call
            // is not dropped.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No views here are set from variables; the only work is running the toolbar binding's
        // pending updates.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
