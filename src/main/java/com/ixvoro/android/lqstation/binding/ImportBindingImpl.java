package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;

/**
 * Binds the activity_import_dispatch layout: the import dispatch screen: the input mode, the waybills to import, the shelf, code rule and start number, and the import button.
 */
public class ImportBindingImpl extends ImportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size of 18 must equal the bindings count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Under the root in slot 0, the include tagged "toolbar" takes slot 1 and is inflated from
        // R.layout.toolbar. That is why the ids start at slot 2.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rbQuickScan, 2);
        sViewsWithIds.put(R.id.rbManualInput, 3);
        sViewsWithIds.put(R.id.tvBestTip, 4);
        sViewsWithIds.put(R.id.defaultPhoneTip, 5);
        sViewsWithIds.put(R.id.tvDefaultPhone, 6);
        sViewsWithIds.put(R.id.etImportData, 7);
        sViewsWithIds.put(R.id.layoutShelf, 8);
        sViewsWithIds.put(R.id.tvShelf, 9);
        sViewsWithIds.put(R.id.tvCodeRule, 10);
        sViewsWithIds.put(R.id.ivToggle, 11);
        sViewsWithIds.put(R.id.layoutStartNum, 12);
        sViewsWithIds.put(R.id.tvStartNumLabel, 13);
        sViewsWithIds.put(R.id.tvDatePrefix, 14);
        sViewsWithIds.put(R.id.etStartNum, 15);
        sViewsWithIds.put(R.id.startNumDivider, 16);
        sViewsWithIds.put(R.id.btnImport, 17);
    }

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final ToolbarBinding mboundView1;
    private final LinearLayout mboundView0;

    public ImportBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count is 18: the root, the toolbar, and 16 ids in slots 2 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ImportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields, so onFieldChange always returns false. The views are passed in
        // ImportBinding's parameter order.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (EditText) bindings[15]
                , (View) bindings[16]
                , (Button) bindings[17]
        );
        // Slot 1 holds the included toolbar's own binding, not a view. setContainedBinding makes
        // it part of this binding.
        this.mboundView1 = (ToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated along with this binding, so a full refresh also covers the
        // included layout.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding still counts as pending while only the toolbar has work left.
        if (mboundView1.hasPendingBindings()) {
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
        synchronized (this) {
            // This layout has no expressions of its own, so only the flags are cleared.
            mDirtyFlags = 0;
        }
        // The included toolbar keeps its own bindings and is run from here on every pass.
        executeBindingsOn(mboundView1);
    }
}
