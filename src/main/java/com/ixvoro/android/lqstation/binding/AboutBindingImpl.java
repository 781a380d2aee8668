package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the my_bt_device layout, the connected scanner: name, state, its settings entries and disconnect under its toolbar.
 */
public class AboutBindingImpl extends ViewDataBinding {
    public final TextView tvDeviceName;
    public final TextView tvStatus;
    public final LinearLayout llScanSetting;
    public final LinearLayout llOtherSetting;
    public final Button btnDisconnect;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes, so mapBindings only looks up the views by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDeviceName, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.llScanSetting, 4);
        sViewsWithIds.put(R.id.llOtherSetting, 5);
        sViewsWithIds.put(R.id.btnDisconnect, 6);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root and 2 to 6 the views with ids; slot 1 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 because this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.tvDeviceName = (TextView) bindings[2];
        this.tvStatus = (TextView) bindings[3];
        this.llScanSetting = (LinearLayout) bindings[4];
        this.llOtherSetting = (LinearLayout) bindings[5];
        this.btnDisconnect = (Button) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag so it is not mistaken for another binding's root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, as the layout has no variables to bind.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data here; the views are set up by the screen itself, so this
            // only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
