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

/**
 * Binds the phone_batch_modify_list_item layout: one waybill whose phone is edited: express, waybill, shelf, the phone and its OCR button.
 */
public class ExpressFormBinding extends BaseFormBinding {

    /**
     * This layout has no include tags, so sIncludes stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to a slot of the bindings array. Slot 0 is the root, and ids use slots 1 to
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expLogo, 1);
        sViewsWithIds.put(R.id.billCode, 2);
        sViewsWithIds.put(R.id.shelf, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.ocr, 5);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ExpressFormBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 6 is one more than the highest slot in sViewsWithIds. Adding an id means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExpressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, so nothing observable is tracked and onFieldChange always
        // returns false. The views go in the order the base constructor takes them. If the layout
        // changes a view's type, the matching cast fails at runtime.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (EditText) bindings[4]
                , (ImageView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag found on the root, then setRootTag ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Asks for the first pass. After this call mDirtyFlags is 1, not -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. Any nonzero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
            // There are no expressions to apply, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
