/*
 * Binds the problem detail layout to its base's view fields and to a ToolbarBinding for the
 * included toolbar. The scan fills thirteen slots: 0 the LinearLayout root, 1 the toolbar binding
 * and 2 to 12 the listed ids. The root and toolbar are kept privately, and invalidation, pending
 * checks and rebinds each reach the toolbar as well.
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

public class ProblemDetailBinding3 extends AbstractProblemDetailBinding {

    private final LinearLayout mboundView0;

    private final ToolbarBinding mboundView01;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the thirteen slots; slot 0 holds the include tagged toolbar, bound into slot 1
        // from R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBillCode, 2);
        sViewsWithIds.put(R.id.tvExpress, 3);
        sViewsWithIds.put(R.id.tvReceiver, 4);
        sViewsWithIds.put(R.id.tvReceiverPhone, 5);
        sViewsWithIds.put(R.id.tvProblemType, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvProblemDescription, 8);
        sViewsWithIds.put(R.id.tvDateTime, 9);
        // This id points at a plain View, which becomes the base's divider.
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.linPhoto, 11);
        sViewsWithIds.put(R.id.ivPhoto, 12);
    }

    public ProblemDetailBinding3(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProblemDetailBinding3(final DataBindingComponent bindingComponent, final View root
                                  , final Object[] bindings) {
        // Arguments follow the base order: photo from slot 12 and its container from slot 11
        // first, the eight texts in between, and the view_line view from slot 10 last.
        super(bindingComponent, root, 0, (ImageView) bindings[12], (LinearLayout) bindings[11]
                , (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[3]
                , (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[4]
                , (TextView) bindings[5], (TextView) bindings[7], (View) bindings[10]);
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Registers the toolbar as a child binding so its rebind requests go through this one.
        this.setContainedBinding(this.mboundView01);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar too, so one scheduled pass refreshes both.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports work while the toolbar has some.
        if (mboundView01.hasPendingBindings()) {
            return true;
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
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
