/*
 * Binds a form layout with a root LinearLayout, an included toolbar and fourteen views mapped by
 * id. The views and the toolbar binding are handed to the ScrollFormBinding constructor, and that
 * class's toolbar field is what this class invalidates, polls and rebinds. Bit 1 of the mask asks
 * for a full refresh, and bit 0 is set when the toolbar reports field id 0 through observed field
 * 0. executeBindings clears the mask and forwards the pass to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class TagEditBinding extends ScrollFormBinding {
    /**
     * Sixteen slots: slot 0 is the root, slot 1 is the toolbar include, and slots 2 to 15 are the
     * fourteen views mapped by id.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
    private static final SparseIntArray viewsWithIds;

    static {
        // The include at slot 1 inside root slot 0 is inflated from the toolbar layout into a
        // ToolbarBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.llEditTagName, 2);
        viewsWithIds.put(R.id.etTagName, 3);
        viewsWithIds.put(R.id.ivTagType, 4);
        viewsWithIds.put(R.id.ivEditArrow, 5);
        viewsWithIds.put(R.id.rlSysRemind, 6);
        viewsWithIds.put(R.id.ivRemindSwitch, 7);
        viewsWithIds.put(R.id.tvRemindText, 8);
        viewsWithIds.put(R.id.vPlaceHolder, 9);
        viewsWithIds.put(R.id.llCustomerTag, 10);
        viewsWithIds.put(R.id.tvTotalCount, 11);
        viewsWithIds.put(R.id.llAdd, 12);
        viewsWithIds.put(R.id.recyclerView, 13);
        viewsWithIds.put(R.id.llBottom, 14);
        viewsWithIds.put(R.id.btnSave, 15);
    }

    /**
     * Starts with every bit set, until the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public TagEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }

    private TagEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observed field 0 for the toolbar. The casts follow the
        // parameter order of ScrollFormBinding, so slot numbers jump; for example, slot 5 comes
        // before slot 4, and slot 9 is cast to ScrollView.
        super(bindingComponent, root, 1, (Button) bindings[15], (EditText) bindings[3], (ImageView) bindings[5],
                (ImageView) bindings[7], (ImageView) bindings[4], (LinearLayout) bindings[12],
                (LinearLayout) bindings[14], (LinearLayout) bindings[10],
                (LinearLayout) bindings[2], (RecyclerView) bindings[13],
                (RelativeLayout) bindings[6],
                (ToolbarBinding) bindings[1], (TextView) bindings[8], (TextView) bindings[11], (ScrollView) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that was used to find the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit. Bit 0 is left for toolbar field changes.
            this.dirtyFlags = 2;
        }
        // The included toolbar is invalidated as well, so its views rebind in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar makes this binding report pending too.
        if (this.toolbar.hasPendingBindings()) {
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

    private boolean onChangeToolbar(ToolbarBinding ToolbarBinding, int fieldId) {
        // Only field id 0, meaning all properties, sets bit 0. Other ids return false.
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
            // Reading and clearing the mask under the lock keeps a concurrent change from being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view of this layout is set here. The pass only rebinds the toolbar.
        executeBindingsOn(this.toolbar);
    }
}
