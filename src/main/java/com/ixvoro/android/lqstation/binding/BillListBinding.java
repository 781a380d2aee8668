/*
 * Connects a layout's views to a binding object. The root is mapped into eight slots: slot 1 holds
 * the included toolbar's binding, and slots 2 to 7 hold views found by id, which are cast and
 * handed to the base class. No model values are bound, so the dirty flag only records that a bind
 * pass is due. Each invalidate, pending check and bind pass is also forwarded to the toolbar, so
 * both layouts refresh together.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class BillListBinding extends PanelBaseBinding  {

    /**
     * Slot 0, the root, includes the toolbar layout, and the toolbar's binding lands in slot 1;
     * the capacity 8 matches the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot in the array mapBindings returns; the constructor's casts
        // depend on these numbers, so changing one means changing the matching cast.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.no_Info, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.month, 5);
        sViewsWithIds.put(R.id.pay_detail, 6);
        sViewsWithIds.put(R.id.ivTimeFilter, 7);
    }

    private final LinearLayout rootLayout;
    private final ToolbarBinding toolbar;
    private long mDirtyFlags = -1L;

    public BillListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills eight slots, 0 to 7, so the count must cover the
        // highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BillListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[7], (TextView) bindings[5],
                (FrameLayout) bindings[3], (TextView) bindings[6],
                (RecyclerView) bindings[2], (LinearLayout) bindings[4]
        );
        // The included toolbar binding is registered as contained so that this binding can run the
        // toolbar's bindings from executeBindings.
        this.toolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root layout, then registers this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so the first frame gets a full bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The toolbar is invalidated as well; otherwise its views would not rebind with this
        // layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing under the lock makes hasPendingBindings report false after this pass, until
            // a later invalidateAll sets the flag again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // None of this layout's own views take bound values; the pass only runs the toolbar's
        // pending bindings.
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing observable is registered and no field change ever
        // asks for a rebind.
        return false;
    }
}
