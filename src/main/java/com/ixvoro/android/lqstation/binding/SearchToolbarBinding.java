/*
 * Binds a search screen whose LinearLayout root includes the toolbar layout plus a search field, a
 * search button and a FrameLayout container. includedLayouts routes the toolbar's own binding into
 * slot 1, and viewsWithIds places the other three views in slots 2 to 4 of a five-slot array. The
 * toolbar binding is attached as a child, and the invalidate, pending and execute methods all
 * forward to it, so the two bindings rebind together.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SearchToolbarBinding extends SearchBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        // 5 matches the count given to mapBindings: the root, the toolbar and three id-mapped
        // views.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_view, 2);
        // btnSearch in slot 3 becomes searchButton, typed as a TextView, so the view may be a
        // TextView or any subclass such as Button.
        viewsWithIds.put(R.id.btnSearch, 3);
        viewsWithIds.put(R.id.container, 4);
    }

    // views
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SearchToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private SearchToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order of button, container and input, so slot 3
        // comes first and the EditText from slot 2 last.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
                , (EditText) bindings[2]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Called after toolbarBinding is set, because invalidateAll calls into it.
        invalidateAll();
    }

    // marks everything dirty, including the toolbar, and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Resets the toolbar's flags as well, so it is rebound in the same pass as this binding.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    // whether this binding or the toolbar still has pending bindings
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough to report true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // applies the pending bindings, then those of the toolbar
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings immediately, after this binding's own flag is
        // cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
