/*
 * Binds the clear-list layout. mapBindings fills a five-slot array with the root LinearLayout at 0
 * and the included toolbar's binding at 1. Slots 2, 3 and 4 hold the count text, the list and the
 * clear button. The constructor hands those three views to the parent binding, keeps the toolbar
 * binding as a contained child and marks everything dirty. Invalidation, pending checks and
 * execution are forwarded to the toolbar binding; no variables or observable fields are bound
 * here.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ClearListBinding extends ButtonListBinding   {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsById;

    static {
        // The include sits in the root view (slot 0) and its binding fills slot 1.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.tvCount, 2);
        viewsById.put(R.id.recyclerView, 3);
        viewsById.put(R.id.btnClear, 4);
    }
    private final ToolbarBinding toolbarBinding;
    // views
    private final LinearLayout rootLayout;


    private long dirtyFlags = -1L;

    public ClearListBinding(DataBindingComponent bindingComponent, View root) {
        // 5 counts the root, the toolbar include and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsById));
    }

    private ClearListBinding(DataBindingComponent bindingComponent,
                             View root,
                             Object[] bindings
    ) {
        // Slots are passed highest first to match the parent constructor: the button from 4, the
        // list from 3 and the text view from 2.
        super(bindingComponent, root, 0, (Button) bindings[4], (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, before setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Invalidating the toolbar as well makes both bindings rebind together.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The binding also reports pending work while the toolbar binding still has some.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Each pass only runs the toolbar binding's pending updates.
        executeBindingsOn(this.toolbarBinding);

    }

}
