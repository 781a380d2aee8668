/*
 * Binds a ConstraintLayout root that holds twelve id-mapped views, with no expressions or included
 * layouts. mapBindings fills a thirteen-slot array. The private constructor hands slots 1 to 12 to
 * PlayRecordBaseBinding and keeps slot 0 as the root. A single dirty bit then tracks whether a
 * rebind is pending.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvoro.android.lqstation.R;

public class PlayRecordBinding extends PlayRecordBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    static {
        // There are no include entries, so mapBindings places only the root and the ids listed
        // below.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.linContent, 2);
        viewsWithIds.put(R.id.tvNoticeWay, 3);
        viewsWithIds.put(R.id.tvTemplateName, 4);
        viewsWithIds.put(R.id.tvTemplateContent, 5);
        viewsWithIds.put(R.id.ralRecord, 6);
        viewsWithIds.put(R.id.ivPlay, 7);
        viewsWithIds.put(R.id.seekBar, 8);
        viewsWithIds.put(R.id.tvchangeProgress, 9);
        viewsWithIds.put(R.id.tvtotalProgress, 10);
        viewsWithIds.put(R.id.btnCancel, 11);
        viewsWithIds.put(R.id.btnSure, 12);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PlayRecordBinding(DataBindingComponent dataBindingComponent, View root) {
        // 13 is the root slot plus the twelve ids mapped in the static block.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 13, includes, viewsWithIds));
    }

    private PlayRecordBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot to field: 11 cancelText, 12 sureText, 7 playIcon, 2 contentLayout, 6 recordLayout,
        // 8 seekBar, 3 noticeWayText, 5 templateContentText, 4 templateNameText, 1 titleText, 9
        // changeProgressText, 10 totalProgressText.
        super(dataBindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[2]
                , (android.support.constraint.ConstraintLayout) bindings[6]
                , (android.widget.SeekBar) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first scheduled rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
