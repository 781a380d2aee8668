package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.ixvoro.android.lqstation.R;

/**
 * Binds the map layout, the map picker: search entry, map, centre address, nearby places and confirm under its toolbar.
 */
public class MapRecyclerBindingImpl extends ViewDataBinding {
    public final TextView tvSearch;
    public final MapView mapView;
    public final TextView tvAddress;
    public final RecyclerView recyclerView;
    public final Button btnConfirm;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, and no
        // id takes slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.tvAddress, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public MapRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 is the array length: one more than the highest slot, 6. A new view needs a new
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MapRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvSearch = (TextView) bindings[2];
        this.mapView = (MapView) bindings[3];
        this.tvAddress = (TextView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.btnConfirm = (Button) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the inflated root carries, then setRootTag attaches this binding to the
        // root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a pass only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
}
