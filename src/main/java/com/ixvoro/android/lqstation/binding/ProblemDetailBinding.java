/*
 * Binds a layout whose root LinearLayout holds an included toolbar and seventeen id-tagged views,
 * and hands those views to ProblemDetailBaseBinding. The public constructor runs mapBindings over
 * the inflated tree into a 19-slot array, using the static include and id tables. The private
 * constructor then casts each slot to its widget type. No variables are bound, so each binding
 * pass only clears the dirty flags and runs the toolbar binding's pass, and the pending and
 * invalidate calls largely wrap the toolbar's.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class ProblemDetailBinding extends ProblemDetailBaseBinding {

    /**
     * Sized by binding index, 0 through 18; only index 0, the root, is given an include entry.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray viewIds;

    static {
        // The root (slot 0) contains an include tagged "toolbar" that is inflated from
        // R.layout.toolbar; its binding goes into slot 1, which is why slot 1 is cast to
        // ToolbarBinding below.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        // Maps each view id to its slot in the bindings array; for example R.id.btnDelete lands in
        // slot 17, which the constructor casts to Button and passes first to the base class.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvBillCodeLabel, 2);
        viewIds.put(R.id.tvBillCode, 3);
        viewIds.put(R.id.tvExpress, 4);
        viewIds.put(R.id.ivExpLogo, 5);
        viewIds.put(R.id.tvReceiverName, 6);
        viewIds.put(R.id.tvReceiverPhone, 7);
        viewIds.put(R.id.llCustomerTag, 8);
        viewIds.put(R.id.ivCustomerEdit, 9);
        viewIds.put(R.id.flexbox, 10);
        viewIds.put(R.id.tvProblemLable, 11);
        viewIds.put(R.id.tvProblemType, 12);
        viewIds.put(R.id.edtProblemDescription, 13);
        viewIds.put(R.id.tvTemplateSelect, 14);
        viewIds.put(R.id.ivTakePhoto, 15);
        viewIds.put(R.id.tvDelete, 16);
        viewIds.put(R.id.btnDelete, 17);
        viewIds.put(R.id.btnOK, 18);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    private final ToolbarBinding toolbar;
    private final LinearLayout rootLayout;

    public ProblemDetailBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and returns 19 entries by slot: 0 is the root, 1 is the
        // toolbar binding, and 2 to 18 come from the id table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, includes, viewIds));
    }

    private ProblemDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; a cast that
        // disagrees with the layout throws ClassCastException here. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, view, 0
                , (Button) bindings[17]
                , (Button) bindings[18]
                , (EditText) bindings[13]
                , (FlexboxLayout) bindings[10]
                , (ImageView) bindings[9]
                , (ImageView) bindings[5]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
        );
        this.toolbar = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar binding's container, so rebinds the toolbar requests are
        // routed through this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings finds the root by its layout tag, and that tag is cleared once mapping is
        // done.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this class sets; any nonzero value means a pass is due.
            mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work counts as pending here, because this binding runs the
        // toolbar's pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so an invalidateAll that arrives afterwards
        // sets them again instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable variables are registered, so a field change never marks this binding
        // dirty.
        return false;
    }
}
