/*
 * Maps a layout with an included toolbar into eleven slots: the root at 0, the toolbar binding at
 * 1 and nine views found by id at 2 to 10, which go to the base class. No model data is bound, so
 * the dirty flag only signals that a pass is due. Each invalidate, pending check and bind pass
 * also reaches the toolbar, keeping both in step.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class LaisaoBinding extends LaisaoBaseBinding  {

    /**
     * Root slot 0 includes the toolbar layout, whose binding is stored in slot 1; the capacity 11
     * equals the slot count.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor; for example slot 5, the
        // buyLaisao view, becomes the laisao text field.
        sViewsWithIds.put(R.id.igLaisaoIntroduce, 2);
        sViewsWithIds.put(R.id.igLaisao, 3);
        sViewsWithIds.put(R.id.llLaisao, 4);
        sViewsWithIds.put(R.id.buyLaisao, 5);
        sViewsWithIds.put(R.id.buyAutoPickupDevice, 6);
        sViewsWithIds.put(R.id.buyBlueToothPrinter, 7);
        sViewsWithIds.put(R.id.igPrinter, 8);
        sViewsWithIds.put(R.id.buyPrinter, 9);
        sViewsWithIds.put(R.id.buyThermalPaper, 10);
    }

    private final LinearLayout rootLayout;
    private final ToolbarBinding toolbar;
    private long mDirtyFlags = -1L;

    public LaisaoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LaisaoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order: slots 6, 7, 5, 9 and 10 are the
        // five text views, 3, 2 and 8 the icons, and 4 the layout.
        super(bindingComponent, root, 0,
                (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[5], (TextView) bindings[9],
                (TextView) bindings[10], (ImageView) bindings[3],
                (ImageView) bindings[2], (ImageView) bindings[8],
                (LinearLayout) bindings[4]);
        this.toolbar = (ToolbarBinding) bindings[1];
        // Registering the toolbar as contained lets executeBindings run its bindings.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Keeps the toolbar's views in step with a full rebind of this layout.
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
        // A pending toolbar also makes this binding report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the toolbar has bindings to execute.
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
