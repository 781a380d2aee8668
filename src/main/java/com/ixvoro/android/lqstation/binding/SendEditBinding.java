/*
 * Locates the send-editing form's twenty views by id in an inflated root, wraps the view stub in a
 * proxy tied to this binding, and attaches itself to the root. Nothing is bound to data here. A
 * rebind clears the dirty flag and, once the stub has been inflated with a binding, also runs that
 * binding's pending work.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

public class SendEditBinding extends SendEditBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 20 after the root's slot 0, giving the array size of 21. For
        // example, R.id.ivOCR in slot 8 becomes ocrIcon and R.id.voicLine in slot 11 becomes
        // voiceLine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvPhoneModifyOk, 2);
        sViewsWithIds.put(R.id.llReceiverContent, 3);
        sViewsWithIds.put(R.id.tvExpress, 4);
        sViewsWithIds.put(R.id.tvBillInfo, 5);
        sViewsWithIds.put(R.id.tvReceiverPhoneLabel, 6);
        sViewsWithIds.put(R.id.etReceiverPhone, 7);
        sViewsWithIds.put(R.id.ivOCR, 8);
        sViewsWithIds.put(R.id.ivOCRResult, 9);
        sViewsWithIds.put(R.id.linSpeak, 10);
        sViewsWithIds.put(R.id.voicLine, 11);
        sViewsWithIds.put(R.id.tvLineBottom, 12);
        sViewsWithIds.put(R.id.rbAuto, 13);
        sViewsWithIds.put(R.id.rbManual, 14);
        sViewsWithIds.put(R.id.linSpeakPress, 15);
        sViewsWithIds.put(R.id.ivRecord, 16);
        sViewsWithIds.put(R.id.etReceiverName, 17);
        sViewsWithIds.put(R.id.tvCancel, 18);
        sViewsWithIds.put(R.id.tvOK, 19);
        sViewsWithIds.put(R.id.viewStub, 20); }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, with all bits set, so the binding is pending from creation.
     */
    private long dirtyFlags = -1;

    public SendEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SendEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order, so each slot index
        // must match its parameter's type. Slot 20 is a raw ViewStub and is wrapped in a
        // ViewStubProxy here rather than passed directly.
        super(bindingComponent, root, 0
                , (EditText) bindings[17]
                , (EditText) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[3]
                , (RadioButton) bindings[13]
                , (RadioButton) bindings[14]
                , (TextView) bindings[5]
                , (Button) bindings[18]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (Button) bindings[19]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , new ViewStubProxy((ViewStub) bindings[20])
                , (VoiceLineView) bindings[11]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The proxy keeps this binding so that, when the stub inflates, it can create the inflated
        // layout's binding with this binding's component.
        this.viewStubHolder.setContainingBinding(this);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the stub inflates a layout that has a binding, so before
        // that only this binding's flag is cleared.
        if (this.viewStubHolder.getBinding() != null) {
            executeBindingsOn(this.viewStubHolder.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        return false;
    }

}
