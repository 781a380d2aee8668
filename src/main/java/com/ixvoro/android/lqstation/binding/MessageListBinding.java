/*
 * Binds a message list layout whose LinearLayout root holds a title, a ListView and a delete hint.
 * mapBindings fills four slots via viewsWithIds, and the private constructor passes slots 2, 1 and
 * 3 to MessageListBaseBinding in its parameter order. The constructor then stores this binding on
 * the root and schedules a first rebind. No variables are bound, so executeBindings only clears
 * the pending flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class MessageListBinding extends MessageListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.message_title, 1);
        viewsWithIds.put(R.id.list_view, 2);
        // The highest slot is 3, so mapBindings is asked for 4 slots, with slot 0 for the root.
        viewsWithIds.put(R.id.tvDeleteHint, 3);
    }

    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MessageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ListView from slot 2 goes first because the base constructor takes listView before
        // titleView. The title comes from slot 1.
        super(bindingComponent, root, 0
                , (ListView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs after the root is tagged, so the first rebind is requested on a fully built
        // binding.
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
