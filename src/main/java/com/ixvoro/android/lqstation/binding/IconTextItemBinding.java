/*
 * Binds an item layout with a RelativeLayout root, a title, an introduction text and an icon. The
 * views are resolved once into 4 slots and exposed through IconTextItemBindingBase. There are no
 * variables or includes, so one dirty bit is set by invalidateAll, reported by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class IconTextItemBinding extends IconTextItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final RelativeLayout mboundView0;
    private long dirtyFlags;

    static {
        // No included layouts, so every slot comes from the root or the id map.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The title, introduction and icon take slots 1 to 3 after the root in slot 0, giving the
        // 4 slots requested below.
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvIntroduction, 2);
        viewIdMap.put(R.id.igIcon, 3);
    }

    public IconTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private IconTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the icon first and the title last, the reverse of slot order:
        // 3, 2, 1.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so 1 means a full rebind is due.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports only this binding's flag, since no child bindings are attached.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        // The flags are swapped to 0 under the lock; no view setters follow because no views are
        // bound from data.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report is ignored.
        return false;
    }
}
