package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the waybill_detail_edit layout: the waybill edit form: the waybill and express, the receiver and phone, the shelf and the buttons.
 */
public class ActivityEditBillBinding extends AbstractEditBillBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 11 is the total number of binding slots: 0 is the root LinearLayout, 1 the included
        // toolbar, and 2 to 10 the views with ids below. It must equal the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The toolbar layout is included under slot 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvExpress, 3);
        sViewsWithIds.put(R.id.tvReceiverPhoneLabel, 4);
        sViewsWithIds.put(R.id.etReceiverPhone, 5);
        sViewsWithIds.put(R.id.etReceiver, 6);
        sViewsWithIds.put(R.id.tvShelfName, 7);
        sViewsWithIds.put(R.id.etShelfNum, 8);
        sViewsWithIds.put(R.id.btnCancel, 9);
        sViewsWithIds.put(R.id.btnSave, 10);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public ActivityEditBillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityEditBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: this binding watches nothing, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (TextView) bindings[7]
                , (EditText) bindings[8]
                , (Button) bindings[9]
                , (Button) bindings[10]
        );
        this.mboundView1 = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The included toolbar keeps its own pending state, so it is invalidated as well;
        // otherwise its next pass would be skipped.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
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
        synchronized (this) {
            // Flags are cleared before binding, so a change made during the pass marks the binding
            // dirty again instead of being lost. With no expressions of its own, the only work is
            // the toolbar's pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }
}
