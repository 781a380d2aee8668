/*
 * Binds an account-binding form that includes the shared toolbar layout. mapBindings fills a
 * 14-slot array: slot 0 holds the root LinearLayout, slot 1 the included toolbar's own binding,
 * and slots 2 to 13 the form views, which the constructor passes to InputFormBaseBinding. No
 * variables are bound, and dirty tracking covers the toolbar as well: invalidation, the pending
 * check and each binding pass are all forwarded to it.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class BindAccountBinding extends InputFormBaseBinding {

    /**
     * 14 is the total slot count, the same number given to mapBindings; the include entry places
     * the layout tagged "toolbar" under the root (slot 0) into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTopInfo, 2);
        viewsWithIds.put(R.id.edtUsercode, 3);
        viewsWithIds.put(R.id.vLine2, 4);
        viewsWithIds.put(R.id.edtUserpwd, 5);
        viewsWithIds.put(R.id.vLine1, 6);
        viewsWithIds.put(R.id.edtSitecode, 7);
        viewsWithIds.put(R.id.linInfo, 8);
        viewsWithIds.put(R.id.tvUserName, 9);
        viewsWithIds.put(R.id.tvAccountCode, 10);
        viewsWithIds.put(R.id.tvSiteCode, 11);
        viewsWithIds.put(R.id.tvSiteName, 12);
        viewsWithIds.put(R.id.btnBind, 13);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public BindAccountBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 14, includes, viewsWithIds));
    }

    /**
     * The casts follow InputFormBaseBinding's parameter order, not slot numbers: btnBind comes
     * first from slot 13, then edtSitecode from slot 7.
     */
    private BindAccountBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        super(dataBindingComponent, root, 0
                , (android.widget.Button) boundBuildings[13]
                , (android.widget.EditText) boundBuildings[7]
                , (android.widget.EditText) boundBuildings[3]
                , (android.widget.EditText) boundBuildings[5]
                , (android.widget.LinearLayout) boundBuildings[8]
                , (android.widget.TextView) boundBuildings[10]
                , (android.widget.TextView) boundBuildings[11]
                , (android.widget.TextView) boundBuildings[12]
                , (android.widget.TextView) boundBuildings[2]
                , (android.widget.TextView) boundBuildings[9]
                , (android.view.View) boundBuildings[6]
                , (android.view.View) boundBuildings[4]
        );
        // The toolbar must be assigned and registered as a contained binding before invalidateAll
        // below, because invalidateAll calls toolbar.invalidateAll and would otherwise hit a null
        // field.
        this.toolbar = (ToolbarBinding) boundBuildings[1];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) boundBuildings[0];
        // Clears the layout tag left on the root after mapping; setRootTag then links the root
        // view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is marked dirty too, so the next pass's executeBindingsOn(toolbar) rebinds
        // it.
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
        // The form still reports pending work when only the toolbar is dirty, for example after
        // toolbar.invalidateAll was called on its own.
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
        // Runs the toolbar's pending bindings inside this pass. The flags are cleared under the
        // lock first, so an invalidateAll that races with this pass sets them again rather than
        // being lost.
        executeBindingsOn(toolbar);
    }
}
