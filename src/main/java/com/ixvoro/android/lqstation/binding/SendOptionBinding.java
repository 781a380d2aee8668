/*
 * Binds a send-option layout. mapBindings fills an eight-slot array with the root LinearLayout in
 * slot 0 and seven views in slots 1 to 7. The constructor casts those views into the parent's
 * fields in the parent's parameter order, clears the root tag, registers the binding on the root
 * and marks it dirty. No data is bound: the dirty flag only tracks whether a scheduled pass has
 * run, and executeBindings just resets it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SendOptionBinding extends AbstractSendOptionBinding   {

    /**
     * The layout has no includes, so no slots are held for child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsById;

    static {
        // Slots 1 to 7 are used with no gaps, which is why the array size passed below is 8.
        viewsById = new SparseIntArray();
        viewsById.put(R.id.tvTitle, 1);
        viewsById.put(R.id.llSendImmediately, 2);
        viewsById.put(R.id.ivRadioImmediately, 3);
        viewsById.put(R.id.llSendDelay, 4);
        viewsById.put(R.id.ivRadioDelay, 5);
        viewsById.put(R.id.llBottom, 6);
        viewsById.put(R.id.btnOK, 7);
    }
    // views
    private final LinearLayout rootLayout;


    private long dirtyFlags = -1L;

    public SendOptionBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the root slot plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsById));
    }

    private SendOptionBinding(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings
    ) {
        // Order follows the parent: the button from slot 7, the two images from slots 5 and 3, the
        // three layouts from 6, 4 and 2, and the title from 1. Passing the two image views or the
        // two row layouts the other way round compiles but exchanges them.
        super(bindingComponent, root, 0, (Button) bindings[7]
                , (ImageView) bindings[5], (ImageView) bindings[3],
                (LinearLayout) bindings[6], (LinearLayout) bindings[4], (LinearLayout) bindings[2],
                (TextView) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag registers this binding on the root view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 and calling requestRebind schedules a pass; until it runs,
            // hasPendingBindings returns true.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock pairs with invalidateAll, so an invalidation
            // after this point schedules a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

}
