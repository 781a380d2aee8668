/*
 * Binds a record template layout whose root is a card. mapBindings fills fourteen slots, the root
 * at 0 and thirteen views found by id at 1 to 13, cast in the order RecordTemplateBaseBinding's
 * constructor takes them. No model values are bound, so the dirty flag only tracks that a bind
 * pass is owed; invalidateAll sets it and executeBindings clears it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class RecordTemplateBinding extends RecordTemplateBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must agree with a cast in the constructor; moving one without the
        // other passes the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.tvTemplateTitle, 1);
        sViewsWithIds.put(R.id.tvListen, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.ralRecord, 4);
        sViewsWithIds.put(R.id.ivPlay, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
        sViewsWithIds.put(R.id.tvchangeProgress, 7);
        sViewsWithIds.put(R.id.tvtotalProgress, 8);
        sViewsWithIds.put(R.id.template_manager_layout, 9);
        sViewsWithIds.put(R.id.tv_error_msg, 10);
        sViewsWithIds.put(R.id.iv_rollback, 11);
        sViewsWithIds.put(R.id.editor, 12);
        sViewsWithIds.put(R.id.delete, 13);
    }

    private long mDirtyFlags = -1L;

    public RecordTemplateBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover the root and indexes 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RecordTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order: slots 13, 12, 5 and 11 are the four image views, 0 the card root, 4 the
        // record layout, 6 the seek bar and 9 the manager layout, followed by text slots 10, 2, 3,
        // 1, 7 and 8.
        super(bindingComponent, root, 0, (ImageView) bindings[13],
                (ImageView) bindings[12], (ImageView) bindings[5], (ImageView) bindings[11],
                (CardView) bindings[0], (ConstraintLayout) bindings[4],
                (SeekBar) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[10],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[7], (TextView) bindings[8]);
        // rootLayout is a base class field; its mapping tag is cleared and this binding is
        // registered on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags ends the pending state until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
