/*
 * Binds the bill detail layout. mapBindings walks the root view once and fills a nine-slot array:
 * slot 0 holds the root LinearLayout, slot 1 the included toolbar's binding, and slots 2 to 8 the
 * seven views the parent exposes. The constructor casts those slots into the parent's fields,
 * links the toolbar binding as a child and marks everything dirty. The dirty flag has no variables
 * or observable fields of its own to drive. Invalidation, pending checks and execution all pass
 * through to the toolbar binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class BillDetailBinding extends AbstractBillDetailBinding   {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray viewsById;

    static {
        // The include lives in the root view (slot 0); its binding goes into slot 1 and is
        // inflated from the toolbar layout.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.tvBillCode, 2);
        viewsById.put(R.id.tvExpress, 3);
        viewsById.put(R.id.tvReceiver, 4);
        viewsById.put(R.id.tvReceiverPhone, 5);
        viewsById.put(R.id.tvShelf, 6);
        viewsById.put(R.id.tvCustomCode, 7);
        viewsById.put(R.id.btnDelete, 8);
    }
    private final ToolbarBinding toolbarBinding;
    // views
    private final LinearLayout rootLayout;


    /**
     * Starts with all bits set, so the binding counts as pending from the moment it exists.
     */
    private long dirtyFlags = -1L;

    public BillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the total slot count: root, toolbar include and seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsById));
    }

    private BillDetailBinding(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings
    ) {
        // Arguments follow the parent's parameter order, not slot order: slot 8 becomes btnDelete
        // and slot 7 becomes tvCustomCode.
        super(bindingComponent, root, 0, (Button) bindings[8],
                (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Linking the child here means its rebind requests go through this binding.
        setContainedBinding(this.toolbarBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared after mapping; setRootTag then stores this binding on
        // the root so it can be looked up from the view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The toolbar is invalidated too, so both bindings rebind on the next pass.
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
        // Pending work in the included toolbar counts as pending for this binding as well.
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

        // The only work done on each pass is running the toolbar binding's pending updates.
        executeBindingsOn(this.toolbarBinding);

    }

}
