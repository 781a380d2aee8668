package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the view_phone_modify layout: the phone input: eleven digit boxes in their container.
 */
public class ViewPhoneModifyBinding extends PhoneInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and 1 the container; digitN sits at N + 2, so digit10 is at 12. The
        // count of 13 passed to mapBindings is the highest slot plus one.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.digit0, 2);
        sViewsWithIds.put(R.id.digit1, 3);
        sViewsWithIds.put(R.id.digit2, 4);
        sViewsWithIds.put(R.id.digit3, 5);
        sViewsWithIds.put(R.id.digit4, 6);
        sViewsWithIds.put(R.id.digit5, 7);
        sViewsWithIds.put(R.id.digit6, 8);
        sViewsWithIds.put(R.id.digit7, 9);
        sViewsWithIds.put(R.id.digit8, 10);
        sViewsWithIds.put(R.id.digit9, 11);
        sViewsWithIds.put(R.id.digit10, 12);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ViewPhoneModifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ViewPhoneModifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eleven EditTexts go to the parent in digit order. Swapping two of them still
        // compiles but wires the wrong box.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (EditText) bindings[9]
                , (EditText) bindings[10]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No observable fields are registered (count 0 above), so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
}
