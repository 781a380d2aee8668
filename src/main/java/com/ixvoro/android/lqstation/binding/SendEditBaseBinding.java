package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

/**
 * Collects final references to the twenty widgets of a send-editing form. These are receiver name
 * and phone inputs, bill and express labels, OCR icon and result views, a speech area with a
 * voice-line view, auto and manual radio buttons, cancel and confirm buttons, and a proxy for a
 * view stub. A subclass finds them and passes them in once.
 */
public abstract class SendEditBaseBinding extends ViewDataBinding {

    public final EditText etReceiverName;
    public final EditText etReceiverPhone;
    public final TextView ocrIcon;
    public final ImageView ivOcrResult;
    public final ImageView ivRecord;
    public final LinearLayout linSpeak;
    public final LinearLayout linSpeakPress;
    public final LinearLayout receiverContentLayout;
    public final RadioButton rbAuto;
    public final RadioButton rbManual;
    public final TextView tvBillInfo;
    /**
     * tvCancel and tvOk are typed Button, not TextView, so callers get Button methods on them.
     */
    public final Button tvCancel;
    public final TextView tvExpress;
    public final TextView tvLineBottom;
    public final Button tvOk;
    public final TextView tvPhoneModifyOk;
    public final TextView tvReceiverPhoneLabel;
    public final TextView tvTitle;
    /**
     * Wraps a ViewStub whose layout may not be inflated yet; the inflated view and its binding are
     * reached through the proxy and are absent until inflation.
     */
    public final ViewStubProxy viewStubHolder;
    public final VoiceLineView voiceLine;

    /**
     * Takes twenty views in field order. Several share the TextView or LinearLayout type, so a
     * misplaced argument compiles but binds the wrong view.
     */
    protected SendEditBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etReceiverName
        , EditText etReceiverPhone
        , TextView ocrIcon
        , ImageView ivOcrResult
        , ImageView ivRecord
        , LinearLayout linSpeak
        , LinearLayout linSpeakPress
        , LinearLayout receiverContentLayout
        , RadioButton rbAuto
        , RadioButton rbManual
        , TextView tvBillInfo
        , Button tvCancel
        , TextView tvExpress
        , TextView tvLineBottom
        , Button tvOk
        , TextView tvPhoneModifyOk
        , TextView tvReceiverPhoneLabel
        , TextView tvTitle
        , ViewStubProxy viewStubHolder
        , VoiceLineView voiceLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etReceiverName = etReceiverName;
        this.etReceiverPhone = etReceiverPhone;
        this.ocrIcon = ocrIcon;
        this.ivOcrResult = ivOcrResult;
        this.ivRecord = ivRecord;
        this.linSpeak = linSpeak;
        this.linSpeakPress = linSpeakPress;
        this.receiverContentLayout = receiverContentLayout;
        this.rbAuto = rbAuto;
        this.rbManual = rbManual;
        this.tvBillInfo = tvBillInfo;
        this.tvCancel = tvCancel;
        this.tvExpress = tvExpress;
        this.tvLineBottom = tvLineBottom;
        this.tvOk = tvOk;
        this.tvPhoneModifyOk = tvPhoneModifyOk;
        this.tvReceiverPhoneLabel = tvReceiverPhoneLabel;
        this.tvTitle = tvTitle;
        this.viewStubHolder = viewStubHolder;
        this.voiceLine = voiceLine;
    }

}
