/*
 * Binds a photo screen whose LinearLayout root includes the toolbar layout alongside a PhotoView.
 * includedLayouts tells mapBindings that the root includes R.layout.toolbar, whose own binding
 * lands in slot 1, while viewsWithIds puts ivPhoto in slot 2. The toolbar binding is attached as a
 * child. invalidateAll, hasPendingBindings and executeBindings each forward to it, so the two
 * bindings rebind together.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoToolbarBinding extends PhotoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        // 3 is the total slot count and matches the 3 slots passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 places the include directly under the root view. The arrays give the included
        // layout's name, its slot (1) and its layout resource.
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivPhoto, 2);
    }

    // views
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PhotoToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private PhotoToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PhotoView) bindings[2]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // setContainedBinding links the toolbar binding to this one, so the toolbar's rebind
        // requests go through this binding.
        setContainedBinding(this.toolbarBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Must follow the toolbarBinding assignment, because invalidateAll dereferences it.
        invalidateAll();
    }

    // marks everything dirty, including the toolbar, and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Without this the toolbar's own flags would stay clear, and its bindings would not be
        // reapplied in the next pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    // whether this binding or the toolbar still has pending bindings
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough to report true, even when this binding's
        // flag is 0.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // applies the pending bindings, then those of the toolbar
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the toolbar's pending bindings now, in the same pass, after this
        // binding's flag has been cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
       return false;
    }

}
