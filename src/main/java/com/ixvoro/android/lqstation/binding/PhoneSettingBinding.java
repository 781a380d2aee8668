/*
 * Binds a phone-number setting screen whose LinearLayout root includes a toolbar and holds an
 * image, the current number text and a change button. Construction fills 5 slots through
 * mapBindings and passes the three views to ItemActionBinding, keeping the toolbar binding as a
 * child. With no variables, one dirty bit tracks state, and invalidateAll, hasPendingBindings and
 * executeBindings also act on the toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class PhoneSettingBinding extends ItemActionBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // 5 matches the slot count. The toolbar is included under the root in slot 0 and bound
        // into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // The image, number text and change button take slots 2 to 4.
        viewIdMap.put(R.id.ivSetting, 2);
        viewIdMap.put(R.id.tvMyPhoneNumber, 3);
        viewIdMap.put(R.id.btnChange, 4);
    }

    public PhoneSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private PhoneSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go button, image, text: slots 4, 2, 3. That is the order ItemActionBinding's
        // constructor receives them in.
        super(bindingComponent, root, 0, (Button) bindings[4], (ImageView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Registers the toolbar as a child binding of this screen.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the whole binding dirty.
            this.dirtyFlags = 1;
        }
        // The toolbar is invalidated with the parent so a full refresh covers it.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar makes this binding report pending as well.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Zeroing the flags under the lock keeps a racing invalidateAll from being lost; the
            // toolbar rebind that follows is the only view work.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
