/*
 * Binds a layout that consists of just its root view, with no ids mapped and no includes.
 * mapBindings returns a one-slot array holding the root, which the constructor keeps, untags and
 * registers this binding on. The dirty flag only records whether a scheduled pass has run;
 * executeBindings clears it without touching any view.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SingleViewBinding extends AbstractSingleViewBinding   {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no child ids are mapped; mapBindings then fills only slot 0 with the root.
     */
    private static final SparseIntArray viewsById = null;
    // views
    private final View rootView;


    private long dirtyFlags = -1L;

    public SingleViewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, for the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsById));
    }

    private SingleViewBinding(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings
    ) {
        super(bindingComponent, root, 0
        );

        // The root may be any View type, so it is kept as a plain View.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);


        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending pass; requestRebind schedules executeBindings, which resets the
            // flag so hasPendingBindings turns false.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

}
