/*
 * Binds a message detail screen whose LinearLayout root includes a toolbar and holds many labelled
 * rows: bill code, message type, status and template, receiver, express, dates, pickup evidence,
 * reject reason, shelf and goods numbers, customer tags and a pickup photo. Construction fills 32
 * slots through mapBindings and passes 30 views to MessageDetailBindingBase, keeping the toolbar
 * binding as a child. There are no variables, so one dirty bit is set by invalidateAll, reported
 * by hasPendingBindings and cleared by executeBindings, with each step also applied to the
 * toolbar.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.google.android.flexbox.FlexboxLayout;

public class MessageDetailBinding extends MessageDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final LinearLayout mboundView0;
    private final ToolbarBinding toolbarBinding;
    private long dirtyFlags;

    static {
        // 32 matches the slot count below. The toolbar is included under the root in slot 0 and
        // bound into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(32);
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIdMap = new SparseIntArray();
        // Id-mapped views take slots 2 to 31, one per row or label, in layout order; slots 0 and 1
        // are the root and the toolbar.
        viewIdMap.put(R.id.tvBillCode, 2);
        viewIdMap.put(R.id.rlMessageType, 3);
        viewIdMap.put(R.id.tvMessageType, 4);
        viewIdMap.put(R.id.rlMessageStatus, 5);
        viewIdMap.put(R.id.tvMessageStatus, 6);
        viewIdMap.put(R.id.rlMessageTemplate, 7);
        viewIdMap.put(R.id.tvMessageTemplate, 8);
        viewIdMap.put(R.id.tvReceiverPhone, 9);
        viewIdMap.put(R.id.tvReceiver, 10);
        viewIdMap.put(R.id.tvExpress, 11);
        viewIdMap.put(R.id.ivExpLogo, 12);
        viewIdMap.put(R.id.tvStatus, 13);
        viewIdMap.put(R.id.rlInBoundDate, 14);
        viewIdMap.put(R.id.tvInBoundDate, 15);
        viewIdMap.put(R.id.rlUpdateDate, 16);
        viewIdMap.put(R.id.tvUpdateDateLabel, 17);
        viewIdMap.put(R.id.tvUpdateDate, 18);
        viewIdMap.put(R.id.rlPickupEvidence, 19);
        viewIdMap.put(R.id.tvPickupEvidence, 20);
        viewIdMap.put(R.id.rlRejectReason, 21);
        viewIdMap.put(R.id.tvTitle, 22);
        viewIdMap.put(R.id.tvRejectReason, 23);
        viewIdMap.put(R.id.tvShelfName, 24);
        viewIdMap.put(R.id.tvShelfNum, 25);
        viewIdMap.put(R.id.tvGoodsNumber, 26);
        viewIdMap.put(R.id.llCustomerTag, 27);
        viewIdMap.put(R.id.ivCustomerEdit, 28);
        viewIdMap.put(R.id.flexbox, 29);
        viewIdMap.put(R.id.llPickupPhoto, 30);
        viewIdMap.put(R.id.ivPhoto, 31);
    }

    public MessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 32 slots are the root, the toolbar binding and the 30 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, includedLayouts, viewIdMap));
    }

    private MessageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views grouped by type, not by slot: the flexbox, then the
        // ImageViews, LinearLayouts, RelativeLayouts and TextViews. For example, the flexbox from
        // slot 29 is first and slot 17 is last. With 17 TextView parameters, a swapped index
        // compiles but shows text in the wrong row.
        super(bindingComponent, root, 0, (FlexboxLayout) bindings[29], (ImageView) bindings[28], (ImageView) bindings[12], (ImageView) bindings[31], (LinearLayout) bindings[27], (LinearLayout) bindings[30], (RelativeLayout) bindings[14], (RelativeLayout) bindings[5], (RelativeLayout) bindings[7], (RelativeLayout) bindings[3], (RelativeLayout) bindings[19], (RelativeLayout) bindings[21], (RelativeLayout) bindings[16], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[26], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[20], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[13], (TextView) bindings[22], (TextView) bindings[18], (TextView) bindings[17]);
        this.dirtyFlags = -1;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Attaching the toolbar as a child lets this binding drive its rebinds.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so 1 requests a full rebind.
            this.dirtyFlags = 1;
        }
        // Invalidates the toolbar in the same call so that its content refreshes with the screen.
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
        // Pending work in the toolbar counts as pending for this screen.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are taken and zeroed under the lock so a concurrent invalidate is kept for
            // the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // None of the 30 views is set from data here; the only rebind work is the toolbar's.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field ids are reserved, because the constructor passes a local field count of 0, so
        // change reports are ignored.
        return false;
    }
}
