package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Count list binding. Slot 0 is the root, slot 1 is the toolbar, and slots 2 to 4 are views found
 * by id.
 */
public class CountRecyclerBinding extends CountRecyclerBaseBinding {

    private static final ViewDataBinding.b includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // The size of 5 equals the array length passed to a(...).
        includes = new ViewDataBinding.b(5);
        includes.a(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 4 must match the casts in the private constructor, which passes them in
        // reverse order.
        viewsWithIds.put(R.id.tvCount, 2);
        viewsWithIds.put(R.id.recyclerView, 3);
        viewsWithIds.put(R.id.btnCreate, 4);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public CountRecyclerBinding(android.databinding.e bindingComponent, View root) {
        // 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, a(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private CountRecyclerBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 1 holds the toolbar's binding object.
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        b(toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        toolbarBinding.d();
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.e()) {
            return true;
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the included toolbar is passed on.
    @Override
    protected void c() {
        // Zeroes the flags under the lock, then passes the toolbar binding on.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a(toolbarBinding);
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
