/*
 * Binds the express item layout, rooted at a CardView, to its base's fields. The public
 * constructor has the data binding runtime scan the view tree into a six-slot array that the
 * private one casts into place; with nothing observed, a rebind only clears the dirty flag.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class ExpressItemBinding6 extends AbstractExpressItemBinding {

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to array slots, leaving slot 0 for the root; for example tvUploadTime
        // lands in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlContent, 1);
        sViewsWithIds.put(R.id.ivExpLogo, 2);
        sViewsWithIds.put(R.id.tvBillCode, 3);
        sViewsWithIds.put(R.id.tvUploadTime, 4);
        sViewsWithIds.put(R.id.tvProblemType, 5);
    }

    public ExpressItemBinding6(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExpressItemBinding6(final DataBindingComponent bindingComponent, final View root
                                , final Object[] bindings) {
        // Casts follow the base parameter order, not slot order: the logo in slot 2 precedes the
        // content in slot 1, and the problem type in slot 5 precedes the upload time in slot 4.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[2]

                , (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[5]
                , (TextView) bindings[4]);
        // Clears the root's binding tag used by the scan, then setRootTag stores this binding on
        // the root view.
        this.card.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
