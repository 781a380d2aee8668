/*
 * Binds the settings screen, which includes the shared toolbar. mapBindings fills twelve slots:
 * the root LinearLayout at 0, the included toolbar's binding at 1, and ten settings views at 2 to
 * 11, which go to SettingsBaseBinding as typed fields. There are no bound variables. Dirty
 * tracking covers this binding and the toolbar together, so invalidation, the pending check and
 * each pass all reach the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class SettingsBinding extends SettingsBaseBinding {

    /**
     * Twelve slots, the same count passed to mapBindings; slot 1 receives the toolbar include
     * found under the root.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        // Each id fixes a slot that the constructor's casts read, so renumbering one needs the
        // matching cast changed as well.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.llScanSetting, 2);
        viewsWithIds.put(R.id.tvScanSettingHead, 3);
        viewsWithIds.put(R.id.tvLightAlways, 4);
        viewsWithIds.put(R.id.tvLightPress, 5);
        viewsWithIds.put(R.id.llOtherSetting, 6);
        viewsWithIds.put(R.id.tvOtherSettingHead, 7);
        viewsWithIds.put(R.id.tvVibrateOn, 8);
        viewsWithIds.put(R.id.tvVibrateOff, 9);
        viewsWithIds.put(R.id.tvSetEOF, 10);
        viewsWithIds.put(R.id.tvReset, 11);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public SettingsBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 12, includes, viewsWithIds));
    }

    private SettingsBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // The casts follow the base parameter order: llOtherSetting comes first from slot 6,
        // llScanSetting second from slot 2, and tvVibrateOn last from slot 8.
        super(dataBindingComponent, root, 0
                , (android.widget.LinearLayout) boundBuildings[6]
                , (android.widget.LinearLayout) boundBuildings[2]
                , (android.widget.TextView) boundBuildings[4]
                , (android.widget.TextView) boundBuildings[5]
                , (android.widget.TextView) boundBuildings[7]
                , (android.widget.TextView) boundBuildings[11]
                , (android.widget.TextView) boundBuildings[3]
                , (android.widget.TextView) boundBuildings[10]
                , (android.widget.TextView) boundBuildings[9]
                , (android.widget.TextView) boundBuildings[8]
        );
        // Assigned and registered before invalidateAll, which would otherwise call invalidateAll
        // on a null toolbar.
        this.toolbar = (ToolbarBinding) boundBuildings[1];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) boundBuildings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated along with this binding, so one call refreshes the whole
        // screen.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True when only the toolbar has work pending.
        if (toolbar.hasPendingBindings()) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings run inside this pass, once this binding's flags are
        // cleared.
        executeBindingsOn(toolbar);
    }
}
