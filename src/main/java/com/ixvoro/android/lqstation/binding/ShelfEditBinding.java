/*
 * Concrete binding for the shelf editing layout. Its root holds an included toolbar and nine
 * identified views, which mapBindings places in an eleven-slot array. The private constructor
 * passes the views to the base class in alphabetical field order, registers the toolbar as a child
 * binding, tags the root and invalidates. The layout binds no expressions, so later passes only
 * clear the dirty flags and run the toolbar's bindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ShelfEditBinding extends ShelfEditBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Eleven slots: 0 for the root, 1 for the toolbar binding included in it, and 2 to 10 for
        // the nine ids below.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        // Slot numbers follow the order listed here. The constructor then reorders them to match
        // the base fields.
        viewsWithIds.put(R.id.etShelfName, 2);
        viewsWithIds.put(R.id.llShelfCodeDefault, 3);
        viewsWithIds.put(R.id.tvGenerateCode, 4);
        viewsWithIds.put(R.id.clShelfCodeGenerated, 5);
        viewsWithIds.put(R.id.clPrintZone, 6);
        viewsWithIds.put(R.id.ivBarCode, 7);
        viewsWithIds.put(R.id.tvShelfName, 8);
        viewsWithIds.put(R.id.tvSaveBarCode, 9);
        viewsWithIds.put(R.id.btnSave, 10);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    /**
     * All bits set at construction. invalidateAll narrows this to 0x1, and each pass clears it.
     */
    private long dirtyFlags = -1;

    public ShelfEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ShelfEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow base field order, so slots appear out of sequence. For example, btnSave
        // comes from slot 10, the print zone from 6 and the name field from 2. Both
        // ConstraintLayout arguments share a type, so swapping slots 6 and 5 would still compile.
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (EditText) bindings[2]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's parent for rebind requests.
        setContainedBinding(toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already used the root's tag, so it is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after toolbarBinding is assigned, because invalidateAll calls it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested toolbar also counts.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the included toolbar is passed on.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar's bindings run as part of this pass.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
