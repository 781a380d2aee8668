/*
 * Binds the site edit form to the fields of AbstractSiteEditBinding and to a ToolbarBinding for
 * the included toolbar. The scan fills fourteen slots: 0 the LinearLayout root, 1 the toolbar and
 * 2 to 13 the labels, inputs, tips and submit view. Invalidation, pending checks and rebinds are
 * each passed on to the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class SiteEditBinding extends AbstractSiteEditBinding {

    private final LinearLayout mboundView0;

    private final ToolbarBinding mboundView01;

    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen slots; the root in slot 0 carries the include tagged toolbar, whose binding
        // from R.layout.toolbar is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSiteCode, 2);
        sViewsWithIds.put(R.id.tvSiteNameLabel, 3);
        sViewsWithIds.put(R.id.etSiteName, 4);
        sViewsWithIds.put(R.id.tvPhoneLabel, 5);
        sViewsWithIds.put(R.id.etPhone, 6);
        sViewsWithIds.put(R.id.tvSiteLabel, 7);
        sViewsWithIds.put(R.id.tvSite, 8);
        sViewsWithIds.put(R.id.tvAddressLabel, 9);
        sViewsWithIds.put(R.id.etAddress, 10);
        sViewsWithIds.put(R.id.etRemark, 11);
        sViewsWithIds.put(R.id.tvNewServiceSiteTips, 12);
        // Slot 13 is cast to TextView, not Button, when passed to the base.
        sViewsWithIds.put(R.id.btnSubmit, 13);
    }

    public SiteEditBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SiteEditBinding(final DataBindingComponent bindingComponent, final View root
                            , final Object[] bindings) {
        // The base takes views grouped by type: the submit view from slot 13, then the four
        // EditTexts from slots 10, 6, 11 and 4, then seven TextViews from slots 9, 12, 5, 8, 2, 7
        // and 3.
        super(bindingComponent, root, 0, (TextView) bindings[13], (EditText) bindings[10]
                , (EditText) bindings[6], (EditText) bindings[11], (EditText) bindings[4]
                , (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[5]
                , (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[7]
                , (TextView) bindings[3]);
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
        // Invalidates the toolbar as well, so one scheduled pass refreshes both.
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
        // Work pending in the toolbar keeps this binding pending too.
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
        // Runs the toolbar's pending bindings now as part of this pass.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
