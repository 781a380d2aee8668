/*
 * Finds the scan menu's four text views by id in an inflated root, passes them to the base class
 * and attaches itself to the root. As no data is bound, rebinding only clears a dirty flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ScanMenuBinding extends ScanMenuBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout order runs tvScan, tvPhoto, tvManual, tvCancel in slots 1 to 4. The constructor
        // passes them reversed, with tvCancel from slot 4 first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScan, 1);
        sViewsWithIds.put(R.id.tvPhoto, 2);
        sViewsWithIds.put(R.id.tvManual, 3);
        sViewsWithIds.put(R.id.tvCancel, 4); }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, with all bits set, so the binding is pending from creation.
     */
    private long dirtyFlags = -1;

    public ScanMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScanMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * With a local field count of 0 no observable is registered, so any call reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        return false;
    }

}
