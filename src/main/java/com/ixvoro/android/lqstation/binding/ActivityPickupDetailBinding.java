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

/**
 * Binds the waybill_detail layout: ivExpressLogo, tvBillCode, tvStatus, tvReceiverName, tvReceiverPhone, tvGoodsNumber, tvInstorageTime, tvUpdateTime, tvRemark, tvProblem, btnEdit, btnTrace.
 */
public class ActivityPickupDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 14: slot 0 is the root LinearLayout, 1 the included toolbar, and 2 to 13 the twelve
        // views with ids. It must equal the 14 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExpressLogo, 2);
        sViewsWithIds.put(R.id.tvBillCode, 3);
        sViewsWithIds.put(R.id.tvStatus, 4);
        sViewsWithIds.put(R.id.tvReceiverName, 5);
        sViewsWithIds.put(R.id.tvReceiverPhone, 6);
        sViewsWithIds.put(R.id.tvGoodsNumber, 7);
        sViewsWithIds.put(R.id.tvInstorageTime, 8);
        sViewsWithIds.put(R.id.tvUpdateTime, 9);
        sViewsWithIds.put(R.id.tvRemark, 10);
        sViewsWithIds.put(R.id.tvProblem, 11);
        sViewsWithIds.put(R.id.btnEdit, 12);
        sViewsWithIds.put(R.id.btnTrace, 13);
    }

    public final ImageView ivExpressLogo;
    public final TextView tvBillCode;
    public final TextView tvStatus;
    public final TextView tvReceiverName;
    public final TextView tvReceiverPhone;
    public final TextView tvGoodsNumber;
    public final TextView tvInstorageTime;
    public final TextView tvUpdateTime;
    public final TextView tvRemark;
    public final TextView tvProblem;
    public final Button btnEdit;
    public final Button btnTrace;
    private final ToolbarBinding mboundView01;

    // pending-rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ActivityPickupDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated views once and returns them by slot; the constructor
        // below only casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityPickupDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This extends ViewDataBinding directly and watches no observable fields (count 0), so the
        // views are held as fields here rather than in a base class.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // when the binding is built.
        this.ivExpressLogo = (ImageView) bindings[2];
        this.tvBillCode = (TextView) bindings[3];
        this.tvStatus = (TextView) bindings[4];
        this.tvReceiverName = (TextView) bindings[5];
        this.tvReceiverPhone = (TextView) bindings[6];
        this.tvGoodsNumber = (TextView) bindings[7];
        this.tvInstorageTime = (TextView) bindings[8];
        this.tvUpdateTime = (TextView) bindings[9];
        this.tvRemark = (TextView) bindings[10];
        this.tvProblem = (TextView) bindings[11];
        this.btnEdit = (Button) bindings[12];
        this.btnTrace = (Button) bindings[13];
        this.mboundView01 = (ToolbarBinding) bindings[1];
        // Marks the toolbar binding as contained in this one, so its rebind requests are scheduled
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets this binding's flag and the toolbar's, then schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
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
            mDirtyFlags = 0;
        }
        // The only work is the toolbar's pending pass; this layout binds no expressions itself.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
