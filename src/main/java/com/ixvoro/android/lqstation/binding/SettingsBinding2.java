/*
 * Concrete binding for the settings layout. Its root holds an included toolbar and eleven
 * identified rows, which mapBindings puts in a thirteen-slot array. The private constructor passes
 * the rows to the base class in its alphabetical field order, registers the toolbar as a child
 * binding, tags the root and invalidates. The layout binds no expressions of its own, so passes
 * only clear the flags and forward the work to the toolbar binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoro.android.lqstation.R;

public class SettingsBinding2 extends SettingsBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Thirteen slots: 0 for the root, 1 for the included toolbar binding, and 2 to 12 for the
        // eleven rows below.
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        // Slot numbers follow the order in which the rows are listed here, not the alphabetical
        // order of the base fields.
        viewsWithIds.put(R.id.llShortcutSetting, 2);
        viewsWithIds.put(R.id.llOtherExpDredge, 3);
        viewsWithIds.put(R.id.llGetExpPhone, 4);
        viewsWithIds.put(R.id.llGuoGuo, 5);
        viewsWithIds.put(R.id.llMyPhoneNumber, 6);
        viewsWithIds.put(R.id.llSmsSign, 7);
        viewsWithIds.put(R.id.llWxNotify, 8);
        viewsWithIds.put(R.id.llExpressManage, 9);
        viewsWithIds.put(R.id.llVoiceAnnounceManage, 10);
        viewsWithIds.put(R.id.llInboundNumberingRule, 11);
        viewsWithIds.put(R.id.llShelfManage, 12);
    }

    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    /**
     * All bits set at first. The constructor's invalidateAll lowers it to 0x1, and executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;

    public SettingsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private SettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's alphabetical field order, so slots appear out of sequence.
        // For example, llExpressManage comes from slot 9 and llShortcutSetting from slot 2. All
        // casts are to LinearLayout, so a wrong index would not fail at runtime.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's parent, so the toolbar's rebind requests pass through
        // it.
        setContainedBinding(toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared now that mapBindings has finished reading it.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // Runs after the toolbar field is set, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the toolbar also makes this binding report pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Layout has no bound expressions of its own; only the included toolbar is passed on.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the nested toolbar's bindings as part of this pass.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
