/*
 * Binds a statistics screen whose LinearLayout root includes the toolbar layout and holds 18
 * id-mapped views: twelve TextViews, two ImageViews, two plain Views, a Button and a LinearLayout.
 * mapBindings fills a 20-slot array, with slot 0 for the root, slot 1 for the toolbar binding from
 * includedLayouts and slots 2 to 19 from viewsWithIds. The private constructor casts those 18
 * slots and passes them to StatisticsBaseBinding. It then attaches the toolbar binding as a child,
 * stores this binding on the root and calls invalidateAll. Invalidation, the pending check and
 * execution all forward to the toolbar binding.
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

public class StatisticsBinding extends StatisticsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        // 20 is the slot total: the root, the toolbar and slots 2 to 19. It matches the count
        // given to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.smsIcon, 2);
        viewsWithIds.put(R.id.textView2, 3);
        viewsWithIds.put(R.id.balance, 4);
        viewsWithIds.put(R.id.yunhuIcon, 5);
        viewsWithIds.put(R.id.textView1, 6);
        viewsWithIds.put(R.id.tvYunCallCount, 7);
        viewsWithIds.put(R.id.recharge_btn, 8);
        viewsWithIds.put(R.id.divider3, 9);
        viewsWithIds.put(R.id.statics_layout, 10);
        // search_view sits in slot 11 and is passed on as a TextView.
        viewsWithIds.put(R.id.search_view, 11);
        viewsWithIds.put(R.id.sending_statistics, 12);
        viewsWithIds.put(R.id.failed_statistics, 13);
        viewsWithIds.put(R.id.notify_statistics, 14);
        // divider (slot 15) and divider3 (slot 9) are passed as plain Views, so any view class
        // fits them.
        viewsWithIds.put(R.id.divider, 15);
        viewsWithIds.put(R.id.failure_record, 16);
        viewsWithIds.put(R.id.recharge_record, 17);
        viewsWithIds.put(R.id.template_manager, 18);
        viewsWithIds.put(R.id.history_record, 19);
    }

    // views
    private final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public StatisticsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewsWithIds));
    }

    private StatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, starting with
        // balance from slot 4 and ending with yunhuIcon from slot 5. Swapping two of the TextView
        // slots would compile and silently assign the wrong views.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (View) bindings[15]
                , (View) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[19]
                , (TextView) bindings[14]
                , (Button) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[18]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (ImageView) bindings[5]
        );
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Links the toolbar binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.toolbarBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Must come after toolbarBinding is assigned, because invalidateAll calls
        // toolbarBinding.invalidateAll.
        invalidateAll();
    }

    // marks everything dirty, including the toolbar, and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Propagates the reset so the included toolbar is rebound in the same pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    // whether this binding or the toolbar still has pending bindings
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work alone makes this return true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // applies the pending bindings, then those of the toolbar
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass, after this binding's own flag
        // is cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
