package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the fragment_qrcode_edit layout: the alliance QR code editor: the site, the express permission, the selected expresses and the buttons.
 */
public class SiteBindingImpl extends SiteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root and the eight ids take slots 1 to 8, so the array size is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSiteCode, 1);
        sViewsWithIds.put(R.id.tvSiteName, 2);
        sViewsWithIds.put(R.id.llExpressPermission, 3);
        sViewsWithIds.put(R.id.ivExpressPermission, 4);
        sViewsWithIds.put(R.id.llSelected, 5);
        sViewsWithIds.put(R.id.recyclerViewSelected, 6);
        sViewsWithIds.put(R.id.btnSelect, 7);
        sViewsWithIds.put(R.id.btnGenerateQRCode, 8);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public SiteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts follow those slots and the base parameter order. Slots 3 and 5 are both
        // LinearLayout and slots 7 and 8 are both Button, so a mix-up there would not fail a cast.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (Button) bindings[7]
                , (Button) bindings[8]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit used; with no variables, every pass is a full one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // under.
            if (mDirtyFlags != 0) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
