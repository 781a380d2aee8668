package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.databinding.SiteEditBinding;

/**
 * Binds the site edit form.
 */
public class SiteEditBindingImpl extends SiteEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 15 like the bindings array. The root in slot 0 includes the toolbar layout into
        // slot 1, and the 13 ids take slots 2 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSubmit, 2);
        sViewsWithIds.put(R.id.etAddress, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.etRemark, 5);
        sViewsWithIds.put(R.id.etSiteName, 6);
        sViewsWithIds.put(R.id.tvAddressLabel, 7);
        sViewsWithIds.put(R.id.tvNewServiceSiteTips, 8);
        sViewsWithIds.put(R.id.tvOperateTime, 9);
        sViewsWithIds.put(R.id.tvPhoneLabel, 10);
        sViewsWithIds.put(R.id.tvSite, 11);
        sViewsWithIds.put(R.id.tvSiteCode, 12);
        sViewsWithIds.put(R.id.tvSiteLabel, 13);
        sViewsWithIds.put(R.id.tvSiteNameLabel, 14);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public SiteEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SiteEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts follow those slots in the base constructor's order. Slots 3 to 6 must be
        // EditTexts and the rest TextViews, or the cast fails.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
        );
        this.mboundView1 = (ToolbarBinding) bindings[1];
        // Registers the toolbar binding as contained in this one.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The include keeps its own flags, so it is invalidated too or it would never be rebound.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Binds the include after this binding's flag is cleared; there is nothing else to bind
        // here.
        executeBindingsOn(mboundView1);
    }
}
