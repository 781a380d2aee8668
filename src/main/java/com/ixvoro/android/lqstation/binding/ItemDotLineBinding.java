package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds a text item with a dotted line; it has no variables.
 */
public class ItemDotLineBinding extends ItemDotLineBaseBinding  {

    private static final ViewDataBinding.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_item, 1);
        sViewsWithIds.put(R.id.view_dot_line, 2);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemDotLineBinding(android.databinding.e bindingComponent, View root) {
        // Three slots: the root, the text and the line.
        this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDotLineBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1], (View) bindings[2]
        );
        // The root is kept locally because the base class has no field for it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // One bit covers the whole binding since it has no variables.
            mDirtyFlags = 1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are cleared under the lock so changes made during the rebind stay pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change is never reported.
        return false;
    }
}
