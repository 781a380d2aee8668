/*
 * Builds the express page's binding from an inflated root that also contains an included
 * phone-input layout. Views and the include's binding are located by slot, and the include's
 * changes are watched through one observer slot. Invalidation, pending checks and rebinds are
 * passed on to the include, so both update together.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressPageBinding extends ExpressPageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the six binding slots; setIncludes records that the root in slot 0 contains
        // view_phone_modify, whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"view_phone_modify"}, new int[] {1}, new int[] {R.layout.view_phone_modify});
        // Plain views start at slot 2 because slots 0 and 1 belong to the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExpLogo, 2);
        sViewsWithIds.put(R.id.tvBillCode, 3);
        sViewsWithIds.put(R.id.tvShelf, 4);
        sViewsWithIds.put(R.id.tvOK, 5);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 flags a change reported by the include and bit 0x2 a full invalidation.
     * invalidateAll followed by an include change gives 2 | 1 = 3.
     */
    private long dirtyFlags = -1;

    public ExpressPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExpressPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which onFieldChange below maps to the
        // include.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (PhoneInputBinding) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        // Invalidating the include as well keeps its views in step with a full rebind of this
        // page.
        this.phoneModifyInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, since this binding runs it in executeBindings.
        if(this.phoneModifyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPhoneModifyChanged((PhoneInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPhoneModifyChanged(PhoneInputBinding phoneModifyInclude, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1; any other field id leaves the mask unchanged and
            // returns false.
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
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
        // Runs the include's pending bindings in the same pass, after this binding's flags are
        // cleared.
        executeBindingsOn(this.phoneModifyInclude);
    }

}
