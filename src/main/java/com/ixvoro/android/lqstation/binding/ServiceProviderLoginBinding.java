/*
 * Binds a login form that includes the shared toolbar. mapBindings fills six slots: the root
 * LinearLayout at 0, the toolbar's binding at 1, and the four form views at 2 to 5. The toolbar is
 * treated as part of this binding, so invalidation, pending checks and each binding pass reach it
 * too.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class ServiceProviderLoginBinding extends ServiceProviderLoginBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;

    static {
        // Six slots in total; the include places the toolbar layout found under the root into slot
        // 1.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etUserName, 2);
        viewsWithIds.put(R.id.etPassword, 3);
        viewsWithIds.put(R.id.tvServiceProvider, 4);
        viewsWithIds.put(R.id.btnBind, 5);
    }


    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbar;

    public ServiceProviderLoginBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, includes, viewsWithIds));
    }

    private ServiceProviderLoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] boundBuildings) {
        // The casts follow parameter order, not slot order: btnBind from slot 5 comes first, and
        // etUserName from slot 2 comes third.
        super(dataBindingComponent, root, 0
                , (android.widget.Button) boundBuildings[5]
                , (android.widget.EditText) boundBuildings[3]
                , (android.widget.EditText) boundBuildings[2]
                , (android.widget.TextView) boundBuildings[4]
        );
        // This must come before invalidateAll, which calls toolbar.invalidateAll.
        this.toolbar = (ToolbarBinding) boundBuildings[1];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) boundBuildings[0];
        // Clears the root's layout tag; setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the toolbar dirty before scheduling, so the next pass rebinds it too.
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
        // Pending is also true when only the toolbar has work left.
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
        // Runs the toolbar's pending bindings inside this pass, after this binding's flags are
        // cleared under the lock.
        executeBindingsOn(toolbar);
    }
}
