package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binding where the root itself is the text view, so no id map is needed.
 */
public class ItemTextBinding2 extends ItemTextBaseBinding {


    private static final ViewDataBinding.b sIncludes = null;
    /**
     * A null id map means only the root slot is filled, which is why the array size below is 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    private long mDirtyFlags = -1L;

    public ItemTextBinding2(android.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTextBinding2(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );

        // The text view is the root at slot 0, so the root tag is cleared through itemText.
        this.itemText.setTag(null);
        
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // The single bit marks everything dirty; there are no variables to track.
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
            // Taken and cleared atomically; the pass itself writes nothing.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }
}
