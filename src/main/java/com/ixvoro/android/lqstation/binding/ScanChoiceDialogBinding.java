package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binding for the scan-choice dialog; all three views are found by id and none are bound to data.
 */
public class ScanChoiceDialogBinding extends ScanChoiceDialogBaseBinding {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // Slots run scan 1, manual 2, cancel 3, while the super call reads them in reverse as
        // cancel, manual, scan.
        sViewsWithIds.put(R.id.tvScan, 1);
        sViewsWithIds.put(R.id.tvManual, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
    }
    
    private long mDirtyFlags = -1L;

    public ScanChoiceDialogBinding(android.databinding.e bindingComponent, View root) {
        // The size 4 is the root plus three id slots.
        this(bindingComponent, root, a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScanChoiceDialogBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Tags the root, then d() asks for the first pass.
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // One bit is enough because no variables are declared.
            this.mDirtyFlags = 0x1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    

    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Locked swap to zero, so a d() issued during the pass sets the flag for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
