/*
 * Locates the contact form's views in an inflated root by mapping layout ids to array slots,
 * passes them to the base class, and registers itself on the root. No data is bound, so the rebind
 * cycle only sets and clears a dirty flag.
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

public class AddContactBinding extends AddContactBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the array that mapBindings fills is the root, so ids take slots 1 to 6 and the
     * array size passed below is 7. For example, R.id.btnAdd lands in slot 6 and becomes
     * addButton.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvClose, 1);
        sViewsWithIds.put(R.id.tvPhoneLabel, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.etName, 4);
        sViewsWithIds.put(R.id.etRemark, 5);
        sViewsWithIds.put(R.id.btnAdd, 6); }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, with all bits set, so the binding reads as pending even before the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public AddContactBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AddContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (EditText) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root; setRootTag then attaches this binding
        // to the root view so it can be found from that view later.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * With a local field count of 0 no observable is registered, so any call reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        return false;
    }

}
