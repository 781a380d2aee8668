package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvoro.android.lqstation.R;

/**
 * Binding for a layout whose only id view is the list under listViewIntercept.
 */
public class InterceptListBinding extends ListBaseBinding2 {

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // The list sits in slot 1, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.listViewIntercept, 1);
    }
    
    private long mDirtyFlags = -1L;

    public InterceptListBinding(android.databinding.e bindingComponent, View root) {
        // The size 2 holds the root and the one list slot.
        this(bindingComponent, root, a(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InterceptListBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ListView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Tags the root before the first invalidate.
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // Single flag bit, since no variables are declared.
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
            // Locked copy and clear; the pass has no work.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
