/*
 * Binds a layout with a root LinearLayout, three views found by id and one included toolbar
 * layout. The public constructor maps the view tree into a five-slot array, and the private
 * constructor casts each slot to its field. It then calls invalidateAll to schedule the first
 * bind. The dirty mask uses two bits: bit 1 asks for a full refresh, and bit 0 is set when the
 * toolbar reports field id 0. executeBindings clears the mask and forwards the pass to the toolbar
 * binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class EditTagBinding extends EditTagBaseBinding {
    /**
     * Five slots: slot 0 is the root, slot 1 is the included toolbar, and slots 2 to 4 are the
     * views mapped by id below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds;

    static {
        // Inside slot 0, the include at slot 1 is inflated from the toolbar layout and becomes a
        // ToolbarBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etTagName, 2);
        viewsWithIds.put(R.id.ivTagType, 3);
        viewsWithIds.put(R.id.btnSave, 4);
    }

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public EditTagBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private EditTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed field 0, and onFieldChange treats that field as
        // the toolbar binding.
        super(bindingComponent, root, 1, (Button) bindings[4],
                (EditText) bindings[2], (ImageView) bindings[3],
                (ToolbarBinding) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The toolbar is invalidated as well, so that executeBindingsOn finds pending work in it
        // and rebinds it in the same pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own mask is zero.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, meaning all properties, sets bit 0. Every other id is ignored and returns
     * false.
     */
    private boolean onChangeToolbar(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is read and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
