/*
 * Fills AbstractVersionUpdateBinding's seven fields from an inflated layout whose root is a
 * RelativeLayout: mapBindings gathers the root and the id-tagged views into an eight-slot array,
 * the private constructor casts them, and invalidateAll schedules the first pass. No expressions
 * are bound.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class VersionUpdateBinding extends AbstractVersionUpdateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    
    static {
        // Id-to-slot table in layout order; slot 0 is the root, so seven ids take slots 1 to 7 and
        // the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.igClose, 1);
        sViewsWithIds.put(R.id.llNewVersion, 2);
        sViewsWithIds.put(R.id.tvNewVersion, 3);
        sViewsWithIds.put(R.id.apkSizeLayout, 4);
        sViewsWithIds.put(R.id.tvApkSize, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.igStartUpdate, 7);
    }

    public VersionUpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VersionUpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in field-name order: apkSizeLayout from 4, igClose 1,
        // igStartUpdate 7, llNewVersion 2, then the TextViews tvApkSize 5, tvDescription 6 and
        // tvNewVersion 3.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (ImageView) bindings[1], (ImageView) bindings[7], (LinearLayout) bindings[2], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3]);
        rootLayout = (RelativeLayout) bindings[0];
        // Replaces the root's binding tag, then setRootTag records this binding on the root so it
        // can be found from the view.
        rootLayout.setTag(null);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
