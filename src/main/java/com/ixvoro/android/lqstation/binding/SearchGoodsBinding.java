/*
 * Binds a LinearLayout-rooted layout that holds an included toolbar and seven id-tagged views, and
 * passes the views to SearchGoodsBaseBinding. The public constructor maps the tree into nine slots
 * with the static tables. The private one casts each slot and clears the root's mapping tag. No
 * variables are bound, so a binding pass only clears the flags and runs the toolbar binding's
 * pass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGoodsBinding extends SearchGoodsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray viewIds;

    static {
        // The root's toolbar include fills slot 1 from R.layout.toolbar.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        // Id-to-slot table for slots 2 to 8; for example smartRefreshLayout is slot 7 and
        // recyclerView is slot 8, and the constructor casts slot 8 to BestRecyclerView.
        viewIds.put(R.id.etSearchGoods, 2);
        viewIds.put(R.id.ivClear, 3);
        viewIds.put(R.id.tvScan, 4);
        viewIds.put(R.id.btnSearch, 5);
        viewIds.put(R.id.tvSearchCount, 6);
        viewIds.put(R.id.smartRefreshLayout, 7);
        viewIds.put(R.id.recyclerView, 8);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final LinearLayout rootLayout;

    public SearchGoodsBinding(DataBindingComponent bindingComponent, View view) {
        // Nine slots: root 0, toolbar binding 1, and views 2 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includes, viewIds));
    }

    private SearchGoodsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passed in base-parameter order: 5, 2, 3, 8, 7, 4, 6. A slot holding a view of another
        // type fails its cast here.
        super(bindingComponent, view, 0
                , (TextView) bindings[5]
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                , (BestRecyclerView) bindings[8]
                , (SmartRefreshLayout) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Becomes the toolbar binding's container so its rebind requests pass through this
        // binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to recognise the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used; nonzero means a pass is pending.
            mDirtyFlags = 0x1L;
        }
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
        // The toolbar's pending work counts as this binding's.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear under the lock keeps the flags in step with invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }
}
