/*
 * Binds a layout whose root LinearLayout holds an included toolbar and thirteen views with ids,
 * from tvSelectCount through btnNext. The public constructor has mapBindings fill fifteen slots,
 * the private one casts them into the base fields, makes the toolbar a contained binding and tags
 * the root, and invalidateAll() then flags the binding and schedules a pass. Each pass clears the
 * flag and only runs the toolbar's pending bindings; no view here gets a value from this binding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

public class CodeRuleSettingBinding extends CodeRuleSettingBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ToolbarBinding mToolbar;
    private final LinearLayout mRoot;
    // rebinds
    private long mDirtyFlags = -1L;

    static {
        // Fifteen slots: 0 the root, 1 the toolbar included inside slot 0, and 2 to 14 the id
        // views listed below; adding a view means raising this size and the count passed to
        // mapBindings together.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSelectCount, 2);
        sViewsWithIds.put(R.id.tvShelfLabel, 3);
        sViewsWithIds.put(R.id.tvShelf, 4);
        sViewsWithIds.put(R.id.rgRemindWay, 5);
        sViewsWithIds.put(R.id.rbOriginRule, 6);
        sViewsWithIds.put(R.id.rbNewRule, 7);
        sViewsWithIds.put(R.id.llCodeRule, 8);
        sViewsWithIds.put(R.id.tvCodeRule, 9);
        sViewsWithIds.put(R.id.llStartCode, 10);
        sViewsWithIds.put(R.id.tvStartCodeLabel, 11);
        sViewsWithIds.put(R.id.etStartCode, 12);
        sViewsWithIds.put(R.id.tvDay, 13);
        sViewsWithIds.put(R.id.btnNext, 14);
    }

    public CodeRuleSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CodeRuleSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameters, not slot order; for
        // example btnNext comes from slot 14 but is passed first, and etStartCode from slot 12
        // second.
        super(bindingComponent, root, 0
                , (Button) bindings[14]
                , (EditText) bindings[12]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[10]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[6]
                , (RadioGroup) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
        );
        this.mToolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mToolbar);
        this.mRoot = (LinearLayout) bindings[0];
        // The root's tag is cleared here; setRootTag() below then ties the root view to this
        // binding.
        this.mRoot.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Invalidating the toolbar too makes its bindings run again in the same pass through
        // executeBindingsOn().
        this.mToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mToolbar.hasPendingBindings()) {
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
        // The flags are read and cleared under one lock so that a concurrent invalidateAll() survives to the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mToolbar);
    }
}
