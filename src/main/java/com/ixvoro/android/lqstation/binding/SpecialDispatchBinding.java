package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Special dispatch binding. Slot 0 is the root, slot 1 is the toolbar, and slot 2 is the switch
 * image.
 */
public class SpecialDispatchBinding extends SpecialDispatchBaseBinding {

    private static final ViewDataBinding.b includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 3 entries, the same as the array length passed below.
        includes = new ViewDataBinding.b(3);
        includes.a(0, new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivSpecialDispatchSwitch, 2);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public SpecialDispatchBinding(android.databinding.e bindingComponent, View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root, a(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private SpecialDispatchBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        // Slot 1 holds the included toolbar's binding.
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
        // Flags are cleared under the lock before the toolbar binding is passed on.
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
