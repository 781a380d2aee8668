/*
 * Finds the start-code form's ten views by id in an inflated root, passes them to the base class
 * in its parameter order, and attaches itself to the root. No data is bound, so the rebind cycle
 * only sets and clears a dirty flag.
 */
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

public class StartCodeBinding extends StartCodeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 10 after the root's slot 0, giving the size of 11 below. The
        // constructor reorders them, passing etStartCode from slot 7 first and tvStartCodeLabel
        // from slot 5 last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScanShelf, 1);
        sViewsWithIds.put(R.id.tvShelf, 2);
        sViewsWithIds.put(R.id.tvCodeRule, 3);
        sViewsWithIds.put(R.id.llStartCode, 4);
        sViewsWithIds.put(R.id.tvStartCodeLabel, 5);
        sViewsWithIds.put(R.id.tvDay, 6);
        sViewsWithIds.put(R.id.etStartCode, 7);
        sViewsWithIds.put(R.id.llRuleHint, 8);
        sViewsWithIds.put(R.id.tvCancel, 9);
        sViewsWithIds.put(R.id.tvOK, 10); }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, with all bits set, so the binding is pending from creation.
     */
    private long dirtyFlags = -1;

    public StartCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private StartCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[4]
                , (Button) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (Button) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag mapBindings read on the root before setRootTag stores this binding
        // on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, after which hasPendingBindings returns false;
     * nothing here writes to a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        return false;
    }

}
